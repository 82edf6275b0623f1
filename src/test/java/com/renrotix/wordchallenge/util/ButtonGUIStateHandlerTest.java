/*
 * Checks that ButtonGUIStateHandler finds buttons by their rectangles on touch down and fires only
 * those released over themselves. TestButton logs "idv " when pressed and "id^ " when released,
 * while releasedWithoutAction logs nothing, so the shared log shows exactly which actions fired.
 */
package com.renrotix.wordchallenge.util;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.renrotix.wordchallenge.view.gui.controls.Button;

public class ButtonGUIStateHandlerTest {

	private final StringBuilder log = new StringBuilder();

	private class TestButton implements Button {
		private final String id;
		private final Rectangle position;
		private boolean pressed;

		TestButton(String id, float x, float y) {
			this.id = id;
			// Each button is 100 wide and 50 high: a covers x 0 to 100, b covers 50 to 150 and
			// overlaps a, and c sits at y 200 to 250.
			this.position = new Rectangle(x, y, 100, 50);
		}

		public String getId() {
			return id;
		}

		public Rectangle getPosition() {
			return position;
		}

		public boolean isPressed() {
			return pressed;
		}

		public void pressed() {
			pressed = true;
			log.append(id).append("v ");
		}

		public void released() {
			pressed = false;
			log.append(id).append("^ ");
		}

		public void releasedWithoutAction() {
			pressed = false;
		}
	}

	private ButtonGUIStateHandler<Button> handler() {
		ButtonGUIStateHandler<Button> handler = new ButtonGUIStateHandler<Button>();
		handler.addButton(new TestButton("a", 0, 0));
		handler.addButton(new TestButton("b", 50, 0));
		handler.addButton(new TestButton("c", 0, 200));
		return handler;
	}

	@Test
	public void firesOnlyButtonsPressedAndReleasedOnThem() {
		ButtonGUIStateHandler<Button> handler = handler();
		// (75, 25) lies in both a and b, so both are pressed and the call reports a hit.
		assertTrue(handler.touchDown(new Vector2(75, 25)));
		assertEquals("av bv ", log.toString());
		// released over a only: b is let go without action
		assertTrue(handler.touchUp(new Vector2(10, 25)));
		assertEquals("av bv a^ ", log.toString());
		// b was reset, so a later release over it does nothing
		assertFalse(handler.touchUp(new Vector2(120, 25)));
		// released over a button never pressed
		assertFalse(handler.touchDown(new Vector2(10, 150)));
		assertFalse(handler.touchUp(new Vector2(10, 220)));
		// Neither the missed press nor the release over c added to the log.
		assertEquals("av bv a^ ", log.toString());
	}
}
