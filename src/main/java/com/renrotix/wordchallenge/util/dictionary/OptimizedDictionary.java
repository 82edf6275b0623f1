/*
 * Finds which dictionary words can be spelled from a given collection of characters, in which
 * repeated letters count separately. The constructor sorts the words into buckets by first letter.
 * specifyCharacters then checks each word in the bucket of every distinct offered letter by
 * crossing off one matching character per letter, and it keeps the words that fit completely.
 * isValidWord throws until specifyCharacters has run; afterwards it and getAllWords read the
 * stored list.
 */
package com.renrotix.wordchallenge.util.dictionary;

import com.renrotix.wordchallenge.dao.WordChallengeDictionary;
import com.renrotix.wordchallenge.util.SmallString;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OptimizedDictionary implements WordChallengeDictionary
{
	private List<Character> validCharacters;

	// Stores all words from the dictionary.
	private List<List<SmallString>> allWords; // List of Words Lists(each index represents a letter in the alphabet)
	/**
	 * Holds the words found by the latest specifyCharacters call; getAllWords returns this same
	 * list instance.
	 */
	private List<String> validWords;

	public OptimizedDictionary(List<SmallString> allWords)
	{
		this.validCharacters = null;
		this.allWords = new ArrayList<List<SmallString>>(26);
		// initialize
		for (int i = 0; i < 26; i++)
		{
			this.allWords.add(new ArrayList<SmallString>());
		}
		// sort all words according to their first letter
		for (SmallString word : allWords)
		{
			// Words must start with an uppercase A to Z, because any other first character gives
			// an index outside 0 to 25 and get throws IndexOutOfBoundsException.
			int index = word.charAt(0) - 'A';
			this.allWords.get(index).add(word);
		}
		this.validWords = new ArrayList<String>();
	}

	@Override
	public void specifyCharacters(List<Character> characters)
	{
		this.validCharacters = characters;
		// The set visits each distinct letter once, so a bucket is not scanned twice when its
		// letter is offered twice.
		Set<Character> charSet = new HashSet<Character>(characters);
		this.validWords.clear();
		char[] allCharactersAsArray = convertToCharArray(characters);
		// buffer for the remaining characters
		char[] remainingChars = new char[allCharactersAsArray.length];
		for (Character c : charSet)
		{
			int index = c - 'A';
			for (SmallString word : this.allWords.get(index))
			{
				// fill buffer with all available characters
				System.arraycopy(allCharactersAsArray, 0, remainingChars, 0, allCharactersAsArray.length);
				char[] charsOfWord = word.toCharArray();
				boolean hasReachedEndOfWord = false;
				for (int i = 0; i < word.length(); i++)
				{
					// Repeated letters count: with offered letters A, B, C, the word "ABA" fails
					// on its second A because the only A was already crossed off.
					boolean success = findAndRemove(charsOfWord[i], remainingChars);
					if (success)
					{
						// last char has to work to be a valid word
						if (i == (word.length() - 1))
						{
							hasReachedEndOfWord = true;
						}
					}
					else
					{
						break;
					}
				}
				if (hasReachedEndOfWord)
				{
					this.validWords.add(word.toString());
				}
			}
		}
	}

	private boolean findAndRemove(char character, char[] searchWithin)
	{
		for (int i = 0; i < searchWithin.length; i++)
		{
			if (searchWithin[i] == character)
			{
				// '#' marks a used slot; it never equals an uppercase letter, so the same slot
				// cannot serve twice within one word.
				searchWithin[i] = '#';
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isValidWord(String candidate)
	{
		if (this.validCharacters == null)
		{
			throw new IllegalStateException("You have to call specifiyCharacters before asking for valid words!");
		}
		return this.validWords.contains(candidate);
	}

	@Override
	public List<String> getAllWords()
	{
		return this.validWords;
	}

	private char[] convertToCharArray(List<Character> characters)
	{
		char[] chars = new char[characters.size()];
		for (int i = 0; i < chars.length; i++)
		{
			chars[i] = characters.get(i);
		}
		return chars;
	}
}
