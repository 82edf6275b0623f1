/*
 * Checks that PropertiesParser reads a layout file through Gdx.files, follows its extends key into
 * base files, and merges them so the extending file's values win. The second argument to parse, 5,
 * is added to the x of every position. The merged keys are read back through PropertiesParseResult
 * as rectangles, ints, extra list values and a background crop type.
 */
package com.renrotix.wordchallenge.view.gui.parser;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Rectangle;

public class PropertiesParserTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private void write(String name, String text) throws Exception {
		// The files are written as ISO-8859-1 bytes.
		Files.write(new File(folder.getRoot(), name).toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
	}

	@Test
	public void followsTheExtendsChainIntoOneLayout() throws Exception {
		// internal files are read from the temporary folder
		com.badlogic.gdx.Files before = Gdx.files;
		// Every Files method answers with a FileHandle in the temporary folder, named by its first
		// argument; the original is restored in finally so other tests are unaffected.
		Gdx.files = (com.badlogic.gdx.Files) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { com.badlogic.gdx.Files.class },
				(proxy, method, args) -> new FileHandle(new File(folder.getRoot(), (String) args[0])));
		try {
			parseChain();
		} finally {
			Gdx.files = before;
		}
	}

	private void parseChain() throws Exception {
		// menu.txt extends base.txt, which extends root.txt, and both menu and base define
		// headline.
		write("menu.txt", "extends = base.txt\nbutton_about = 10, 20, 100, 50\nTUTORIAL_OVERLAY = 0, 0, 10, 10,7,-3\n"
				+ "headline = 2, 4, 6, 8, 9\n");
		write("base.txt", "extends=root.txt\nlogo = 1,2,3,4\nheadline = 1,1,1,1,1\n");
		write("root.txt", "label_y_offset = 12 \ncrop_background = Bottom\n");

		PropertiesParseResult layout = new PropertiesParser().parse("menu.txt", 5);
		// x is 10 + 5 = 15, while y, width and height are unchanged; logo likewise gets x 1 + 5 =
		// 6 from base.txt.
		assertEquals(new Rectangle(15, 20, 100, 50), layout.getGUIPosition("button_about"));
		assertEquals(new Rectangle(6, 2, 3, 4), layout.getGUIPosition("logo"));
		// The trailing space after 12 still parses, and the value comes from root.txt, two levels
		// down.
		assertEquals(12, layout.getInt("label_y_offset"));
		// Values after the four rectangle numbers are read by index, so index 4 is 7 and index 5
		// is -3.
		assertEquals(7, layout.getAdditionalParameter("TUTORIAL_OVERLAY", 4));
		assertEquals(-3, layout.getAdditionalParameter("TUTORIAL_OVERLAY", 5));
		// the extending file overrides its base, and its list may have spaces
		assertEquals(new Rectangle(7, 4, 6, 8), layout.getGUIPosition("headline"));
		assertEquals(9, layout.getAdditionalParameter("headline", 4));
		// "Bottom" in mixed case maps to BOTTOM.
		assertEquals(BackgroundCropType.BOTTOM, layout.getBackgroundCropType());
		try {
			// The extends key cannot be read as a position, so the call throws.
			layout.getGUIPosition("extends");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void cropTypeIsNoneWhenAbsentAndRefusesOthers() {
		Properties properties = new Properties();
		// Without the key, the crop type is NONE; with the value "top", the test expects
		// IllegalArgumentException.
		assertEquals(BackgroundCropType.NONE, new PropertiesParseResult(properties).getBackgroundCropType());
		properties.setProperty(PropertiesParseResult.CROP_BACKGROUND_KEY, "top");
		try {
			new PropertiesParseResult(properties).getBackgroundCropType();
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
