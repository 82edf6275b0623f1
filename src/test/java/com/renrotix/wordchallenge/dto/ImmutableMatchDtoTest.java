package com.renrotix.wordchallenge.dto;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class ImmutableMatchDtoTest {

	private interface Change {
		void on(MatchDto match);
	}

	@Test
	public void refusesEveryChange() {
		MatchDto match = MatchDtoTest.match();
		match.addTurn(MatchDtoTest.BOARD, Arrays.asList("ABC"), 0);
		final MatchDto copy = match.cloneAsImmutable();
		Change[] changes = { m -> m.setPlayerOneId("x"), m -> m.setPlayerTwoId("x"),
				m -> m.setPlayerTwoName("x"), m -> m.setPlayerOneScore(1L), m -> m.setPlayerTwoScore(1L),
				m -> m.setCurrentPlayerId("p2"), m -> m.addRound(new RoundDto(MatchDtoTest.BOARD)),
				m -> m.addTurn(MatchDtoTest.BOARD, Arrays.asList("ABC"), 0) };
		for (Change change : changes) {
			try {
				change.on(copy);
				fail();
			} catch (IllegalStateException expected) {
			}
		}
		assertEquals(match.toJson(), copy.toJson());
		assertEquals(Long.valueOf(10), copy.getCurrentPlayerScore());
	}
}
