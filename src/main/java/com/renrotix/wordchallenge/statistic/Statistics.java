/*
 * Holds a player's won, tied and lost game counts plus two opponent names, and converts them to
 * and from JSON with Gson, which reads and writes the private fields directly by reflection.
 */
package com.renrotix.wordchallenge.statistic;

import com.google.gson.Gson;

public class Statistics {

    private int won;
    private int ties;
    private int lost;
    private String favoriteOpponentName;
    private String mostFearedOpponentName;

    public Statistics(int won, int ties, int lost, String favoriteOpponentName, String mostFearedOpponentName) {
        this.won = won;
        this.ties = ties;
        this.lost = lost;
        this.favoriteOpponentName = favoriteOpponentName;
        this.mostFearedOpponentName = mostFearedOpponentName;
    }

    public int getWon() {
        return won;
    }

    public int getLost() {
        return lost;
    }

    public int getTies() {
        return ties;
    }

    public String getFavoriteOpponentName() {
        return favoriteOpponentName;
    }

    public String getMostFearedOpponentName() {
        return mostFearedOpponentName;
    }

    /**
     * Field names become the JSON keys, so renaming a field stops previously stored JSON from
     * filling it.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static final Statistics fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Statistics.class);
    }
}
