/*
 * Builds the controls of the turn table: letter stones, slots for the word being formed, confirmed
 * word bubbles, clock, score, headline and a tutorial overlay. Each method reads a rectangle from
 * the parsed layout under a fixed key. Indexed elements are keyed by a prefix plus a zero-based
 * index below NUM_LETTERS or NUM_WORDS. Label text is read once from the Word, Letter and Timeline
 * objects handed in, so later model changes need new labels. The factory holds only the inherited
 * layout.
 */
package com.renrotix.wordchallenge.view.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.renrotix.wordchallenge.model.Letter;
import com.renrotix.wordchallenge.model.Timeline;
import com.renrotix.wordchallenge.model.Word;
import com.renrotix.wordchallenge.util.Assets;
import com.renrotix.wordchallenge.view.gui.controls.AnimatedBox;
import com.renrotix.wordchallenge.view.gui.controls.Label;
import com.renrotix.wordchallenge.view.gui.controls.LineElement;
import com.renrotix.wordchallenge.view.gui.controls.MultiLineOverlay;
import com.renrotix.wordchallenge.view.gui.controls.TexturedBackground;
import com.renrotix.wordchallenge.view.gui.controls.TexturedBox;
import com.renrotix.wordchallenge.view.gui.parser.PropertiesParseResult;

import java.util.ArrayList;
import java.util.List;

public class TurnTableGUIFactory extends GUIFactory {
	
	/**
	 * Fixed counts of nine letter stones and nine confirmed word slots. ResultScreenGUIFactory
	 * also sizes its score rows by NUM_WORDS, so the layouts need entries 0 to 8.
	 */
	public static final int NUM_LETTERS = 9;
	public static final int NUM_WORDS = 9;	

	private static final String LETTER_PREFIX = "LETTER_";
	private static final String STONE_LABELS_PREFIX = "LABEL_LETTER_";
	/**
	 * SELECTED_LETTER_PREFIX and LINE_PREFIX hold the same string, so current word labels,
	 * selected letter boxes and placeholders all resolve to the LINE_0 to LINE_8 layout entries
	 * and share positions.
	 */
	private static final String SELECTED_LETTER_PREFIX = "LINE_";
	
	private static final String EMPTY_CLOCK = "CLOCK";
	private static final String HEADLINE = "HEADLINE";
	
	private static final String LINE_PREFIX = "LINE_";
	private static final String CLOCK_LABEL = "CLOCK_LABEL";
	
	private static final String OPPONENT_BOX = "OPPONENT_NAME_BOX";
	private static final String REMOVE_BUTTON = "REMOVE_BUTTON";
	private static final String CONFIRM_BUTTON = "CONFIRM_BUTTON";

	private static final String EMPTY_CONFIRM_BUBBLE_PREFIX = "CONFIRMED_WORD_";	
	private static final String CONFIRMED_WORD_LABELS_PREFIX = "LABEL_CONFIRMED_WORD_";

	private static final String TUTORIAL_OVERLAY = "TUTORIAL_OVERLAY";

	private static final String SCORE_LABEL = "LABEL_SCORE";

	private static final String TURN_TABLE_BACKGROUND_IMAGE = "TURN_TABLE_BACKGROUND_IMAGE";

	private static final String CURRENT_WORD_BOX = "LINE_BKG";

	private static final String CHEERING_LABEL = "CHEERING_LABEL";


	public TurnTableGUIFactory(PropertiesParseResult layout) {
		super(layout);
	}
	
	/**
	 * Builds nine stones keyed LETTER_0 to LETTER_8, all sharing one empty sprite and one select
	 * animation instance.
	 */
	public List<AnimatedBox> createEmptyLetterStones(Sprite emptyLetter, Animation selectLetterAnimation) {

		List<AnimatedBox> animatedStones = new ArrayList<AnimatedBox>();		

		for(int i=0; i<NUM_LETTERS; i++) {	
			
			AnimatedBox letterGUIElement = new AnimatedBox(LETTER_PREFIX + String.valueOf(i), layout.getGUIPosition(LETTER_PREFIX + String.valueOf(i)), emptyLetter, selectLetterAnimation);
			
			animatedStones.add(letterGUIElement);
		}	
		
		return animatedStones;
	}	
	
