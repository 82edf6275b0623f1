/*
 * Lets the tween engine animate a TexturedBox's alpha as one tweened value.
 */
package com.renrotix.wordchallenge.animation;

import aurelienribon.tweenengine.TweenAccessor;

import com.renrotix.wordchallenge.view.gui.controls.TexturedBox;

public class TexturedBoxAlphaAccessor implements TweenAccessor<TexturedBox> {

    @Override
    public int getValues(TexturedBox target, int tweenType, float[] returnValues) {
        returnValues[0] = target.getAlpha();
        // One slot filled, matching the single alpha value.
        return 1;
    }

    @Override
    public void setValues(TexturedBox target, int tweenType, float[] newValues) {
        target.setAlpha(newValues[0]);
    }
}
