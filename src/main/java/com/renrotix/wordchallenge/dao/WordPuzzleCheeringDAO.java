package com.renrotix.wordchallenge.dao;

import com.renrotix.wordchallenge.model.Cheering;
import com.renrotix.wordchallenge.util.Assets;
import com.renrotix.wordchallenge.util.ScoreCalculator;

/**
 * Mock implementation of the {@link CheeringDAO} interface. Cheering comments are loaded from the assets system.
 */
public class WordPuzzleCheeringDAO extends InMemoryCheeringDAO {

    /**
     * The parent's LOW_POINTS is private, so getFinishCheering is overridden below to apply 400
     * instead of 250.
     */
    private static final int LOW_POINTS = 400;

    private ScoreCalculator scoreCalculator;


    /**
     * Constructor.
     * @param assets Assets system needed to load comments from the i18-enabled file
     * @param scoreCalculator calculates the number of points awarded to a word
     */
    public WordPuzzleCheeringDAO(Assets assets, ScoreCalculator scoreCalculator) {
        super(assets);
        this.scoreCalculator = scoreCalculator;
    }

    @Override
    public Cheering getPraise(String word) {
        // Praise depends on the word score, not its length. Scores of 70 and up give super, 55 to
        // 69 good, 35 to 54 ok, and anything lower bad.
        int score = scoreCalculator.calculateWordScore(word);
        return score >= 70 ? getCheering(CheeringType.PRAISE_SUPER) :
               score >= 55 ? getCheering(CheeringType.PRAISE_GOOD) :
               score >= 35 ? getCheering(CheeringType.PRAISE_OK) :
               getCheering(CheeringType.PRAISE_BAD);
    }

    @Override
    public Cheering getFinishCheering(long sumPoints) {
        return sumPoints < LOW_POINTS ? getCheering(CheeringType.FINISH_LOW) :
            getCheering(CheeringType.FINISH);
    }
}
