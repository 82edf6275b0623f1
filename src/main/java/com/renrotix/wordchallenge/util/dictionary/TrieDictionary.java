/*
 * Keeps one trie per first letter in a map of roots. insert walks down the trie, creating nodes as
 * needed, and marks the node of the word's last letter as a word end. isValidWord follows the
 * word's letters from its root and succeeds only if the final node is a word end. getAllWords does
 * a depth-first search and marks each offered character as used while it goes deeper, so no
 * character is spent twice in one word.
 */
package com.renrotix.wordchallenge.util.dictionary;

import com.renrotix.wordchallenge.dao.WordChallengeDictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This dictionary stores its words in a trie. Each trie holds all words starting with the same letter.
 * <p/>
 * The search is based on the character list passed with specifyCharacters(). This list is used to build up each possible word and if found they are returned.
 * 
 */
public class TrieDictionary implements WordChallengeDictionary
{
	private HashMap<Character, TrieNode> roots;
	/**
	 * Set by specifyCharacters; while it is null or empty, getAllWords returns a new empty list.
	 */
	private List<Character> characters;

	public TrieDictionary(List<String> words)
	{
		roots = new HashMap<Character, TrieNode>();
		insert(words);
	}

	@Override
	public boolean isValidWord(String word)
	{
		boolean found = true;
		if ((word != null) && (word.length() > 0) && roots.containsKey(word.charAt(0)))
		{
			if ((word.length() == 1) && (roots.get(word.charAt(0)).endOfWord))
			{
				return true;
			}
			else
			{
				// The root already stands for the first letter, so the search continues with the
				// rest of the word.
				found = searchFor(word.substring(1), roots.get(word.charAt(0)));
			}
		}
		else
		{
			found = false;
		}
		return found;
	}

	@Override
	public List<String> getAllWords()
	{
		if ((characters == null) || (characters.size() <= 0))
		{
			return new ArrayList<String>();
		}

		List<CharacterUsage> charList = new ArrayList<CharacterUsage>();
		for (Character character : characters)
		{
			charList.add(new CharacterUsage(character, false));
		}
		return getAllWordsFor(charList, "", roots);
	}

	public void insert(List<String> words)
	{
		for (String word : words)
		{
			insert(word);
		}
	}

	public void insert(String word)
	{
		if (!roots.containsKey(word.charAt(0)))
		{
			roots.put(word.charAt(0), new TrieNode());
		}

		// Each word needs at least two characters, because a one-letter word passes an empty
		// string to insertWord and charAt(0) throws there.
		insertWord(word.substring(1), roots.get(word.charAt(0)));
	}

	private void insertWord(String word, TrieNode node)
	{
		TrieNode nextChild;
		if (node.children.containsKey(word.charAt(0)))
		{
			nextChild = node.children.get(word.charAt(0));
		}
		else
		{
			nextChild = new TrieNode();
			node.children.put(word.charAt(0), nextChild);
		}

		// For "CAT" the root is C, insertWord("AT") gets or creates A, then insertWord("T") gets
		// or creates T and marks it as a word end.
		if (word.length() == 1)
		{
			nextChild.endOfWord = true;
		}
		else
		{
			insertWord(word.substring(1), nextChild);
		}
	}

	private boolean searchFor(String word, TrieNode node)
	{
		boolean found = true;
		if (word.length() == 0)
		{
			if (!node.endOfWord)
			{
				found = false;
			}
		}
		else
		{
			found = node.children.containsKey(word.charAt(0)) ? searchFor(word.substring(1), node.children.get(word.charAt(0))) : false;
		}

		return found;
	}

	private List<String> getAllWordsFor(List<CharacterUsage> charList, String prefix, HashMap<Character, TrieNode> nodes)
	{
		List<String> result = new ArrayList<String>();

		// Collect available characters.
		Set<Character> availableChars = new HashSet<Character>();
		for (CharacterUsage charUsage : charList)
		{
			if (!charUsage.used)
			{
				availableChars.add(charUsage.character);
			}
		}

		// Looping over distinct characters keeps the same word from being produced twice when a
		// letter is offered more than once.
		for (Character character : availableChars)
		{
			if (nodes.containsKey(character))
			{
				TrieNode node = nodes.get(character);
				String word = prefix + character;

				// Words are recorded as soon as they are reached, so a prefix that is itself a
				// word is returned along with the longer words.
				if (node.endOfWord)
				{
					result.add(word);
				}

				if (node.children.size() > 0)
				{
					CharacterUsage currentCharUsage = null;
					for (CharacterUsage charUsage : charList)
					{
						if (!charUsage.used && (charUsage.character == character))
						{
							currentCharUsage = charUsage;
							break;
						}
					}

					// The character is marked used only for this branch and released afterwards.
					// With offered A, A, B, the word "AAB" can still use both A's.
					currentCharUsage.used = true;
					result.addAll(getAllWordsFor(charList, word, node.children));
					currentCharUsage.used = false;
				}
			}
		}

		return result;
	}

	@Override
	public void specifyCharacters(List<Character> characters)
	{
		// Only stores the list; the search itself runs again on every getAllWords call.
		this.characters = characters;
	}
}
