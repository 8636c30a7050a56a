// Stands in for JMSL's SequentialCollection (JMSL cannot be fetched here): plays its MusicShapes
// one after another in real time, in a thread of its own, calling repeat(time) before each repetition.
package com.softsynth.jmsl;

import java.util.Vector;

public class SequentialCollection
{
	Vector<MusicShape> children = new Vector<MusicShape>();
	int repeats = 1, repeatCount;
	double repeatPause;
	Thread thread;

	public double repeat(double time) { return time; }

	public void setRepeats(int repeats) { this.repeats = repeats; }

	public int getRepeatCount() { return repeatCount; }

	public void setRepeatPause(double pause) { repeatPause = pause; }

	public void add(MusicShape child) { children.add(child); }

	public void removeAll() { children.clear(); }

	public void launch(final double time)
	{
		thread = new Thread()
		{
			public void run()
			{
				double t = time;
				try
				{
					for (repeatCount = 0; repeatCount < repeats; repeatCount++)
					{
						waitUntil(t);
						t = repeat(t);
						for (MusicShape child : new Vector<MusicShape>(children))
							for (int i = 0; i < child.size(); i++)
							{
								waitUntil(t);
								t = child.instrument.play(t, child.timeStretch, child.get(i));
							}
						t += repeatPause;
					}
				} catch (InterruptedException e) {
					// finishAll
				}
			}
		};
		thread.start();
	}

	static void waitUntil(double time) throws InterruptedException
	{
		Thread.sleep(Math.max(0, (long) ((time - JMSL.now()) * 1000)));
	}

	public void finishAll()
	{
		if (thread != null)
			thread.interrupt();
	}
}
