package com.renrotix.wordchallenge.dao;

import java.util.List;

/**
 * Interface definition for classes responsible for providing a random list of 16 characters for playing the game.
 */
public interface TableauGenerator {
    
    /**
     * Returns a list of 16 roughly equally distributed letters to be used in the game.
     * 
     * @return a list with 16 upper case characters from the {a..z} character range
     */
    public List<Character> dice();

}
