/*
 * Creates and compiles one OpenGL ES shader object on the GL context current on the calling
 * thread.
 */
package app.parcel2;

import android.opengl.GLES20;
import android.util.Log;

public abstract class ShaderCompiler {
    // Returns 0 if the shader could not be created or compiled.
    public static int compile(int shaderType, String shaderSource) {
        // This one-slot array receives the compile status from glGetShaderiv.
        int[] compileStatus = new int[1];
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, shaderSource);
            GLES20.glCompileShader(shader);
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
            if (compileStatus[0] == 0) {
                // The driver's info log is read before the shader is deleted, because the handle
                // is no longer valid afterwards.
                Log.e("PSCESShaderGLES3", GLES20.glGetShaderInfoLog(shader));
                // Deleting the failed shader frees the GL object, so a caller that gets 0 has
                // nothing to clean up.
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }
}
