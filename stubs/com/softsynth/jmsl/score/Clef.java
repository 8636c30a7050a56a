// Stands in for JMSL's Clef (JMSL cannot be fetched here); type 0 is treble.
package com.softsynth.jmsl.score;

public class Clef
{
	int clefType;

	Clef(int clefType) { this.clefType = clefType; }

	public int getClefType() { return clefType; }
}
