/*
 * Builds the link to a word's information page. The English code uses one site with the word
 * inserted as is, and every other code uses a second site with the word's spelling URL-encoded and
 * tracking parameters appended.
 */
package com.renrotix.wordchallenge.util;

import com.badlogic.gdx.Gdx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WordInfoURLResolver {

	private static final String ENGLISH_URL_PREFIX = "http://www.lexicon-one.example/word-profile/";
	private static final String ENGLISH_URL_POSTFIX = "";
	private static final String GERMAN_URL_PREFIX = "http://www.lexicon-two.example/woerterbuch/";
	private static final String GERMAN_URL_POSTFIX = "?utm_source=wort_duell&utm_medium=wortprofil&utm_campaign=wort_duell";
	
	private String countryCode;
	private Assets assets;

	public WordInfoURLResolver(String countryCode, Assets assets) {
		this.countryCode = countryCode;
		this.assets = assets;
	}
	
	public String resolveURL(String word) {
		
		String url;
		
		// Only the exact code "en" takes this branch. Here the word is neither encoded nor passed
		// through the assets' spelling lookup.
		if ("en".equals(countryCode)) {
			
			url = ENGLISH_URL_PREFIX + word + ENGLISH_URL_POSTFIX;
			
		} else {
			
			String urlWord = word;
			
			try {
				// Encodes the spelling from the assets, not the raw word, as UTF-8 form encoding,
				// in which spaces become '+'.
				urlWord = URLEncoder.encode(assets.getSpellingOf(word), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// If the encoding fails, urlWord still holds the raw, unencoded word, and that
				// goes into the URL.
				Gdx.app.log("com.renrotix.wordchallenge.util.WordInfoURLResolver", "Encoding Problem", e);
			}
			
			url = GERMAN_URL_PREFIX + urlWord + GERMAN_URL_POSTFIX;
			
		}
	
		return url;
		
	}
	
}
