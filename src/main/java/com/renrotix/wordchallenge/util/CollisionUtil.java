/*
 * Tests whether a touch point lies inside a sprite's rectangle, using libGDX Rectangle.contains.
 */
package com.renrotix.wordchallenge.util;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public final class CollisionUtil {

    public boolean touchesSprite(Vector2 positionToTest, Rectangle spritePosition) {
        return spritePosition.contains(positionToTest);
    }
}
