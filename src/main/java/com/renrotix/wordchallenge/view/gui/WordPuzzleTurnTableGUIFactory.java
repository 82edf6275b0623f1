/*
 * Builds the score labels shown beside each letter of a turn table, taking each label's position
 * from the parsed layout under a key made from the letter's index in the list.
 */
package com.renrotix.wordchallenge.view.gui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.renrotix.wordchallenge.model.Letter;
import com.renrotix.wordchallenge.util.ScoreCalculator;
import com.renrotix.wordchallenge.view.gui.controls.Label;
import com.renrotix.wordchallenge.view.gui.parser.PropertiesParseResult;

import java.util.ArrayList;
import java.util.List;

public class WordPuzzleTurnTableGUIFactory extends TurnTableGUIFactory {

	private static final String POINT_LABELS_PREFIX = "LABEL_POINTS_LETTER_";
	
	public WordPuzzleTurnTableGUIFactory( PropertiesParseResult layout ) {
		super( layout );
	}
	
	public List<Label> createPointPerLetterLabels( List<Letter> currentLetters, BitmapFont font, ScoreCalculator scoreCalculator ) {
		List<Label> letterTexts = new ArrayList<Label>();
		int index = 0;
		for( Letter letter: currentLetters ) {
			// The label id and the layout key are the same string, so the third letter gets
			// LABEL_POINTS_LETTER_2, and its text is that letter's score as a decimal string. An
			// empty letter list gives an empty label list.
			letterTexts.add( new Label( POINT_LABELS_PREFIX + String.valueOf( index ), layout.getGUIPosition( POINT_LABELS_PREFIX + String.valueOf( index ) ), String.valueOf( scoreCalculator.getLetterScore( letter.getCharacter() ) ), Label.Alignment.LEFT, font ) );
			index++;
		}
		return letterTexts;
	}
}
