// Stands in for JMSL's Tempo (JMSL cannot be fetched here).
package com.softsynth.jmsl.score;

public class Tempo
{
	double bpm;

	Tempo(double bpm) { this.bpm = bpm; }

	public double getTimeStretch() { return 60.0 / bpm; }
}
