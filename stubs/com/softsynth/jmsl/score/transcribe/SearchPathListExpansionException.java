// Stands in for JMSL's SearchPathListExpansionException (JMSL cannot be fetched here).
package com.softsynth.jmsl.score.transcribe;

public class SearchPathListExpansionException extends Exception
{
	public SearchPathListExpansionException(String message) { super(message); }
}
