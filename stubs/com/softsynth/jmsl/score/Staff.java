// Stands in for JMSL's Staff (JMSL cannot be fetched here): one staff of a measure and its notes.
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.Instrument;

import java.util.Vector;

public class Staff
{
	int staffIndex;
	Instrument instrument;
	Clef clef = new Clef(0);
	Vector<double[]> notes = new Vector<double[]>();

	Staff(int staffIndex, Instrument instrument)
	{
		this.staffIndex = staffIndex;
		this.instrument = instrument;
	}

	public int getStaffIndex() { return staffIndex; }

	public Clef getClef() { return clef; }

	public Instrument getInstrument() { return instrument; }

	/** a note at time (beats from the measure's start) with its notated duration */
	public void addNote(double time, double pitch, double duration) { notes.add(new double[] { time, pitch, duration }); }

	/** the notes, each { time, pitch, duration } */
	public Vector<double[]> getNotes() { return notes; }
}
