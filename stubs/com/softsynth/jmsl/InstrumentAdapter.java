// Stands in for JMSL's InstrumentAdapter (JMSL cannot be fetched here).
// No sound device is here: each note played is printed on a line instead.
package com.softsynth.jmsl;

public class InstrumentAdapter implements Instrument
{
	DimensionNameSpace nameSpace = new DimensionNameSpace(4);

	public InstrumentAdapter()
	{
		nameSpace.useStandardDimensionNameSpace();
	}

	public DimensionNameSpace getDimensionNameSpace() { return nameSpace; }

	public double play(double playTime, double timeStretch, double[] dar)
	{
		System.out.println("InstrumentAdapter.play time " + playTime + " pitch " + dar[1] + " amplitude " + dar[2] + " hold " + dar[3]);
		return playTime + dar[0] * timeStretch;
	}
}
