// Stands in for JMSL's Measure (JMSL cannot be fetched here): a time signature, a tempo and a staff per score staff.
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.util.TimeSignature;

import java.util.Vector;

public class Measure
{
	int measureIndex;
	TimeSignature timeSig;
	Tempo tempo = new Tempo(60);
	Vector<Staff> staffs = new Vector<Staff>();

	Measure(int measureIndex, TimeSignature timeSig)
	{
		this.measureIndex = measureIndex;
		this.timeSig = timeSig;
	}

	public int getMeasureIndex() { return measureIndex; }

	public TimeSignature getTimeSig() { return timeSig; }

	public void setTempo(double bpm) { tempo = new Tempo(bpm); }

	public Tempo getTempo() { return tempo; }

	public Staff getStaff(int i) { return staffs.get(i); }
}
