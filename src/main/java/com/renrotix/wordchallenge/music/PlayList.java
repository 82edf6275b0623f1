/*
 * Keeps music titles and remembers the one that was last picked at random.
 */
package com.renrotix.wordchallenge.music;

import java.util.ArrayList;
import java.util.List;

public class PlayList {

    private List<Music> titles = new ArrayList<Music>();
    private Music currentTitle = null;

    public void addTitle(Music title) {
        titles.add(title);
    }

    public Music selectNextRandomTitle() {
        // Math.random is in [0,1), so with 3 titles the product truncates to 0, 1 or 2. An empty
        // list gives index 0, and get throws. Picks are independent, so a title can repeat.
        int titleIndex = (int) (Math.random() * titles.size());
        currentTitle = titles.get(titleIndex);
        return currentTitle;
    }

    public Music getCurrentTitle() {
        return currentTitle;
    }

}
