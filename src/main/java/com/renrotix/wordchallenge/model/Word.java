package com.renrotix.wordchallenge.model;

import com.renrotix.wordchallenge.dao.WordChallengeDictionary;
import com.renrotix.wordchallenge.util.ScoreCalculator;

import java.util.ArrayList;
import java.util.List;

/**
 * A Word is the sequence of <code>Letters</code> put together by a user in a turn of a
 * game.
 * If the Word exists in the dictionary it earns points calculated from its characters.
 */
public class Word {

    private WordChallengeDictionary dictionary;
    private ScoreCalculator scoreCalculator;

    private List<Letter> letters;
    
    /**
     * Creates an empty Word using the given dictionary and score calculator.
     *
     * @param dictionary the dictionary used to validate the new word
     * @param scoreCalculator the calculator used to score the new word
     */
    public Word(final WordChallengeDictionary dictionary, final ScoreCalculator scoreCalculator) {
        letters = new ArrayList<Letter>();
        this.dictionary = dictionary;
        this.scoreCalculator = scoreCalculator;
    }

    /**
     * Checks and returns whether the current word exists as a word in the dictionary.
     *
     * @return true, iff the word exists as word in the dictionary
     */
    public boolean isValid() {
        return dictionary.isValidWord(this.toString());
    }

    /**
     * Adds the given letter to the end of the current word.
     *
     * @param letter the new letter
     * @return this word
     */
    public Word addLetter(final Letter letter) {
        letters.add(letter);
        return this;
    }

    /**
     * Returns the length of the current word.
     *
     * @return the cardinality of the current word.
     */
    public int getLength() {
        return letters.size();
    }

    /**
     * Returns the live list, so changes to it change this word, its string and its score.
     */
    public List<Letter> getLetters() {
        return letters;
    }

    public boolean isEmpty() {
        return (getLength() == 0);
    }

    /**
     * Invalid words score 0 without reaching the calculator. Validity is checked against the
     * dictionary on every call.
     */
    public int getScore() {
        return (!isValid()) 
            ? 0
            : scoreCalculator.calculateWordScore(this.toString());
    }

    /**
     * Returns null on an empty word instead of throwing.
     */
    public Letter removeTrailingLetter() {
        return (letters.size() == 0)
            ? null 
            : letters.remove(letters.size()-1);
    }

    /**
     * Concatenates characters in insertion order, e.g. letters c, a, t give "cat". Validation,
     * scoring and duplicate checks all rely on this string.
     */
    @Override
    public String toString() {
        String currentWord = "";
        for (Letter letter : letters) {
            currentWord += letter.getCharacterAsString();
        }    
        return currentWord;
    }

}
