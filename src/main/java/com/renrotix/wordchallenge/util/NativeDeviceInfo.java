/*
 * Abstraction for asking the platform for the physical screen dimensions.
 */
package com.renrotix.wordchallenge.util;

public interface NativeDeviceInfo {

	public ScreenDimension getPhysicalScreenDimensions();
	
}
