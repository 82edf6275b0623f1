/*
 * Draws the held Sprite through a SpriteBatch, copying the element's position rectangle into the
 * sprite's bounds on each draw. Rotation accumulates here and reaches the sprite only at draw
 * time, while alpha is written straight to the sprite.
 */
package com.renrotix.wordchallenge.view.gui.controls;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class TexturedBox extends SpriteBatchedBasedGUIElement<Sprite> {

    /**
     * Starts at zero, so the first draw clears any rotation the sprite already carried.
     */
    private float rotationInDegrees = 0;

    public TexturedBox(String id, Rectangle deviceIndependentCoordinates, int maxWidth, int maxHeight, Sprite data) {
        super(id, deviceIndependentCoordinates, maxWidth, maxHeight, data);
    }

    public TexturedBox(String id, Rectangle deviceIndependentCoordinates, Sprite data) {
        this(id, deviceIndependentCoordinates, UNDEFINED, UNDEFINED, data);
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        getData().setBounds(getPosition().x, getPosition().y, getPosition().width, getPosition().height);
        // The accumulated angle is pushed to the sprite whenever the sprite's differs.
        if (rotationInDegrees != getData().getRotation()) {
            getData().setRotation(rotationInDegrees);
        }
        getData().draw(spriteBatch);
    }


    public void setAlpha(float alpha) {
        getData().setAlpha(alpha);
    }

    public float getAlpha() {
        return getData().getColor().a;
    }

    /**
     * Only updates the field; rotate(10) twice shows 20 degrees at the next draw.
     */
    public void rotate(float increment) {
        rotationInDegrees += increment;
    }
}
