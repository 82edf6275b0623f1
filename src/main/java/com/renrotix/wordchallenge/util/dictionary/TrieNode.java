/*
 * A trie node that holds a word-end flag and child nodes keyed by the next character.
 */
package com.renrotix.wordchallenge.util.dictionary;

import java.util.HashMap;

public class TrieNode
{
	public TrieNode parent;
	public Boolean endOfWord;
	public HashMap<Character, TrieNode> children;

	public TrieNode()
	{
		endOfWord = false;
		children = new HashMap<Character, TrieNode>();
	}
}
