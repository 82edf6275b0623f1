package com.renrotix.wordchallenge.util;

import com.badlogic.gdx.math.Vector2;
import com.renrotix.wordchallenge.view.gui.controls.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles press of buttons by taking in account touch down and up, pressed and released state of the complete button.
 * A button only triggers its release action when it was pressed and the touch is released on it.
 *
 * @param <T> - implementation of button
 */
public class ButtonGUIStateHandler<T extends Button> {

    private List<T> buttons = new ArrayList<>();

    private CollisionUtil collisionUtil = new CollisionUtil();

    public void addButton(T button) {
        buttons.add(button);
    }


    /**
     * Every button under the touch is pressed, not just one. Returns true if at least one was hit.
     */
    public boolean touchDown(Vector2 touchPosition) {

        boolean buttonPressed = false;
        //Note: several buttons may be touched at once
        for (T button : buttons) {
            if (collisionUtil.touchesSprite(touchPosition, button.getPosition())) {
                button.pressed();
                buttonPressed = true;
            }
        }
        return buttonPressed;
    }

    /**
     * A button fires only if it was pressed before and the touch ends inside it. All other buttons
     * are reset without action, so sliding off a button cancels it.
     */
    public boolean touchUp(Vector2 touchDownPosition) {

        boolean buttonPressed = false;
        //Note: several buttons may be touched at once
        for (T button : buttons) {
            // The position test runs first, so isPressed is only checked for buttons under the
            // touch.
            if (collisionUtil.touchesSprite(touchDownPosition, button.getPosition()) && button.isPressed()) {
                button.released();
                buttonPressed = true;
            } else {
                button.releasedWithoutAction();
            }
        }

        return buttonPressed;
    }
}
