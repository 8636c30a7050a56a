// Stands in for JMSL's BeatDivisionScheme (JMSL cannot be fetched here): a time span divided in equal parts.
package com.softsynth.jmsl.score.transcribe;

public class BeatDivisionScheme
{
	double timeSpan = 1.0, minTimeSpan;
	int minRequired, numberOfDivisions = 4;
	boolean conformToBeat;

	public void setTimeSpan(double timeSpan) { this.timeSpan = timeSpan; }

	public double getTimeSpan() { return timeSpan; }

	public void setMinTimeSpan(double minTimeSpan) { this.minTimeSpan = minTimeSpan; }

	public void setMinRequired(int minRequired) { this.minRequired = minRequired; }

	public void setNumberOfDivisions(int numberOfDivisions) { this.numberOfDivisions = numberOfDivisions; }

	public int getNumberOfDivisions() { return numberOfDivisions; }

	public void setConformToBeat(boolean conformToBeat) { this.conformToBeat = conformToBeat; }
}
