// Stands in for JMSL's DimensionNameSpace (JMSL cannot be fetched here): the dimensions of an element.
package com.softsynth.jmsl;

public class DimensionNameSpace
{
	String[] names;
	double[] defaults;

	public DimensionNameSpace(int dimensions)
	{
		names = new String[dimensions];
		defaults = new double[dimensions];
	}

	public void useStandardDimensionNameSpace()
	{
		names = new String[] { "duration", "pitch", "amplitude", "hold" };
		defaults = new double[] { 1.0, 60.0, 0.5, 0.8 };
	}
}
