// Stands in for JMSL's MusicShape (JMSL cannot be fetched here): elements of a DimensionNameSpace.
package com.softsynth.jmsl;

import java.util.Arrays;
import java.util.Vector;

public class MusicShape extends DimensionNameSpace
{
	Vector<double[]> elements = new Vector<double[]>();
	Instrument instrument;
	double timeStretch = 1.0;

	public MusicShape(int dimensions)
	{
		super(dimensions);
	}

	public MusicShape(DimensionNameSpace nameSpace)
	{
		super(0);
		names = nameSpace.names.clone();
		defaults = nameSpace.defaults.clone();
	}

	public static double[] getDefaultArray(DimensionNameSpace nameSpace)
	{
		return nameSpace.defaults.clone();
	}

	public void add(double[] dar) { elements.add(dar); }

	/** element i itself, not a copy */
	public double[] get(int i) { return elements.get(i); }

	public int size() { return elements.size(); }

	public Object clone()
	{
		MusicShape copy = new MusicShape(this);
		for (int i = 0; i < size(); i++)
			copy.add(get(i).clone());
		copy.instrument = instrument;
		copy.timeStretch = timeStretch;
		return copy;
	}

	/** absolute times in dim become the time to the next element, the last one's to last */
	public void differentiate(double last, int dim)
	{
		for (int i = 0; i < size(); i++)
			elements.get(i)[dim] = (i + 1 < size() ? elements.get(i + 1)[dim] : last) - elements.get(i)[dim];
	}

	public void setInstrument(Instrument instrument) { this.instrument = instrument; }

	public void setTimeStretch(double timeStretch) { this.timeStretch = timeStretch; }

	public void print()
	{
		System.out.println("MusicShape " + Arrays.toString(names));
		for (double[] dar : elements)
			System.out.println(Arrays.toString(dar));
	}
}
