/*
 * Builds GUI controls for a screen, placing each at the rectangle the parsed layout gives for its
 * id and styling it with fonts, sprites and localized text from the assets. Subclasses add
 * screen-specific builders and the background, reusing these shared helpers. The Scene2D helpers
 * copy the skin's style before changing it, and a coordinate helper turns rectangles measured down
 * from the top edge into ones measured up from the bottom.
 */
package com.renrotix.wordchallenge.view.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.renrotix.wordchallenge.util.Assets;
import com.renrotix.wordchallenge.view.gui.controls.CalculatedBackground;
import com.renrotix.wordchallenge.view.gui.controls.NonTextualButton;
import com.renrotix.wordchallenge.view.gui.controls.TextualButton;
import com.renrotix.wordchallenge.view.gui.controls.TexturedBackground;
import com.renrotix.wordchallenge.view.gui.controls.TexturedBox;
import com.renrotix.wordchallenge.view.gui.parser.PropertiesParseResult;

public abstract class GUIFactory {
	private static final String BACKGROUND_IMAGE = "background_image";
	private static final String LOGO = "logo";
	/**
	 * Parsed layout shared with subclasses; every id-based builder reads its position from here.
	 */
	protected PropertiesParseResult layout;

	public GUIFactory(PropertiesParseResult layout) {
		this.layout = layout;
	}

	/**
	 * The id both names the button and selects its layout position; textId is resolved through the
	 * i18n bundle.
	 */
	public TextualButton createTextualButton(String id, String textId, Assets assets) {
		return new TextualButton(id, layout.getGUIPosition(id),
				assets.getI18NBundle().get(textId), assets.getBitmapFontMedium(),
				assets.getUnclickedButton(), assets.getClickedButton());
	}

	/**
	 * Same as createTextualButton but with the score-button sprites.
	 */
	public TextualButton createTextualScoreButton(String id, String textId, Assets assets) {
		return new TextualButton(id, layout.getGUIPosition(id),
				assets.getI18NBundle().get(textId), assets.getBitmapFontMedium(),
				assets.getUnclickedScoreButton(), assets.getClickedScoreButton());
	}

	public NonTextualButton createNonTextualButton(String id, Sprite buttonUp, Sprite buttonDown) {
		return new NonTextualButton(id, layout.getGUIPosition(id), buttonUp, buttonDown);
	}

	public NonTextualButton createNonTextualButton(String id, Sprite buttonUp, Sprite buttonDown, String additionalFunctionality) {
		return new NonTextualButton(id, layout.getGUIPosition(id), buttonUp, buttonDown, additionalFunctionality);
	}

	/**
	 * New y is screen height minus y minus height: with screen height 800, y 100 and height 50,
	 * the result has y 650; x, width and height are unchanged.
	 */
	protected Rectangle getNormalizedCoords(Rectangle upperLeftOriginCoords) {
		float x = upperLeftOriginCoords.x;
		float y = Gdx.graphics.getHeight() - upperLeftOriginCoords.y - upperLeftOriginCoords.height;
		float width = upperLeftOriginCoords.width;
		float height = upperLeftOriginCoords.height;
		return new Rectangle(x, y, width, height);
	}

	protected TextButton createScene2DTextButton(String text, BitmapFont fontScene2d, Rectangle coords, Skin skin) {
		TextButton button = new TextButton(text, skin);
		// The skin's style is copied before the font is set, so other widgets using that skin
		// style keep their font.
		TextButtonStyle style = new TextButtonStyle(button.getStyle());
		style.font = fontScene2d;
		button.setStyle(style);
		button.setPosition(coords.getX(), coords.getY());
		button.setWidth(coords.getWidth());
		button.setHeight(coords.getHeight());
		return button;
	}
	
	protected TextButton createUnpositionedScene2DTextButton(String text, BitmapFont fontScene2d, Skin skin) {
		TextButton button = new TextButton(text, skin);
		TextButtonStyle style = new TextButtonStyle(button.getStyle());
		style.font = fontScene2d;
		// Unlike the positioned variant, this also forces opaque black text; position and size are
		// left to the caller.
		style.fontColor = new Color(0, 0, 0, 1);
		button.setStyle(style);
		return button;
	}
	
	protected Label createUnpositionedScene2DLabel(String text, BitmapFont fontScene2d, Skin skin) {
		Label label = new Label(text, skin);
		LabelStyle style = new LabelStyle(label.getStyle());
		style.font = fontScene2d;
		style.fontColor = new Color(0, 0, 0, 1);
		label.setStyle(style);
		return label;
	}

	
	public abstract TexturedBackground createTexturedBackground(Assets assets);
	
	/**
	 * Sized to the screen at the moment of the call.
	 */
	public CalculatedBackground createDefaultCalculatedBackground() {
		return new CalculatedBackground(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
	
	public TexturedBox createLogo(Sprite logo) {
		return new TexturedBox(LOGO, layout.getGUIPosition(LOGO), logo);
	}
}
