/*
 * Checks that ZipTool's zip and unzip round-trip a string in a given charset, and that isGziped
 * recognizes gzip data by its first two bytes, 0x1f 0x8b.
 */
package com.renrotix.wordchallenge.util;

import static org.junit.Assert.*;

import java.nio.charset.Charset;

import org.junit.Test;

public class ZipToolTest {

	@Test
	public void tellsGzipByItsMagicNumber() throws Exception {
		ZipTool zipTool = new ZipTool();
		assertTrue(zipTool.isGziped(zipTool.zip("", Charset.forName("UTF-8"))));
		// The two magic bytes alone are enough; a single byte or plain JSON text is not
		// recognized.
		assertTrue(zipTool.isGziped(new byte[] { 0x1f, (byte) 0x8b }));
		assertFalse(zipTool.isGziped(new byte[] { 0x1f }));
		assertFalse(zipTool.isGziped("{\"a\":1}".getBytes("UTF-8")));
	}

	@Test
	public void unzipGivesBackWhatWasZipped() throws Exception {
		ZipTool zipTool = new ZipTool();
		// two-byte letters across the 32-byte reads
		String text = "xääääääääääääääääääää";
		Charset utf8 = Charset.forName("UTF-8");
		// The text must come back unchanged even though its two-byte letters cross read
		// boundaries.
		assertEquals(text, zipTool.unzip(zipTool.zip(text, utf8), utf8));
	}
}
