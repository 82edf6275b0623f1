package com.renrotix.wordchallenge.view.gui;

import com.renrotix.wordchallenge.util.FontCalculator;

import java.util.ArrayList;
import java.util.List;

public class RecursiveMultiLineCalculator implements MultiLineCalculator {
	private List<String> lines;
	
	/**
	 * Lines are computed once; later font or width changes are not reflected.
	 */
	public RecursiveMultiLineCalculator(String text, FontCalculator fontCalculator, float maxWidth) {
		this.lines = calculateLines(text, fontCalculator, maxWidth);
	}
	
	@Override
	public int getLineCount() {
		return lines.size();
	}

	@Override
	public String getLine(int i) {
		return lines.get(i);
	}
	
	private List<String> calculateLines(String text, FontCalculator fontCalculator, float maxWidth) {
		List<String> lines = new ArrayList<String>();
		
		// Explicit newlines always start a new line; the do-while sends even an empty segment
		// through addLine once.
		String[] hardLines = text.split("\\n");
		for (String hardLine : hardLines) {
			do {
				hardLine = addLine(hardLine, fontCalculator, maxWidth, lines);
			} while (!hardLine.isEmpty());
		}
		
		return lines;
	}
	
	// Adds the longest fitting prefix of the text as a line and returns the part that did not fit.
	private String addLine(String text, FontCalculator fontCalculator, float maxWidth, List<String> lines) {
		String trimmed = text.trim();
		
		// A single word that does not fit gets a line of its own.
		if (fontCalculator.fitsWidth(trimmed, maxWidth) || trimmed.lastIndexOf(" ") < 0) {
			lines.add(trimmed);
			return "";
		} else {
			String withoutLastWord = trimmed.substring(0, trimmed.lastIndexOf(" "));
			// lastWord keeps its leading space; the next call trims it. Example: for "aa bb cc"
			// where only "aa bb" fits, "aa bb" is added and " cc" returned.
			String lastWord = trimmed.substring(trimmed.lastIndexOf(" "));
			// Recursion depth grows with the number of words that overflow the line.
			return addLine(withoutLastWord, fontCalculator, maxWidth, lines) + lastWord;
		}
	}
}
