/*
 * Carries a player's name, set at construction with no setter to change it. Two shared constant
 * users are created once when the class loads.
 */
package com.renrotix.wordchallenge.model;

public class WordChallengeUser {

    public static final WordChallengeUser DUMMY_USER_1 = new WordChallengeUser("H. J. Simpson");
    public static final WordChallengeUser DUMMY_USER_2 = new WordChallengeUser("Marge Simpson");
    
    private String name;
    
    public WordChallengeUser(final String name) {
        super();
        this.name = name;
    }
    
    public String getName() {
        return name;
    }
    
}
