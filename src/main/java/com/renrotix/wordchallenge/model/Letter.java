package com.renrotix.wordchallenge.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A Letter is a single character of a word together with its relative position.
 * A letter can be selected or unselected.
 */
public class Letter {

    public final int SELECTION_ANIMATION_FRAMES = 2;

    private char character;
    private int relativePosition;
    private boolean selected;

    private Animation selectionAnimation;
    private float animationTimer;

    private Sprite sprite;

    /**
     * Creates a new Letter using the given character and relative position.
     *
     * @param character of the new letter
     * @param relativePosition of the new letter
     * @param sprite drawn while the letter is not selected
     * @param selectionAnimation played while the letter is selected
     */
    public Letter(char character, int relativePosition, Sprite sprite, Animation selectionAnimation) {
        this.character = character;
        this.sprite = sprite;
        this.selectionAnimation = selectionAnimation;
        selected = false;
        animationTimer = 0.0f;
        this.relativePosition = relativePosition;
    }

    public char getCharacter() {
        return character;
    }

    public String getCharacterAsString() {
        return String.valueOf(character);
    }

    public int getRelativePosition() {
        return relativePosition;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Resets the timer so the selection animation restarts from its first frame.
     */
    public void select() {
        selected = true;
        animationTimer = 0.0f;
    }

    public void deselect() {
        selected = false;
        animationTimer = 0.0f;
    }

    /**
     * While selected, each call advances the animation by the frame delta, so call it once per
     * rendered frame. The animation does not loop and holds its last frame.
     */
    public TextureRegion getCurrentTextureRegion() {
        final TextureRegion textureRegion;
        if (!selected) {
            textureRegion = sprite;
        } else {
            animationTimer += Gdx.graphics.getDeltaTime();
            textureRegion = (TextureRegion) selectionAnimation.getKeyFrame(animationTimer, false);
        }
        return textureRegion;
    }

    /**
     * The copy keeps the character, position, sprite and animation but starts deselected with a
     * zero timer.
     */
    public Letter createUnselectedCopy() {
        return new Letter(character, relativePosition, sprite, selectionAnimation);
    }

}
