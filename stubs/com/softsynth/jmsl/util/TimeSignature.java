// Stands in for JMSL's TimeSignature (JMSL cannot be fetched here).
package com.softsynth.jmsl.util;

public class TimeSignature
{
	int numerator, denominator;

	public TimeSignature(int numerator, int denominator)
	{
		this.numerator = numerator;
		this.denominator = denominator;
	}

	public int getNumerator() { return numerator; }

	public int getDenominator() { return denominator; }

	/** length in quarter-note beats */
	public double getTotalTime() { return numerator * 4.0 / denominator; }
}
