package com.renrotix.wordchallenge.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.renrotix.wordchallenge.platform.AppInfo;
import com.renrotix.wordchallenge.util.Assets;
import com.renrotix.wordchallenge.view.gui.GUIFactory;
import com.renrotix.wordchallenge.view.gui.controls.DrawableBackground;

/**
 * Base screen that owns the SpriteBatch and ShapeRenderer. Subclasses draw inside the batch's
 * begin and end.
 */
public abstract class WordGameBaseScreen implements Screen {

    /* Drawing of our game components */
    private SpriteBatch spriteBatch = null;

    private ShapeRenderer shapeRenderer = null;

    private AppInfo appInfo;

    protected Color tableColor;

    protected DrawableBackground defaultBackground;

    public WordGameBaseScreen(GUIFactory factory, AppInfo appInfo, Assets assets) {
        this.appInfo = appInfo;
        // This is the default table colour. Subclasses may overwrite it after calling super.
        tableColor = Color.valueOf("206D35");
        if (appInfo.hasTexturedBackgrounds()) {
            defaultBackground = factory.createTexturedBackground(assets);
        } else {
            defaultBackground = factory.createDefaultCalculatedBackground();
        }
    }

    @Override
    public void render(float delta) {
        // Initialize our drawing context only once
        if (spriteBatch == null) {
            // Created lazily on the first render and created again after dispose, because dispose
            // nulls both.
            spriteBatch = new SpriteBatch();
        }
        if (shapeRenderer == null) {
            shapeRenderer = new ShapeRenderer();
        }
        /* Draws the background on top of which everything needs to be
         * rendered. Crucial for the following rendering not to mess up.
         * Make sure to clear the buffer.
         */
        OrthographicCamera camera = new OrthographicCamera(
                Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // A camera is built for each frame at the current size. setToOrtho(true) puts the origin
        // at the top left with y pointing down.
        camera.setToOrtho(true);
        // Alpha is forced to 1, whatever tableColor holds.
        Gdx.gl.glClearColor(tableColor.r, tableColor.g, tableColor.b, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Scrap out the previously drawn screen elements
        if (!appInfo.hasTexturedBackgrounds()) {
            // The shape-drawn background is done before spriteBatch.begin, so the two renderers
            // are never active together.
            drawCalculatedBackground(shapeRenderer);
        }

        // From here on draw the elements with the SpriteBatch
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();
        if (appInfo.hasTexturedBackgrounds()) {
            drawTexturedBackground(spriteBatch);
        }
        // Subclasses draw while the batch is already begun and must not call begin or end
        // themselves.
        draw(delta, spriteBatch);
        spriteBatch.end();
        camera.update();
    }

    /**
     * Default background for all word games
     */
    protected void drawCalculatedBackground(ShapeRenderer shapeRenderer) {
        defaultBackground.draw(shapeRenderer);
    }

    protected void drawTexturedBackground(SpriteBatch spriteBatch) {
        defaultBackground.draw(spriteBatch);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Clean up the sprite batch
        if (spriteBatch != null) {
            // Nulling the fields lets a later render build fresh instances.
            spriteBatch.dispose();
            spriteBatch = null;
        }
        if (shapeRenderer != null) {
            shapeRenderer.dispose();
            shapeRenderer = null;
        }
    }

    // TODO: Check what we actually need of that batch and define stuff
    // accordingly
    public abstract void draw(float delta, SpriteBatch spriteBatch);

    /**
     * Screens that return false here, such as the turn table, play no music.
     */
    public boolean supportsMusic() {
        return true;
    }
}
