/*
 * Reads typed GUI values from a loaded Properties set: plain integers, a crop mode and
 * comma-separated rectangles shifted horizontally by a fixed offset. Each getter looks the key up
 * anew on every call.
 */
package com.renrotix.wordchallenge.view.gui.parser;

import com.badlogic.gdx.math.Rectangle;

import java.util.Properties;

public class PropertiesParseResult {

	public static final String CROP_BACKGROUND_KEY = "crop_background";

	private Properties properties;

	/**
	 * Added only to rectangle x values from getGUIPosition; zero by default.
	 */
	private int xOffset;

	public PropertiesParseResult(Properties properties) {
		this(properties, 0);
	}

	public PropertiesParseResult(Properties properties, int xOffset) {
		super();
		this.properties = properties;
		this.xOffset = xOffset;
	}

	public int getInt(String id) {
		// A missing key gives null here, so the call throws instead of returning a default.
		return Integer.parseInt(properties.getProperty(id).trim());
	}

	public BackgroundCropType getBackgroundCropType() {
		BackgroundCropType result;
		String cropType = properties.getProperty(CROP_BACKGROUND_KEY);

		if (cropType == null) {
			result = BackgroundCropType.NONE;
		} else if (cropType.equalsIgnoreCase("bottom")) {
			result = BackgroundCropType.BOTTOM;
		} else {
			throw new IllegalArgumentException("Property " + CROP_BACKGROUND_KEY + " has unrecognized value "
					+ cropType);
		}

		return result;
	}

	public Rectangle getGUIPosition(String id) {
		String coords = properties.getProperty(id);

		if (coords == null) {
			throw new IllegalArgumentException("Property with id " + id + " is not part of the properties file");
		}

		String[] coordsSplitted = coords.split(",");

		// With "10, 20, 30, 40" and xOffset 5 this gives x 15, y 20, width 30, height 40; entries
		// past the fourth are ignored.
		return new Rectangle(Integer.parseInt(coordsSplitted[0].trim()) + xOffset,
				Integer.parseInt(coordsSplitted[1].trim()), Integer.parseInt(coordsSplitted[2].trim()),
				Integer.parseInt(coordsSplitted[3].trim()));
	}

	/**
	 * paramNumber is a zero-based index into the same comma list, trimmed and with no xOffset.
	 */
	public int getAdditionalParameter(String id, int paramNumber) {
		String coords = properties.getProperty(id);

		if (coords == null) {
			throw new IllegalArgumentException("Property with id " + id + " is not part of the properties file");
		}

		String[] coordsSplitted = coords.split(",");

		return Integer.parseInt(coordsSplitted[paramNumber].trim());
	}
}