	public TexturedBox createEmptyClock(Sprite emptyClock) {						
		return new TexturedBox(EMPTY_CLOCK, layout.getGUIPosition(EMPTY_CLOCK), emptyClock);
	}	
	
	/**
	 * The headline uses CENTERED_VERTICAL and the cheering label LEFT, while the other labels here
	 * centre both ways.
	 */
	public Label createHeadlineLabel(String welcomeText, BitmapFont font) {				
		return new Label(HEADLINE, layout.getGUIPosition(HEADLINE), welcomeText, Label.Alignment.CENTERED_VERTICAL, font);
	}	
	
	public Label createClockLabel(String timeLeft, BitmapFont font) {				
		return new Label(CLOCK_LABEL, layout.getGUIPosition(CLOCK_LABEL), timeLeft, Label.Alignment.CENTERED_BOTH, font);
	}		
	
	/**
	 * Builds one label per letter of the current word, in order. A three-letter word yields LINE_0
	 * to LINE_2 and no labels for slots 3 and up. The letter count is not capped at NUM_LETTERS
	 * here.
	 */
	public List<Label> createWordLabels(Word currentWord, BitmapFont font) {
		
		List<Label> wordLabels = new ArrayList<Label>();
								
		int index = 0;
		
		for(Letter letter : currentWord.getLetters()) {
			wordLabels.add(new Label(SELECTED_LETTER_PREFIX + index,  layout.getGUIPosition(SELECTED_LETTER_PREFIX + String.valueOf(index)), letter.getCharacterAsString(), Label.Alignment.CENTERED_BOTH, font));
			index++;
		}
		
		return wordLabels;
	}		
	
	/**
	 * Always builds NUM_LETTERS line elements, whatever the current word length.
	 */
	public List<LineElement> createWordPlaceholders() {
		
		List<LineElement> shapes = new ArrayList<LineElement>();
		
		for(int i=0; i<NUM_LETTERS; i++) {	
			
			LineElement lineGUIElement = new LineElement(LINE_PREFIX + String.valueOf(i), layout.getGUIPosition(LINE_PREFIX + String.valueOf(i)));

			shapes.add(lineGUIElement);
		}	
		
		return shapes;
	}	
	
	
	
	/**
	 * Label i takes the character of letter i and the LABEL_LETTER_i position. The list is not
	 * capped, so its size should match the stones built by createEmptyLetterStones.
	 */
	public List<Label> createLetterLabels(List<Letter> currentLetters, BitmapFont font) {
		
		List<Label> letterTexts = new ArrayList<Label>();
								
		int index = 0;
		
		for(Letter letter : currentLetters) {
			letterTexts.add(new Label(STONE_LABELS_PREFIX + index,  layout.getGUIPosition(STONE_LABELS_PREFIX + String.valueOf(index)), letter.getCharacterAsString(), Label.Alignment.CENTERED_BOTH, font));
			index++;
		}
		
		return letterTexts;
	}	
		
	public TexturedBox createDeleteButton(Sprite deleteButtonSprite) {						
		return new TexturedBox(REMOVE_BUTTON, layout.getGUIPosition(REMOVE_BUTTON), deleteButtonSprite);
	}	
	
	public TexturedBox createConfirmButton(Sprite confirmButtonSprite) {							
		return new TexturedBox(CONFIRM_BUTTON, layout.getGUIPosition(CONFIRM_BUTTON), confirmButtonSprite); 
	}	

	public List<TexturedBox> createEmptyConfirmedWordBubbles(Sprite emptyConfirmWordBubble) {
		
		List<TexturedBox> bubbles = new ArrayList<TexturedBox>();		

		for(int i=0; i<NUM_WORDS; i++) {	
			bubbles.add(new TexturedBox(EMPTY_CONFIRM_BUBBLE_PREFIX + String.valueOf(i), layout.getGUIPosition(EMPTY_CONFIRM_BUBBLE_PREFIX + String.valueOf(i)), emptyConfirmWordBubble));
		}	

		return bubbles;
	}	
	
