/*
 * A loading screen: each frame it turns the spinner and asks the progress whether loading is done,
 * calling onFinish exactly once when it is. The spinner's size and turning point are set once in
 * the constructor, and every input handler returns false, so no event is consumed here.
 */
package com.renrotix.wordchallenge.view;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renrotix.wordchallenge.platform.AppInfo;
import com.renrotix.wordchallenge.util.Assets;
import com.renrotix.wordchallenge.view.gui.SplashGUIFactory;
import com.renrotix.wordchallenge.view.gui.controls.TexturedBox;

/**
 * Shows a turning spinner while the progress is not finished. Each frame asks the progress once,
 * and onFinish is called the first time it reports finished. Ignores all input.
 */
public class SplashScreen extends MainScreen implements InputProcessor {

	/**
	 * One full turn per second.
	 */
	private static final float DEGREES_PER_SECOND = 360f;

	private SplashScreenProgress progress;
	private TexturedBox spinner;
	/**
	 * Remembers that onFinish has run, because isFinished keeps returning true on every later
	 * frame.
	 */
	private boolean finished = false;

	public SplashScreen(SplashGUIFactory factory, AppInfo appInfo, Assets assets, SplashScreenProgress progress) {
		super(factory, appInfo, assets);
		this.progress = progress;
		spinner = factory.createSpinner(assets.getSpinnerSprite());
		// The sprite turns around its origin, so the origin goes to the centre of the spinner box.
		spinner.getData().setSize(spinner.getPosition().width, spinner.getPosition().height);
		spinner.getData().setOriginCenter();
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		// The order of the check means the flag is set before onFinish runs, so a second render
		// during or after onFinish does not call it again.
		if (progress.isFinished() && !finished) {
			finished = true;
			progress.onFinish();
		}
	}

	@Override
	public void draw(float delta, SpriteBatch spriteBatch) {
		super.draw(delta, spriteBatch);
		// The angle grows by the frame time: at 60 frames per second, delta is about 1/60, giving
		// a turn of 6 degrees per frame.
		spinner.rotate(DEGREES_PER_SECOND * delta);
		spinner.draw(spriteBatch);
	}

	@Override
	public boolean keyDown(int keycode) {
		// Returning false in every handler marks the event as unhandled, so it passes on to the
		// next input processor.
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
