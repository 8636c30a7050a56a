// Stands in for JMSL's ScoreOperator (JMSL cannot be fetched here).
package com.softsynth.jmsl.score;

public interface ScoreOperator
{
	void operate(Score score);

	String getName();

	/** shown by the ScoreFrame after operate, when not null */
	String getResultString();
}
