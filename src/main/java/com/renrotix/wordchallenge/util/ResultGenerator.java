/*
 * Builds the per-player result list for ending a match, as a win, loss or tie with a placing, for
 * the current player and their opponent. Both methods read only the player ids and scores of the
 * MatchDto. In every list the current player comes first and the opponent second.
 */
package com.renrotix.wordchallenge.util;

import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.renrotix.wordchallenge.dto.MatchDto;

import java.util.ArrayList;
import java.util.List;

public class ResultGenerator {

	/**
	 * Gives placing 1 to the higher score and 2 to the lower. For example, scores 40 and 25 make
	 * the current player WIN at 1 and the opponent LOSS at 2.
	 */
	public List<ParticipantResult> createStandardResults(MatchDto match) {

		List<ParticipantResult> winner = new ArrayList<ParticipantResult>();

		// Compares with equals rather than ==, so equal scores count as a tie even when they are
		// separate boxed objects.
		if (match.getCurrentPlayerScore().equals(match.getOpponentScore())) {
			// In a tie both players get placing 1.
			winner.add(new ParticipantResult(match.getCurrentPlayerId(),
					ParticipantResult.MATCH_RESULT_TIE, 1));
			winner.add(new ParticipantResult(match.getOpponentPlayerId(),
					ParticipantResult.MATCH_RESULT_TIE, 1));
		} else if (match.getCurrentPlayerScore() > match.getOpponentScore()) {
			winner.add(new ParticipantResult(match.getCurrentPlayerId(),
					ParticipantResult.MATCH_RESULT_WIN, 1));
			winner.add(new ParticipantResult(match.getOpponentPlayerId(),
					ParticipantResult.MATCH_RESULT_LOSS, 2));
		} else {
			winner.add(new ParticipantResult(match.getCurrentPlayerId(),
					ParticipantResult.MATCH_RESULT_LOSS, 2));
			winner.add(new ParticipantResult(match.getOpponentPlayerId(),
					ParticipantResult.MATCH_RESULT_WIN, 1));
		}

		return winner;
	}

	/**
	 * Ignores the scores entirely: the current player loses at placing 2 and the opponent wins at
	 * placing 1, even when the current player is ahead.
	 */
	public List<ParticipantResult> createSurrenderResults(MatchDto match) {

		List<ParticipantResult> result = new ArrayList<ParticipantResult>();

		result.add(new ParticipantResult(match.getCurrentPlayerId(),
				ParticipantResult.MATCH_RESULT_LOSS, 2));
		result.add(new ParticipantResult(match.getOpponentPlayerId(),
				ParticipantResult.MATCH_RESULT_WIN, 1));

		return result;

	}
	
}
