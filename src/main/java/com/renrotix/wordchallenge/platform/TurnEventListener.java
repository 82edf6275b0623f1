/*
 * Requests the next turn of a given match, with the outcome delivered as a Future.
 */
package com.renrotix.wordchallenge.platform;

import com.renrotix.wordchallenge.dto.MatchDto;

import java.util.concurrent.Future;

public interface TurnEventListener {

    public Future<Boolean> requestForNextTurn(MatchDto match);

}
