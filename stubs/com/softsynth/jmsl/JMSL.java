// Stands in for JMSL's JMSL class (JMSL cannot be fetched here): the clock, in seconds.
package com.softsynth.jmsl;

public class JMSL
{
	public static double realTime() { return System.currentTimeMillis() / 1000.0; }

	public static double now() { return realTime(); }
}
