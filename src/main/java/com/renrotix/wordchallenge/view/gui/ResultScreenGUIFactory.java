/*
 * Builds the controls of the match result screen. Each factory method looks up a screen rectangle
 * in the parsed layout under a fixed string key, then wraps it with the given sprite, font or text
 * into a box, label, overlay or button. Per-word rows use a key prefix plus a zero-based index.
 * Score texts come from the supplied ScoreCalculator, so the caller should pass the same word
 * lists and remaining seconds to the total, per-word and time-bonus methods to keep the shown
 * numbers consistent. The factory holds no state beyond the inherited layout.
 */
package com.renrotix.wordchallenge.view.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.renrotix.wordchallenge.util.Assets;
import com.renrotix.wordchallenge.util.ScoreCalculator;
import com.renrotix.wordchallenge.view.gui.controls.Label;
import com.renrotix.wordchallenge.view.gui.controls.NonTextualButton;
import com.renrotix.wordchallenge.view.gui.controls.Overlay;
import com.renrotix.wordchallenge.view.gui.controls.TextualButton;
import com.renrotix.wordchallenge.view.gui.controls.TexturedBackground;
import com.renrotix.wordchallenge.view.gui.controls.TexturedBox;
import com.renrotix.wordchallenge.view.gui.parser.PropertiesParseResult;

import java.util.ArrayList;
import java.util.List;

public class ResultScreenGUIFactory extends GUIFactory {

	/**
	 * Every constant here except the two button captions is a layout key and also becomes the
	 * element id, so each must match an entry name in the parsed layout properties.
	 */
	private static final String BACKGROUND_IMAGE_RESULT_SCREEN = "backgroung_image_result_screen";
	
	private static final String PLAYER_NAMES_BOX = "player_names_box";	
	private static final String MATCH_RESULT_BOX = "match_result_box";	
	
	private static final String PLAYER_NAME_LABEL = "player_name";
	private static final String OPPONENT_NAME_LABEL = "opponent_name";
	
	private static final String RESULT_PLAYER_LABEL = "match_result_player";
	private static final String RESULT_OPPONENT_LABEL = "match_result_opponent";
	
	private static final String CONTINUE_BUTTON = "button_continue";	
	
	private static final String OVERLAY = "overlay_headline";
	
	/**
	 * Public prefixes: the full key is the prefix followed by a zero-based index, e.g.
	 * player_word_ plus 3 gives player_word_3.
	 */
	public static final String PLAYER_WORD_LABEL = "player_word_";
	public static final String OPPONENT_WORD_LABEL = "opponent_word_";
	
	/**
	 * Prefixes for the per-word info buttons, indexed the same way as the word labels.
	 */
	public static final String WORD_INFO_BUTTON_PLAYER = "player_word_info_";
	public static final String WORD_INFO_BUTTON_OPPONENT = "opponent_word_info_";
	
	private static final String LEADERBOARD_LABEL = "leaderboard_info";
	
	private static final String TIMEBONUS_BOX = "timebonus";
	private static final String TIMEBONUS_PLAYER_LABEL = "player_timebonus_desc";
	private static final String TIMEBONUS_OPPONENT_LABEL = "opponent_timebonus_desc";	
	private static final String TIMEBONUS_OPPONENT = "opponent_timebonus";
	private static final String TIMEBONUS_PLAYER = "player_timebonus";	
	
	/**
	 * Score and score-line prefixes are indexed 0 to NUM_WORDS - 1, giving e.g. words_0 to
	 * words_8.
	 */
	private static final String PLAYER_SCORE_LABEL = "player_score_";
	private static final String OPPONENT_SCORE_LABEL = "opponent_score_";		
	private static final String SCORE_LINE = "words_";

	private static final String BUTTON_REVENGE = "button_revenge";
	/**
	 * Caption text shown on the button, not a layout key.
	 */
	private static final String BUTTON_REVENGE_TEXT = "Revenge";
	
	private static final String BUTTON_RESULT_CLOSE = "button_result_close";
	private static final String BUTTON_RESULT_CLOSE_TEXT = "Close";	
	
	private static final String GOOGLE_PLUS_BUTTON = "google_plus_button";


	public ResultScreenGUIFactory(PropertiesParseResult layout) {
		super(layout);		
	}

