package com.renrotix.wordchallenge.dao;

import java.util.List;

/**
 * Interface definition for a dictionary that can check if a given word can be built from a given set of
 * characters, available for instantiating the game. The dictionary needs to be able to give all possible valid words
 * for a game consisting of 16 randomly generated characters.
 */
public interface WordChallengeDictionary {

    /**
     * Sets the characters available for the current game.
     * @param charsOnTheBoard the available characters
     */
    public void specifyCharacters(List<Character> charsOnTheBoard);

    /**
     * Checks if the word is valid - can be made from the current set of characters.
     * @param word the word to be validated
     * @return <code>true</code> if the word is valid, <code>false</code> otherwise
     */
    public boolean isValidWord(String word);

    /**
     * Retrieves all valid words for a game consisting of the characters specified in the call 
     * to {@link WordChallengeDictionary#specifyCharacters(List)}.
     * @return the list of all words that can be made from the characters with which the game was initialized.
     */
    List<String> getAllWords();
}
