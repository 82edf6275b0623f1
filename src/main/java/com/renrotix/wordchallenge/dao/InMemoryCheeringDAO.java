/*
 * Serves localized cheering comments by loading a fixed number of texts per category from the
 * assets' I18N bundle at construction. It then hands them out so that every text in a category is
 * returned once before any repeats. getPraise maps word length to a praise category and
 * getFinishCheering maps total points to a finish category, and both pass through getCheering.
 * getCheering shares the per-category record of used texts across all calls. Only the seven
 * categories filled in the constructor have entries, so getCheering needs one of those; UNDEFINED
 * is never loaded.
 */
package com.renrotix.wordchallenge.dao;

import com.renrotix.wordchallenge.model.Cheering;
import com.renrotix.wordchallenge.util.Assets;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Mock implementation of the {@link CheeringDAO} interface. Cheering comments are loaded from the assets system.
 */
public class InMemoryCheeringDAO implements CheeringDAO {
    
    /**
     * Finish threshold: a total of 249 gets a FINISH_LOW comment, while 250 or more gets FINISH.
     */
    private static final int LOW_POINTS = 250;

    /**
     * The full pool of texts per category is filled once in the constructor and not changed
     * afterwards; getCheering works on copies of it.
     */
    private Map<CheeringType, Set<Cheering>> availableCheerings = new HashMap<CheeringType, Set<Cheering>>();
    /**
     * Records the texts handed out in the current cycle for each category; a category's set is
     * created on its first request.
     */
    private Map<CheeringType, Set<Cheering>> used;


    /**
     * Constructor.
     * @param assets Assets system needed to load comments from the i18-enabled file
     */
    public InMemoryCheeringDAO(Assets assets) {
        availableCheerings.put(CheeringType.BEGINNING, createCheerings(CheeringType.BEGINNING, assets, "CheeringBeginning", 5));
        availableCheerings.put(CheeringType.FINISH, createCheerings(CheeringType.FINISH, assets, "CheeringFinish", 4));
        availableCheerings.put(CheeringType.FINISH_LOW, createCheerings(CheeringType.FINISH_LOW, assets, "CheeringFinishLow", 3));
        availableCheerings.put(CheeringType.PRAISE_BAD, createCheerings(CheeringType.PRAISE_BAD, assets, "CheeringPraiseBad", 4));
        availableCheerings.put(CheeringType.PRAISE_OK, createCheerings(CheeringType.PRAISE_OK, assets, "CheeringPraiseOk", 4));
        availableCheerings.put(CheeringType.PRAISE_GOOD, createCheerings(CheeringType.PRAISE_GOOD, assets, "CheeringPraiseGood", 4));
        availableCheerings.put(CheeringType.PRAISE_SUPER, createCheerings(CheeringType.PRAISE_SUPER, assets, "CheeringPraiseSuper", 4));
        used = new HashMap<CheeringType, Set<Cheering>>();
    }
    
    /**
     * Builds bundle keys from prefix plus 1..n, for example "CheeringFinishLow" with 3 gives keys
     * ending in 1, 2 and 3, and wraps each looked-up text in a Cheering of the given type.
     */
    private Set<Cheering> createCheerings(CheeringType type, Assets assets, String assetNamePrefix, int numberOfCheerings) {
        Set<Cheering> comments = new HashSet<Cheering>();
        for (int i = 1; i <= numberOfCheerings; i++) {
            comments.add(new Cheering(type, assets.getI18NBundle().get(assetNamePrefix + i)));  
        }
        return comments;
    }

    @Override
    public Cheering getCheering(CheeringType type) {
        // Works on a copy so that removing used texts below leaves the pool in availableCheerings
        // intact.
        Set<Cheering> available = new HashSet<Cheering>(availableCheerings.get(type));
        Set<Cheering> usedCheerings;
        if (used.containsKey(type)) {
            usedCheerings = used.get(type);
        } else {
            usedCheerings = new HashSet<Cheering>();
            used.put(type, usedCheerings);
        }
        available.removeAll(usedCheerings);
        // Once every text has been used, the cycle restarts. With 4 PRAISE_OK texts, calls 1 to 4
        // return distinct texts, and call 5 clears the used set and picks from all four again.
        if (available.size() == 0) {
            usedCheerings.clear();
            available = new HashSet<Cheering>(availableCheerings.get(type));
        }
        // The pick follows the set's iteration order rather than a random draw.
        Cheering selected = available.iterator().next();
        // usedCheerings is the same set object stored in the used map, so adding here updates the
        // record directly.
        usedCheerings.add(selected);
        return selected;
    }

    @Override
    public Cheering getPraise(String word) {
        int wordLength = word.length();
        // Length bands: 8 or more gives super, 6 to 7 good, 4 to 5 ok, and under 4 bad, so
        // "PLANET" (6) gets PRAISE_GOOD; a null word throws on length().
        return wordLength >= 8 ? getCheering(CheeringType.PRAISE_SUPER) :
               wordLength >= 6 ? getCheering(CheeringType.PRAISE_GOOD) :
               wordLength >= 4 ? getCheering(CheeringType.PRAISE_OK) :
               getCheering(CheeringType.PRAISE_BAD);
    }

    @Override
    public Cheering getFinishCheering(long sumPoints) {
        return sumPoints < LOW_POINTS ? getCheering(CheeringType.FINISH_LOW) :
            getCheering(CheeringType.FINISH);
    }
}