	/**
	 * Both captioned buttons hand a layout key, a fixed English caption and the assets to the
	 * inherited createTextualScoreButton.
	 */
	public TextualButton createButtonResultClose(Assets assets) {				
		return createTextualScoreButton(BUTTON_RESULT_CLOSE, BUTTON_RESULT_CLOSE_TEXT, assets);
	}

	public TextualButton createButtonRevenge(Assets assets) {				
		return createTextualScoreButton(BUTTON_REVENGE, BUTTON_REVENGE_TEXT, assets);
	}	
	
	/**
	 * The box takes the sprite as given, and the layout key doubles as its id.
	 */
	public TexturedBox createPlayerNamesBox(Sprite boxSprite) {		
		return new TexturedBox(PLAYER_NAMES_BOX, layout.getGUIPosition(PLAYER_NAMES_BOX), boxSprite);
	}
	
	public TexturedBox createMatchResultBox(Sprite boxSprite) {		
		return new TexturedBox(MATCH_RESULT_BOX, layout.getGUIPosition(MATCH_RESULT_BOX), boxSprite);	
	}
	 
	
	/**
	 * Always builds NUM_WORDS rows (9), keyed words_0 through words_8, all sharing the one sprite
	 * instance no matter how many words were played.
	 */
	public List<TexturedBox> createScoreLines(Sprite scoreLineSprite) {
		List<TexturedBox> scoreLines = new ArrayList<TexturedBox>();
		
		for(int i=0; i<TurnTableGUIFactory.NUM_WORDS; i++) {
			scoreLines.add(new TexturedBox(SCORE_LINE + String.valueOf(i), layout.getGUIPosition(SCORE_LINE + String.valueOf(i)), scoreLineSprite));
		}
		
		return scoreLines;

	}
	
	/**
	 * Name labels centre the given text both ways within their layout rectangles.
	 */
	public Label createOpponentNameLabel(String opponentName, BitmapFont font) {
		return new Label(OPPONENT_NAME_LABEL, layout.getGUIPosition(OPPONENT_NAME_LABEL), opponentName, Label.Alignment.CENTERED_BOTH, font);		
	}

	public Label createPlayerNameLabel(String currentPlayerName, BitmapFont font) {
		return new Label(PLAYER_NAME_LABEL,  layout.getGUIPosition(PLAYER_NAME_LABEL), currentPlayerName, Label.Alignment.CENTERED_BOTH, font);		
	}

	/**
	 * The total is recomputed by calculateTotalScore from the word list and remaining seconds and
	 * shown as a decimal string, e.g. a total of 42 shows "42".
	 */
	public Label createOpponentResultLabel(List<String> currentOpponentWords, long remainingSeconds, BitmapFont font, ScoreCalculator scoreCalculator) {
		
		int score = scoreCalculator.calculateTotalScore(currentOpponentWords, remainingSeconds);
		
		return new Label(RESULT_OPPONENT_LABEL,  layout.getGUIPosition(RESULT_OPPONENT_LABEL), String.valueOf(score), Label.Alignment.CENTERED_BOTH, font);		
	}

	public Label createPlayerResultLabel(List<String> currentPlayerWords, long remainingSeconds, BitmapFont font, ScoreCalculator scoreCalculator) {
		
		int score = scoreCalculator.calculateTotalScore(currentPlayerWords, remainingSeconds);
		
		return new Label(RESULT_PLAYER_LABEL,  layout.getGUIPosition(RESULT_PLAYER_LABEL), String.valueOf(score), Label.Alignment.CENTERED_BOTH, font);		
	}	

    /**
     * The headline overlay draws its text in a fixed colour, parsed from hex by Color.valueOf,
     * over the given background sprite.
     */
    public Overlay createOverlay(String headline, BitmapFont font, Sprite background) {		
		return new Overlay(OVERLAY,  layout.getGUIPosition(OVERLAY), headline, font, Color.valueOf("fffffa"), background);
	}		

	/**
	 * Returns "" instead of throwing when the list is null or has no entry at index; e.g. index 5
	 * on a 3-word list gives "".
	 */
	private String getWordByIndex(int index, List<String> words) {		
		if(words == null || words.size() <= index) return ""; 		
		return words.get(index);
	}
	
