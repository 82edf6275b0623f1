package com.renrotix.wordchallenge.util.dictionary;

import com.renrotix.wordchallenge.dao.WordChallengeDictionary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Trie stored in flat arrays: every node is a block of 26 slots, and slot block start + (char -
 * 'A') holds that letter.
 */
public class TrieListDictionary implements WordChallengeDictionary
{
	private List<String> validWords;
	private Set<String> validWordsSet;

	public TrieListDictionary(List<String> words)
	{
		validWords = new ArrayList<String>();
		validWordsSet = new HashSet<String>();
		// approx. size
		int initialSize = 7000000;
		childPointer = new int[initialSize];
		validWord = new boolean[initialSize];
		insertNewChilds();
		insert(words);
	}

	/**
	 * Start of a slot's child block, or -1 when it has none.
	 */
	int[] childPointer;
	/**
	 * True when the path ending at this slot spells a word.
	 */
	boolean[] validWord;
	private int maxNodes = 0;

	private void insert(List<String> words)
	{
		for (String word : words)
		{
			insert(word);
		}
	}

	private void insert(String word)
	{
		int nextPosition = 0;
		int nodeIndex = 0;
		int wordLength = word.length();
		for (int i = 0; i < wordLength; i++)
		{
			final int position = nextPosition;
			final char c = word.charAt(i);
			final int offset = getOffset(c);
			nodeIndex = position + offset;
			// is now a leaf
			if (i < (wordLength - 1) && childPointer[nodeIndex] == -1)
			{
				insertLeafs(nodeIndex);
			}
			nextPosition = childPointer[nodeIndex];
		}
		// from now on it is a valid word
		validWord[nodeIndex] = true;
	}

	private void insertLeafs(int nodeIndex)
	{
		childPointer[nodeIndex] = maxNodes;
		insertNewChilds();
	}

	private void insertNewChilds()
	{
		for (int i = maxNodes; i < (maxNodes + 26); i++)
		{
			childPointer[i] = -1; // -1 =^ no child
			validWord[i] = false; // not a valid word
		}
		maxNodes += 26;
	}

	/**
	 * Transforms the char into an array index.
	 * 
	 * @param c the character to transform
	 * @return the index representing the given character in the trie
	 */
	private int getOffset(char c)
	{
		return c - 'A';
	}

	/**
	 * Needs a non-empty word of 'A' to 'Z'; a mere prefix ends on an unmarked slot and is false.
	 */
	@Override
	public boolean isValidWord(String toTest)
	{
		int position = 0;
		final int lastChar = toTest.length() - 1;
		for (int i = 0; i < lastChar; i++)
		{
			final char c = toTest.charAt(i);
			final int nodeIndex = position + getOffset(c);
			if (childPointer[nodeIndex] == -1)
			{
				return false;
			}
			position = childPointer[nodeIndex];
		}
		final char c = toTest.charAt(lastChar);
		final int nodeIndex = position + getOffset(c);
		return validWord[nodeIndex];
	}

	@Override
	public List<String> getAllWords()
	{
		return validWords;
	}

	/**
	 * Uses exactly the first nine characters; fewer than nine throws IndexOutOfBoundsException.
	 */
	@Override
	public void specifyCharacters(List<Character> characters)
	{
		validWordsSet.clear();
		// build circuit
		boolean used[] = new boolean[9];
		char[] word = new char[9];
		char[] chars = new char[9];
		for (int i = 0; i < 9; i++)
		{
			chars[i] = characters.get(i);
		}
		int wordLength = 0;
		int position = 0;
		checkNode(word, wordLength, position, chars, used);
		// The set drops words reached through different tiles with the same letter, such as two
		// E's.
		validWords = new ArrayList<String>(validWordsSet);
	}

	/**
	 * Backtracking search: word holds the current prefix, overwritten at depth wordLength, so
	 * words are at most nine letters.
	 */
	private void checkNode(char[] word, int wordLength, int position, char[] characters, boolean[] used)
	{
		// check every char of the charSet
		for (int i = 0; i < 9; i++)
		{
			// is this char already used?
			if (!used[i])
			{
				used[i] = true;
				final Character c = characters[i];
				word[wordLength] = c;
				// get index of this char in the childlist of the node
				final int offset = getOffset(word[wordLength]);
				final int nodeIndex = position + offset;
				// the current prefix is a complete word
				if (validWord[nodeIndex])
				{
					validWordsSet.add(new String(word, 0, wordLength + 1));
				}
				// Process further
				if (childPointer[nodeIndex] != -1)
				{
					checkNode(word, wordLength + 1, childPointer[nodeIndex], characters, used);
				}
				used[i] = false;
			}
		}
	}
}
