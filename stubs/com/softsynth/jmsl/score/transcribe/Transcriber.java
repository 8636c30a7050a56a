// Stands in for JMSL's Transcriber (JMSL cannot be fetched here): writes a MusicShape of absolute onsets
// (dim 0, in beats) as notes on the score's current staff, measure by measure from its current measure,
// each onset snapped to the nearest division point of the BeatDivisionSchemeList.
package com.softsynth.jmsl.score.transcribe;

import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.util.TimeSignature;

import java.util.Vector;

public class Transcriber
{
	Score score;
	MusicShape source;
	Vector timeSignatures;

	public void setScore(Score score) { this.score = score; }

	public void setSourceMusicShape(MusicShape source) { this.source = source; }

	/** the time signatures of the measures from the current one on; past them the last one goes on */
	public void setTimeSignatures(Vector timeSignatures) { this.timeSignatures = timeSignatures; }

	TimeSignature timeSig(int k)
	{
		return (TimeSignature) (k < timeSignatures.size() ? timeSignatures.get(k) : timeSignatures.lastElement());
	}

	double snap(double time)
	{
		double best = time, distance = Double.MAX_VALUE;
		for (BeatDivisionScheme b : BeatDivisionSchemeList.schemes)
		{
			double step = b.getTimeSpan() / b.getNumberOfDivisions();
			double point = Math.round(time / step) * step;
			if (Math.abs(point - time) < distance)
			{
				best = point;
				distance = Math.abs(point - time);
			}
		}
		return best;
	}

	public void transcribe() throws SearchPathListExpansionException, ElementMissedException
	{
		if (BeatDivisionSchemeList.schemes.isEmpty())
			throw new SearchPathListExpansionException("no BeatDivisionScheme to transcribe with");
		// each element placed as { measure from the current one, onset in it, pitch }
		Vector<double[]> placed = new Vector<double[]>();
		for (int i = 0; i < source.size(); i++)
		{
			double[] dar = source.get(i);
			if (dar[0] < 0)
				throw new ElementMissedException("element " + i + " starts before the measure");
			int k = 0;
			double start = 0;
			while (dar[0] >= start + timeSig(k).getTotalTime())
				start += timeSig(k++).getTotalTime();
			double onset = snap(dar[0] - start);
			if (onset >= timeSig(k).getTotalTime())
			{
				onset = 0;
				k++;
			}
			placed.add(new double[] { k, onset, dar[1] });
		}
		for (double[] note : placed)
		{
			int k = (int) note[0];
			double end = timeSig(k).getTotalTime();
			for (double[] other : placed)
				if (other[0] == k && other[1] > note[1] && other[1] < end)
					end = other[1];
			while (score.size() <= score.getCurrentMeasureNumber() + k)
				score.addMeasure(timeSig(k).getNumerator(), timeSig(k).getDenominator());
			score.getMeasure(score.getCurrentMeasureNumber() + k).getStaff(score.getCurrentStaffNumber())
				.addNote(note[1], note[2], end - note[1]);
		}
	}
}
