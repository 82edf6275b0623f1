package com.renrotix.wordchallenge.device;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

/**
 * Device stand-in: the phone's GLES20 as libGDX's Android backend asks it (registered in
 * robolectric.properties). Shaders compile and programs link; the version is OpenGL ES 2.0. Other
 * calls stay Robolectric's no-ops.
 */
@Implements(GLES20.class)
public class DeviceGLES20 extends ShadowGLES20 {

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
	}

	@Implementation
	protected static String glGetString(int name) {
		// Vendor, renderer and extensions read empty here, not the driver's strings.
		return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
	}
}
