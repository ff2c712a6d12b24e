/*
 * Stand-in (runs and tests only) for the GPU behind android.opengl.GLES20: a Robolectric shadow
 * (registered in src/test/resources/robolectric.properties) that names a GL version, hands out
 * fresh shader and program names and reports shaders compiled and programs linked. Every other
 * GL call stays Robolectric's no-op.
 */
package harness;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class GLES20Shadow {
    static final String VERSION = "OpenGL ES 2.0 stand-in";
    private static int names;

    @Implementation
    protected static String glGetString(int name) {
        switch (name) {
            case GLES20.GL_VERSION: return VERSION;
            case GLES20.GL_VENDOR:
            case GLES20.GL_RENDERER: return "stand-in";
            default: return "";
        }
    }

    @Implementation
    protected static synchronized int glCreateShader(int type) {
        // Never 0, even for a bad type, unlike GL.
        return ++names;
    }

    @Implementation
    protected static synchronized int glCreateProgram() {
        return ++names;
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        // Other program queries write 0, so libGDX's ShaderProgram finds no active uniforms or
        // attributes.
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }
}
