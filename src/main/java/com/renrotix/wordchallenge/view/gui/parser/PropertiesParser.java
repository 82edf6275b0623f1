package com.renrotix.wordchallenge.view.gui.parser;

import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Parses all properties files
 * 
 */
public class PropertiesParser {

	/** Key property that identifies an extended properties file */
	private static final String EXTENDS_KEY = "extends";

	public PropertiesParseResult parse(String path, int xOffset) {
		Properties properties = new Properties();

		addProperties(path, properties);

		return new PropertiesParseResult(properties, xOffset);
	}

	private void addProperties(String path, Properties properties) {

		InputStream is = Gdx.files.internal(path).read();
		try {
			properties.load(is);
		} catch (IOException e) {
			Gdx.app.error("com.renrotix.wordchallenge.util.Assets", "Error loading properties file " + path, e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				Gdx.app.error("com.renrotix.wordchallenge.util.Assets", "Error closing stream of properties file " + path,
						e);
			}

		}

		// The key is removed before recursing so the next file's own extends entry is seen; the
		// chain is followed until a file has none, all into one Properties. The keys read so far
		// are put back afterwards, so an extending file overrides its base.
		if (properties.containsKey(EXTENDS_KEY)) {
			String newPath = properties.getProperty(EXTENDS_KEY);
			properties.remove(EXTENDS_KEY);
			Properties overrides = (Properties) properties.clone();
			addProperties(newPath, properties);
			properties.putAll(overrides);
		}
	}
}
