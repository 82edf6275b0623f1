/*
 * Checks that ResultGenerator turns a MatchDto's two scores into one ParticipantResult per
 * participant; the helper renders them as "id won/lost/tie " text in the order they are returned.
 */
package com.renrotix.wordchallenge.util;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.renrotix.wordchallenge.dto.MatchDto;

public class ResultGeneratorTest {

	private static MatchDto match(long mine, long theirs) {
		// p2 is player one and p1 is player two and the current player; no calculator is needed
		// because the scores are set directly.
		MatchDto match = new MatchDto("p2", "Bob", "p1", "Ann", "p1", null);
		match.setPlayerOneScore(theirs);
		match.setPlayerTwoScore(mine);
		return match;
	}

	private static String results(List<ParticipantResult> results) {
		String text = "";
		for (ParticipantResult result : results) {
			text += result.getParticipantId() + (result.getResult() == ParticipantResult.MATCH_RESULT_WIN ? " won "
					: result.getResult() == ParticipantResult.MATCH_RESULT_LOSS ? " lost " : " tie ");
		}
		return text;
	}

	@Test
	public void theFinishingPlayerWithTheLowerScoreLoses() {
		// p1 has 40 against p2's 50, so p1 loses, p2 wins, and p1 is listed first.
		assertEquals("p1 lost p2 won ", results(new ResultGenerator().createStandardResults(match(40, 50))));
	}
}
