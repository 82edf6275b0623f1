package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in (test class path, ahead of android-all): Android's GLImpl loads a native library
 * when EGL10's constants are built. Nothing calls it.
 */
public class GLImpl implements GL {
}
