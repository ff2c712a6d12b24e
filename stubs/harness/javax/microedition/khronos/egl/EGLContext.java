/*
 * Stand-in (runs and tests only) for Android's javax.microedition.khronos.egl.EGLContext, whose
 * EGL is native and cannot start on the JVM. It sits ahead of android-all on the test class path.
 * getEGL() answers like a device with one GLES2 config: eglChooseConfig finds 1 config,
 * eglGetConfigAttrib answers 8, other calls answer true, 0 or null. No GL is behind it.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Unlike Android's EGL, eglChooseConfig never fills the configs array, and eglGetConfigAttrib
 * writes 8 for whichever attribute is asked.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglChooseConfig":
                        int[] count = (int[]) args[4];
                        if (count != null && count.length > 0)
                            count[0] = 1;
                        return true;
                    case "eglGetConfigAttrib":
                        ((int[]) args[3])[0] = 8;
                        return true;
                    default:
                        Class<?> type = method.getReturnType();
                        if (type == boolean.class)
                            return true;
                        if (type == int.class)
                            return 0;
                        return null;
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
