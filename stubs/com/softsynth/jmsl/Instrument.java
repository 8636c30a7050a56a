// Stands in for JMSL's Instrument (JMSL cannot be fetched here).
package com.softsynth.jmsl;

public interface Instrument
{
	DimensionNameSpace getDimensionNameSpace();

	/** plays dar at playTime, returns the time after the note */
	double play(double playTime, double timeStretch, double[] dar);
}
