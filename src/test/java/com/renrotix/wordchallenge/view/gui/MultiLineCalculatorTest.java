/*
 * Checks that RecursiveMultiLineCalculator breaks text into lines within a width measured by a
 * FontCalculator. The test font makes every character one unit wide, so the widths in the examples
 * are character counts.
 */
package com.renrotix.wordchallenge.view.gui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.renrotix.wordchallenge.util.FontCalculator;

public class MultiLineCalculatorTest {

	/** One unit of width per character. */
	private static final FontCalculator FONT = new FontCalculator() {
		// Width equals the character count, and text fits when its length is at most maxWidth.
		public float getTextWidth(String text) {
			return text.length();
		}

		public boolean fitsWidth(String text, float maxWidth) {
			return text.length() <= maxWidth;
		}
	};

	private static List<String> lines(MultiLineCalculator calculator) {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < calculator.getLineCount(); i++) {
			lines.add(calculator.getLine(i));
		}
		return lines;
	}

	@Test
	public void recursiveFillsEachLineWithTheLongestFittingPrefix() {
		// Width 5: "aa bb" is exactly 5, and adding " cc" would make 8, so cc starts the next
		// line.
		assertEquals(Arrays.asList("aa bb", "cc dd", "e"), lines(new RecursiveMultiLineCalculator("aa bb cc dd e", FONT, 5)));
		// "a b" is 3 wide against a limit of 2, so each word gets its own line.
		assertEquals(Arrays.asList("a", "b", "c"), lines(new RecursiveMultiLineCalculator("a b c", FONT, 2)));
		// A word wider than the limit, 7 against 5, is kept whole on its own line.
		assertEquals(Arrays.asList("toolong", "aa bb"), lines(new RecursiveMultiLineCalculator("toolong aa bb", FONT, 5)));
		// Leading and trailing spaces are dropped, each newline forces a break, and the blank line
		// between the two newlines becomes an empty line.
		assertEquals(Arrays.asList("aa", "", "bb cc", "dd"), lines(new RecursiveMultiLineCalculator(" aa\n\nbb cc dd ", FONT, 5)));
	}
}