	public List<Label> createOpponentWordsLabels(List<String> currentOpponentWords, BitmapFont font) {
		return createWordsLabels(OPPONENT_WORD_LABEL, currentOpponentWords, font);
	}

	
	public List<Label> createPlayerWordsLabels(List<String> currentPlayerWords, BitmapFont font) {
		return createWordsLabels(PLAYER_WORD_LABEL, currentPlayerWords, font);
	}	

	/**
	 * Unlike the score rows, this builds one label per word actually present. A null or empty list
	 * yields an empty list, and two words yield keys prefix0 and prefix1. Because i stays below
	 * the size, getWordByIndex never falls back to "" here.
	 */
	private List<Label> createWordsLabels(String prefix, List<String> words, BitmapFont font) {

		List<Label> wordLabels = new ArrayList<Label>();												

		int numWords = 0;
		if (words != null) {
			numWords = words.size();
		}
		
		for (int i=0; i<numWords; i++) {
			wordLabels.add(createWordLabel(prefix, i, getWordByIndex(i, words), font));						
		}
		
		return wordLabels;
		
	}

	/**
	 * The same prefix+position string serves both as the label id and as the layout key.
	 */
	public Label createWordLabel(String prefix, int position, String word, BitmapFont font) {						
		return new Label(prefix + String.valueOf(position),  layout.getGUIPosition(prefix + String.valueOf(position)), word, Label.Alignment.CENTERED_BOTH, font);
	}	
	
	public List<Label> createOpponentScoreLabels(List<String> currentOpponentWords, BitmapFont font, ScoreCalculator scoreCalculator) {
		return createScoreLabels(OPPONENT_SCORE_LABEL, currentOpponentWords, font, scoreCalculator);
	}

	
	public List<Label> createPlayerScoreLabels(List<String> currentPlayerWords, BitmapFont font, ScoreCalculator scoreCalculator) {
		return createScoreLabels(PLAYER_SCORE_LABEL, currentPlayerWords, font, scoreCalculator);
	}	
	
	/**
	 * Always builds NUM_WORDS labels, padding missing words with "" through getWordByIndex. With
	 * words [CAT, DOG], slots 0 and 1 score those words and slots 2 to 8 show calculateWordScore
	 * of "".
	 */
	private List<Label> createScoreLabels(String prefix, List<String> words, BitmapFont font, ScoreCalculator scoreCalculator) {
		
		List<Label> scoreLabels = new ArrayList<Label>();
		
		for (int i=0; i<TurnTableGUIFactory.NUM_WORDS; i++) {
			scoreLabels.add(new Label(prefix + String.valueOf(i),  layout.getGUIPosition(prefix + String.valueOf(i)), String.valueOf(scoreCalculator.calculateWordScore(getWordByIndex(i,words))), Label.Alignment.CENTERED_BOTH, font));						
		}
		
		return scoreLabels;
	}	

	public Label createLeaderboardInfoLabel(String text, BitmapFont font) {
		return new Label(LEADERBOARD_LABEL,  layout.getGUIPosition(LEADERBOARD_LABEL), text, Label.Alignment.CENTERED_BOTH, font);
	}	
	
	/**
	 * Unlike the close and revenge buttons, the caption and both state sprites are supplied by the
	 * caller.
	 */
	public TextualButton createContinueButton(String text, BitmapFont font, Sprite buttonUnclicked, Sprite buttonClicked) {		
		return new TextualButton(CONTINUE_BUTTON, layout.getGUIPosition(CONTINUE_BUTTON), text, font, buttonUnclicked, buttonClicked);
	}	
	
	public Label createTimeBonusLabelOpponent(String text, BitmapFont font) {
		return new Label(TIMEBONUS_OPPONENT_LABEL,  layout.getGUIPosition(TIMEBONUS_OPPONENT_LABEL), text, Label.Alignment.CENTERED_BOTH, font);
	}

	public Label createTimeBonusLabelPlayer(String text, BitmapFont font) {
		return new Label(TIMEBONUS_PLAYER_LABEL,  layout.getGUIPosition(TIMEBONUS_PLAYER_LABEL), text, Label.Alignment.CENTERED_BOTH, font);
	}


