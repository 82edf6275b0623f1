/*
 * Picks the source rectangle of a background texture to draw, either the whole texture or the
 * texture cut to the screen height.
 */
package com.renrotix.wordchallenge.util;

import com.badlogic.gdx.math.Rectangle;
import com.renrotix.wordchallenge.view.gui.parser.BackgroundCropType;

public class CropCalculator {

    public Rectangle calculate(final int screenWidth, final int screenHeight, final int originalTextureWidth, final int originalTextureHeight, final BackgroundCropType backgroundCropType) {
        Rectangle sourceRegion;
        if (backgroundCropType.equals(BackgroundCropType.NONE)) {
            sourceRegion = new Rectangle(0, 0, originalTextureWidth, originalTextureHeight);
        } else {
            assert backgroundCropType.equals(BackgroundCropType.BOTTOM) : "Unknown BackgroundCropType " + backgroundCropType.toString();
            // The width always stays the texture width. Example: a 480x1024 texture on an
            // 800-pixel-high screen gives a 480x800 region starting at the origin, while a
            // 1200-pixel-high screen keeps the full 480x1024.
            if (screenHeight >= originalTextureHeight) {
                // do not crop since screen is as high as actual background texture image
                sourceRegion = new Rectangle(0, 0, originalTextureWidth, originalTextureHeight);
            } else {
                // crop bottom of texture to screen height
                sourceRegion = new Rectangle(0, 0, originalTextureWidth, screenHeight);
            }
        }
        return sourceRegion;
    }
}
