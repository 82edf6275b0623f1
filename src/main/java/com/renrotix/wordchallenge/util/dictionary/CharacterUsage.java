/*
 * Pairs one offered character with a flag that marks whether it is currently in use.
 */
package com.renrotix.wordchallenge.util.dictionary;

class CharacterUsage
{
	Character character;
	boolean used;

	public CharacterUsage(Character character, boolean used)
	{
		this.character = character;
		this.used = used;
	}
}
