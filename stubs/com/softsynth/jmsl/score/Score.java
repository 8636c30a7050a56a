// Stands in for JMSL's Score (JMSL cannot be fetched here): measures of staves, the selection that
// a click in the ScoreFrame sets, and the current measure and staff that the Transcriber writes to.
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.Instrument;
import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.util.TimeSignature;

import java.awt.Component;
import java.util.Vector;

public class Score
{
	int width, height;
	Instrument[] instruments;
	Vector<Measure> measures = new Vector<Measure>();
	Measure selectedMeasure;
	Staff selectedStaff;
	int currentMeasureNumber, currentStaffNumber;
	Component view;

	public Score(int numStaffs, int width, int height)
	{
		this.width = width;
		this.height = height;
		instruments = new Instrument[numStaffs];
		for (int i = 0; i < numStaffs; i++)
			instruments[i] = new InstrumentAdapter();
	}

	public Measure addMeasure(int numerator, int denominator)
	{
		Measure m = new Measure(measures.size(), new TimeSignature(numerator, denominator));
		for (int i = 0; i < instruments.length; i++)
			m.staffs.add(new Staff(i, instruments[i]));
		measures.add(m);
		return m;
	}

	public int size() { return measures.size(); }

	public Measure getMeasure(int i) { return measures.get(i); }

	public Measure getSelectedMeasure() { return selectedMeasure; }

	public Staff getSelectedStaff() { return selectedStaff; }

	public void setCurrentMeasureNumber(int n) { currentMeasureNumber = n; }

	public int getCurrentMeasureNumber() { return currentMeasureNumber; }

	public void setCurrentStaffNumber(int n) { currentStaffNumber = n; }

	public int getCurrentStaffNumber() { return currentStaffNumber; }

	/** redraws the score in its frame */
	public void render()
	{
		if (view != null)
			view.repaint();
	}
}
