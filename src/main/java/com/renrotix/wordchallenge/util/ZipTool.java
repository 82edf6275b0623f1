/*
 * Converts text to and from gzip-compressed bytes in a chosen charset, and checks whether a byte
 * array starts with the gzip signature. zip encodes the string, compresses it into memory and
 * returns the bytes. unzip reads the decompressed stream in 32-byte chunks and then decodes the
 * collected bytes. Each method closes its streams in a finally block even when an exception
 * interrupts the work.
 */
package com.renrotix.wordchallenge.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ZipTool
{
	public boolean isGziped(byte[] potentiallyZippedData)
	{
		boolean gzipped = false;
		// Arrays shorter than two bytes cannot hold the two-byte signature, so they are reported
		// as not gzipped.
		if (potentiallyZippedData.length >= 2)
		{
			// Gzipped data begins with the "GZIP" magic
			// number (1F 8B)
			// see http://www.faqs.org/rfcs/rfc1952.html
			// section 2.2.*
			byte magic0 = potentiallyZippedData[0];
			byte magic1 = potentiallyZippedData[1];
			if (magic0 == (byte) 0x1f && magic1 == (byte) 0x8b)
			{
				gzipped = true;
			}
		}

		return gzipped;
	}

	public byte[] zip(String text, Charset charset) throws IOException
	{
		GZIPOutputStream zipOutputStream = null;
		ByteArrayOutputStream byteOutputStream = null;
		try
		{
			byteOutputStream = new ByteArrayOutputStream();
			zipOutputStream = new GZIPOutputStream(byteOutputStream);
			zipOutputStream.write(text.getBytes(charset));
			// Closing the gzip stream before reading the buffer flushes the last compressed data
			// and writes the gzip trailer, so the returned bytes are complete.
			zipOutputStream.close();
			byte[] temp = byteOutputStream.toByteArray();
			byteOutputStream.close();
			return temp;
		}
		finally
		{
			if (zipOutputStream != null)
			{
				zipOutputStream.close();
			}
			if (byteOutputStream != null)
			{
				byteOutputStream.close();
			}
		}
	}

	public String unzip(byte[] toUnzip, Charset charset) throws IOException
	{
		ByteArrayInputStream byteInputStream = null;
		GZIPInputStream zipInputStream = null;
		try
		{
			byteInputStream = new ByteArrayInputStream(toUnzip);
			// The stream uses a 32-byte input buffer, and the constructor throws an IOException
			// when the data does not start with a gzip header.
			zipInputStream = new GZIPInputStream(byteInputStream, 32);
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] data = new byte[32];
			int hasRead = 0;
			while (true)
			{
				hasRead = zipInputStream.read(data);
				// read returns -1 once the end of the decompressed data is reached.
				if (hasRead == -1)
				{
					break;
				}
				result.write(data, 0, hasRead);
			}
			// Decoding waits until all bytes are collected, so a multibyte character split across
			// two 32-byte chunks still decodes correctly.
			return new String(result.toByteArray(), charset);
		}
		finally
		{
			if (zipInputStream != null)
			{
				zipInputStream.close();
			}
			if (byteInputStream != null)
			{
				byteInputStream.close();
			}
		}
	}
}