	public Label createCheeringLabel(String cheering, BitmapFont font) {		
		return new Label(CHEERING_LABEL, layout.getGUIPosition(CHEERING_LABEL), cheering, Label.Alignment.LEFT, font); 
	}		
	
	/**
	 * Always builds NUM_WORDS labels. The text for slot i comes from
	 * timeline.getConfirmedWordAsString(i), including slots not yet filled.
	 */
	public List<Label> createConfirmedWordLabels(Timeline timeline, BitmapFont font) {
		
		List<Label> labels = new ArrayList<Label>();
		
		for(int i=0; i<NUM_WORDS; i++) {				
			labels.add(new Label(CONFIRMED_WORD_LABELS_PREFIX + String.valueOf(i),  layout.getGUIPosition(CONFIRMED_WORD_LABELS_PREFIX + String.valueOf(i)), timeline.getConfirmedWordAsString(i), Label.Alignment.CENTERED_BOTH, font));
		}				
		
		return labels;
	}	
	
	public TexturedBox createCurrentWordBox(Sprite currentWordBoxSprite) {							
		return new TexturedBox(CURRENT_WORD_BOX, layout.getGUIPosition(CURRENT_WORD_BOX), currentWordBoxSprite); 
	}	
	
	/**
	 * The bound is NUM_WORDS while the keys are the LINE_ letter slots. With both constants at 9,
	 * this gives one box each for LINE_0 to LINE_8.
	 */
	public List<TexturedBox> createSelectedLetterBoxes(Sprite confirmedLetterBoxSprite) {
		
		List<TexturedBox> selectedLetterBoxes = new ArrayList<TexturedBox>();		

		for(int i=0; i<NUM_WORDS; i++) {
			selectedLetterBoxes.add(new TexturedBox(SELECTED_LETTER_PREFIX + String.valueOf(i), layout.getGUIPosition(SELECTED_LETTER_PREFIX + String.valueOf(i)), confirmedLetterBoxSprite));
		}	
		
		return selectedLetterBoxes;
	}

	public TexturedBox createOpponentBox(Sprite opponentBoxSprite) {		
		return new TexturedBox(OPPONENT_BOX, layout.getGUIPosition(OPPONENT_BOX), opponentBoxSprite);
	}

	/**
	 * Besides the rectangle, the overlay takes two extra values stored with the TUTORIAL_OVERLAY
	 * layout entry, read through getAdditionalParameter at positions 4 and 5. The text colour is
	 * parsed from hex.
	 */
	public MultiLineOverlay createTutorialOverlay(String tutorialText, BitmapFont font, Sprite backgroundSprite) {
		return new MultiLineOverlay(TUTORIAL_OVERLAY,  layout.getGUIPosition(TUTORIAL_OVERLAY), tutorialText, font, Color.valueOf("fffffa"), backgroundSprite, layout.getAdditionalParameter(TUTORIAL_OVERLAY, 4), layout.getAdditionalParameter(TUTORIAL_OVERLAY, 5));
	}

	
	public Label createScoreLabel(int score, BitmapFont font) {		
		return new Label(SCORE_LABEL, layout.getGUIPosition(SCORE_LABEL), String.valueOf(score), Label.Alignment.CENTERED_BOTH, font);
	}	
	
	/**
	 * Full-window background sized at call time. Returns null when getTurnTableBackgroundImage
	 * returns null.
	 */
	@Override
	public TexturedBackground createTexturedBackground(Assets assets) {
		Sprite background = assets.getTurnTableBackgroundImage();

		return background != null ? new TexturedBackground(new TexturedBox(TURN_TABLE_BACKGROUND_IMAGE, 
				new Rectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()),
		        background)) : null;
	}	
	
	
}
