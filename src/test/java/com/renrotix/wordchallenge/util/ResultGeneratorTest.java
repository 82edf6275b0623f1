package com.renrotix.wordchallenge.util;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.renrotix.wordchallenge.dto.MatchDto;

public class ResultGeneratorTest {

	private static MatchDto match(long mine, long theirs) {
		MatchDto match = new MatchDto("p2", "Bob", "p1", "Ann", "p1", null);
		match.setPlayerOneScore(theirs);
		match.setPlayerTwoScore(mine);
		return match;
	}

	private static String results(List<ParticipantResult> results) {
		String text = "";
		for (ParticipantResult result : results) {
			text += result.getParticipantId() + (result.getResult() == ParticipantResult.MATCH_RESULT_WIN ? " won "
					: result.getResult() == ParticipantResult.MATCH_RESULT_LOSS ? " lost " : " tie ") + result.getPlacing() + " ";
		}
		return text;
	}

	@Test
	public void higherScoreWinsAndEqualScoresTie() {
		ResultGenerator generator = new ResultGenerator();
		assertEquals("p1 won 1 p2 lost 2 ", results(generator.createStandardResults(match(50, 40))));
		assertEquals("p1 lost 2 p2 won 1 ", results(generator.createStandardResults(match(40, 50))));
		assertEquals("p1 tie 1 p2 tie 1 ", results(generator.createStandardResults(match(1000, 1000))));
	}

	@Test
	public void whoSurrendersLosesWhateverTheScore() {
		assertEquals("p1 lost 2 p2 won 1 ", results(new ResultGenerator().createSurrenderResults(match(50, 40))));
	}
}
