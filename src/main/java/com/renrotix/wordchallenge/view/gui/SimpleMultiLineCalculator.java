/*
 * Wraps text into lines once, at construction. The text is split on hard newlines, then words are
 * packed greedily while the font calculator reports that the line fits the available width. The
 * resulting list then backs getLineCount and getLine.
 */
package com.renrotix.wordchallenge.view.gui;

import com.renrotix.wordchallenge.util.FontCalculator;

import java.util.ArrayList;
import java.util.List;

public class SimpleMultiLineCalculator implements MultiLineCalculator {
	 
	private List<String> lines;

	public SimpleMultiLineCalculator(String text, FontCalculator fontCalculator, float availableWidth) {

		lines = calculateLines(text, fontCalculator, availableWidth);
		
	}

	
	@Override
	public int getLineCount() {
		return lines.size();
	}

	 
	@Override
	public String getLine(int index) {
		return lines.get(index);
	}

	
	/**
	 * A word that does not fit starts a new line even when it alone exceeds the width, so words
	 * are never broken. A hard line with no words adds nothing, e.g. "a\n\nb" yields two lines.
	 */
	private List<String> calculateLines(String text, FontCalculator fontCalculator, float availableWidth) {		
		
		List<String> lines = new ArrayList<String>();
		
        String[] hardNewLines = text.split("\n");
        for (String hardNewLine : hardNewLines) {
            String[] words = hardNewLine.split(" ");
            String currentLine = "";
            for (String word : words) {
                word = currentLine.isEmpty() ? word : " " + word;
                if (fontCalculator.fitsWidth(currentLine.toString() + word, availableWidth)) {
                    currentLine += word;                            
                } else {                    
                	if(!currentLine.isEmpty()) lines.add(currentLine);
                    currentLine = word.trim();                    
                }
            }
            
            if(!currentLine.isEmpty()) lines.add(currentLine);
            
            
        }	
        
 		
        return lines;
	}
	
	
	
}
