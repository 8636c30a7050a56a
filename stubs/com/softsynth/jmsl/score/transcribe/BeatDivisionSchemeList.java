// Stands in for JMSL's BeatDivisionSchemeList (JMSL cannot be fetched here): the schemes the Transcriber snaps to.
package com.softsynth.jmsl.score.transcribe;

import java.util.Vector;

public class BeatDivisionSchemeList
{
	static Vector<BeatDivisionScheme> schemes = new Vector<BeatDivisionScheme>();

	static
	{
		defaultSetup();
	}

	/** one scheme dividing a beat in 4 */
	public static void defaultSetup()
	{
		removeAllBeatDivisionSchemes();
		addBeatDivisionScheme(new BeatDivisionScheme());
	}

	public static void removeAllBeatDivisionSchemes() { schemes.clear(); }

	public static void addBeatDivisionScheme(BeatDivisionScheme b) { schemes.add(b); }
}
