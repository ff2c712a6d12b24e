/*
 * Stand-in (runs and tests only) for Android's com.google.android.gles_jni.EGLContextImpl, whose
 * GL is native: a context handle with no GL behind it (EGL10.EGL_NO_CONTEXT is one).
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        // Android's returns a GL object; here null.
        return null;
    }
}
