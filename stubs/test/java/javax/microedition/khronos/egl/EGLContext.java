package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in (test class path, ahead of android-all): Android's EGLContext builds a native EGL.
 * This EGL10 reports one display and one config; every other call answers false, 0 or null.
 */
public abstract class EGLContext {

	private static final EGLDisplay DISPLAY = new EGLDisplay() {
	};
	private static final EGLConfig CONFIG = new EGLConfig() {
	};

	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				switch (method.getName()) {
				case "eglGetDisplay":
					return DISPLAY;
				case "eglInitialize":
					return true;
				// The attribute list is ignored: one config is always returned, where real EGL
				// returns only configs matching it.
				case "eglChooseConfig":
					EGLConfig[] configs = (EGLConfig[]) args[2];
					if (configs != null && configs.length > 0) {
						configs[0] = CONFIG;
					}
					((int[]) args[4])[0] = 1;
					return true;
				default:
					Class<?> type = method.getReturnType();
					return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
				}
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
