package com.renrotix.wordchallenge.dao;

import com.renrotix.wordchallenge.model.Cheering;

/**
 * Interface for classes responsible for retrieving common cheering comments based on different gameplay context.
 */
public interface CheeringDAO {
    
    /**
     * Return a comment of the specified type.
     * @param type The category to which the comment needs to belong to
     * @return Cheering
     */
    public Cheering getCheering(CheeringType type);

    /**
     * Return an encouraging comment for a specified word.
     * @param word Word to be evaluated
     * @return Cheering
     */
    public Cheering getPraise(String word);

    /**
     * Return a comment for finishing a game.
     * @param sumPoints How many points the player has achieved in the game
     * @return Cheering
     */
    public Cheering getFinishCheering(long sumPoints);
}
