package com.renrotix.wordchallenge.dao;

/**
 * Types of different cheering comments based on progress in the game.
 */
public enum CheeringType {
    BEGINNING,
    FINISH,
    FINISH_LOW,
    PRAISE_BAD,
    PRAISE_OK,
    PRAISE_GOOD,
    PRAISE_SUPER,
    /**
     * UNDEFINED gets no comment set in InMemoryCheeringDAO's constructor.
     */
    UNDEFINED
}
