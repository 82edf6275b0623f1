/*
 * Read-only snapshot of a MatchDto. The constructor copies the current player, the ids, names and
 * scores, and wraps the rounds list in an unmodifiable view. Every setter and add method
 * overridden here throws IllegalStateException. The rounds view is a wrapper rather than a copy,
 * so it still reflects later changes made through the source match's own list.
 */
package com.renrotix.wordchallenge.dto;

import java.util.Collections;
import java.util.List;

public final class ImmutableMatchDto extends MatchDto {
    
    /**
     * The fields are assigned directly instead of through setters, because the overridden setters
     * would throw; the score calculator is shared with the source.
     */
    public ImmutableMatchDto(MatchDto matchDto) {
        super(matchDto.scoreCalculator);
        currentPlayerId = matchDto.currentPlayerId;
        playerOneId = matchDto.playerOneId;
        playerTwoId = matchDto.playerTwoId;
        playerOneName = matchDto.playerOneName;
        playerTwoName = matchDto.playerTwoName;
        playerOneScore = matchDto.playerOneScore;
        playerTwoScore = matchDto.playerTwoScore;
        rounds = Collections.unmodifiableList(matchDto.rounds);
    }
    
    /**
     * Each of these overrides throws before touching any state, so code holding this object as a
     * MatchDto fails at runtime instead of changing it silently.
     */
    public void setPlayerOneId(String playerOneId) {
        throw new IllegalStateException("This is an immutable version of the match dto. You can not change any of its attributes");
    }
    
    public void setPlayerTwoId(String playerTwoId) {
        throw new IllegalStateException("This is an immutable version of the match dto. You can not change any of its attributes");
    }
    
    public void setPlayerOneName(String playerOneName) {
        throw new IllegalStateException("This is an immutable version of the match dto. You can not change any of its attributes");
    }
    
    public void setPlayerTwoName(String playerTwoName) {
        throw new IllegalStateException("This is an immutable version of the match dto. You can not change any of its attributes");
    }
    
    public void setPlayerOneScore(Long playerOneScore) {
        throw new IllegalStateException("This is an immutable version of the match dto. You can not change any of its attributes");
    }
    
    public void setPlayerTwoScore(Long playerTwoScore) {
        throw new IllegalStateException("This is an immutable version of the match dto. You can not change any of its attributes");
    }
    
    public void setCurrentPlayerId(String currentPlayerId) {
        throw new IllegalStateException("This is an immutable version of the match dto. You can not change any of its attributes");
    }
    
    /**
     * addRound and addTurn also throw, so the rounds can change only through the source match,
     * never through this object.
     */
    public void addRound(RoundDto anotherRound) {
        throw new IllegalStateException("This is an immutable version of the match dto. You can not change any of its attributes");
    }
    
    public void addTurn(List<Character> board, List<String> words, long remainingSeconds) {
        throw new IllegalStateException("This is an immutable version of the match dto. You can not change any of its attributes");
    }
}