	/**
	 * Shows only calculateTimeBonus of the remaining seconds. This is separate from the result
	 * label, which receives the same seconds through calculateTotalScore.
	 */
	public Label createTimeBonusOpponent(long currentOpponentRemainingSeconds, BitmapFont font, ScoreCalculator scoreCalculator) {		
		
		String timeBonus = String.valueOf(scoreCalculator.calculateTimeBonus(currentOpponentRemainingSeconds));
		
		return new Label(TIMEBONUS_OPPONENT,  layout.getGUIPosition(TIMEBONUS_OPPONENT), timeBonus, Label.Alignment.CENTERED_BOTH, font);				
	}

	public Label createTimeBonusPlayer(long currentPlayerRemainingSeconds, BitmapFont font, ScoreCalculator scoreCalculator) {		
		
		String timeBonus = String.valueOf(scoreCalculator.calculateTimeBonus(currentPlayerRemainingSeconds));
		
		return new Label(TIMEBONUS_PLAYER,  layout.getGUIPosition(TIMEBONUS_PLAYER), timeBonus, Label.Alignment.CENTERED_BOTH, font);				
	}		
	
	public TexturedBox createTimeBonusBox(Sprite timeBonusBoxSprite) {					
		return new TexturedBox(TIMEBONUS_BOX, layout.getGUIPosition(TIMEBONUS_BOX), timeBonusBoxSprite);
	}					
	
	
	/**
	 * Builds one button per word in the list (none for null), keyed opponent_word_info_0 upward.
	 * Both state sprites come from getWordInfoButtonSprite with false and true, and the word
	 * itself is the last argument to createNonTextualButton. Button i lines up with word label i
	 * only if the caller passes the same ordering to createOpponentWordsLabels.
	 */
	public List<NonTextualButton> createOpponentWordInfoButtons(
			Assets assets, List<String> sortedOpponentWords) {
        
		List<NonTextualButton> opponentWordInfoButtons = new ArrayList<NonTextualButton>();								
												
		int numWords = 0;
		if (sortedOpponentWords != null) {
			numWords = sortedOpponentWords.size();
		}
				
		for (int i=0; i<numWords; i++) {			
			opponentWordInfoButtons.add(createNonTextualButton(WORD_INFO_BUTTON_OPPONENT + String.valueOf(i), 
													         assets.getWordInfoButtonSprite(false),
													         assets.getWordInfoButtonSprite(true),
													         sortedOpponentWords.get(i)));														         
		}				
		
		return opponentWordInfoButtons;
		
	}

	/**
	 * Mirrors the opponent version, using the player_word_info_ prefix.
	 */
	public List<NonTextualButton> createPlayerWordInfoButtons(
			Assets assets, List<String> sortedPlayerWords) {
		
        
		List<NonTextualButton> playerWordInfoButtons = new ArrayList<NonTextualButton>();								
												
		int numWords = 0;
		if (sortedPlayerWords != null) {
			numWords = sortedPlayerWords.size();
		}
				
		for (int i=0; i<numWords; i++) {			
			playerWordInfoButtons.add(createNonTextualButton(WORD_INFO_BUTTON_PLAYER + String.valueOf(i), 
													         assets.getWordInfoButtonSprite(false),
													         assets.getWordInfoButtonSprite(true),
													         sortedPlayerWords.get(i)));														         
		}				
		
		return playerWordInfoButtons;
	}	

	
	/**
	 * Covers the whole window using its size at the moment of the call rather than a layout entry.
	 * Returns null when the assets supply no result background, so callers must handle a missing
	 * background.
	 */
	@Override
	public TexturedBackground createTexturedBackground(Assets assets) {
		Sprite background = assets.getResultBackgroundImage();

		return background != null ? new TexturedBackground(new TexturedBox(BACKGROUND_IMAGE_RESULT_SCREEN, 
				new Rectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()),
		        background)) : null;		
	}
	
	
	
	/**
	 * The sprites are the false and true variants from getGooglePlusButton, and the final argument
	 * is null where the word info buttons pass their word.
	 */
	public NonTextualButton createGooglePlusButton(Assets assets) {
		return createNonTextualButton(GOOGLE_PLUS_BUTTON, 
			     assets.getGooglePlusButton(false),
			     assets.getGooglePlusButton(true),					         
			     null);
	}	
	
}
