// Stands in for JMSL's ElementMissedException (JMSL cannot be fetched here).
package com.softsynth.jmsl.score.transcribe;

public class ElementMissedException extends Exception
{
	public ElementMissedException(String message) { super(message); }
}
