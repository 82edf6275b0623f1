/*
 * Lets the tween engine animate a Label's position and alpha as three values, in the order x, y,
 * alpha.
 */
package com.renrotix.wordchallenge.animation;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.renrotix.wordchallenge.view.gui.controls.Label;

public class LabelAccessor implements TweenAccessor<Label> {

    @Override
    public int getValues(Label target, int tweenType, float[] returnValues) {
        returnValues[0] = target.getPosition().x;
        returnValues[1] = target.getPosition().y;

        // A label with no explicit color gets opaque black first, since the alpha read below
        // dereferences it.
        if (target.getExpliciteColor() == null) {
            target.setFallbackColor(new Color(0, 0, 0, 1));
        }

        returnValues[2] = target.getExpliciteColor().a;

        return 3;
    }

    @Override
    public void setValues(Label target, int tweenType, float[] newValues) {
        target.getPosition().x = newValues[0];
        target.getPosition().y = newValues[1];

        // The color is rebuilt as black with the tweened alpha, so any other RGB the label had is
        // replaced.
        target.setFallbackColor(new Color(0, 0, 0, newValues[2]));
    }
}
