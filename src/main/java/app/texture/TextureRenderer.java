/*
 * Draws one texture over the whole viewport, loading it from the file at path on each drawFrame
 * call made while path is non-null. initProgram must run first to build the shader program and
 * find the sampler location, and onSizeChanged supplies the viewport size. The constructor picks
 * the variant. Variant 0 decodes an image through BitmapFactory and uses GLSL ES 1.00 shaders.
 * Variant 1 uploads compressed data from a file with a 16-byte header and uses GLSL ES 3.00
 * shaders. After each draw it clears pending and re-sends the controller's latest path if it
 * differs from the one just drawn.
 */
package app.texture;

import static android.opengl.GLES20.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import app.gl.GlRenderer;

import app.parcel2.ShaderCompiler;

import app.io.StreamUtils;
import ef.ByteSink;

public final class TextureRenderer implements GlRenderer {
  /**
   * File to load. TextureController sets it and nothing here clears it, so every later frame
   * reloads the same file.
   */
  public String path;
  /**
   * True from the controller's request until the end of the next drawFrame that draws; while true,
   * new paths are only stored by the controller.
   */
  public Boolean pending;
  public int program;
  public int textureUniform;
  public int viewHeight;
  public int viewWidth;
  /**
   * Name of the current GL texture, or -1 before the first load; any other value makes the next
   * load delete textureIds[0] first.
   */
  public int textureId;
  /**
   * One-slot array shared by glGenTextures and glDeleteTextures, so it holds the most recently
   * generated name.
   */
  public final int[] textureIds;
  public final FloatBuffer vertexBuffer;
  public final ShortBuffer indexBuffer;
  public final TextureController owner;
  /**
   * 0 for the bitmap path, 1 for the compressed-file path; fixed by which constructor ran.
   */
  public final int variant;

  public TextureRenderer(TextureController owner) {
    super();
    variant = 0;
    path = null;
    pending = Boolean.FALSE;
    textureId = -1;
    this.owner = owner;
    textureIds = new int[1];
    // Four vertices of five floats each: x, y, z, then u, v. The corners run top-left,
    // bottom-left, bottom-right, top-right across clip space, with v = 0 at the top, so the first
    // image row is drawn at the top.
    vertexBuffer = ByteBuffer.allocateDirect(20 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    vertexBuffer.put(new float[] { -1.0F, 1.0F, 0.0F, 0.0F, 0.0F, -1.0F, -1.0F, 0.0F, 0.0F, 1.0F, 1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, 1.0F, 0.0F }).position(0);
    // Indices 0,1,2 and 0,2,3 split the quad into two triangles sharing the diagonal from vertex 0
    // to vertex 2.
    indexBuffer = ByteBuffer.allocateDirect(6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
    indexBuffer.put(new short[] { 0, 1, 2, 0, 2, 3 }).position(0);
  }

  /**
   * Builds the same geometry as the other constructor; only variant differs, and it selects the
   * compressed-file path.
   */
  public TextureRenderer(TextureController owner, byte spec) {
    super();
    variant = 1;
    path = null;
    pending = Boolean.FALSE;
    textureId = -1;
    this.owner = owner;
    textureIds = new int[1];
    vertexBuffer = ByteBuffer.allocateDirect(20 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    vertexBuffer.put(new float[] { -1.0F, 1.0F, 0.0F, 0.0F, 0.0F, -1.0F, -1.0F, 0.0F, 0.0F, 1.0F, 1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, 1.0F, 0.0F }).position(0);
    indexBuffer = ByteBuffer.allocateDirect(6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
    indexBuffer.put(new short[] { 0, 1, 2, 0, 2, 3 }).position(0);
  }

  @Override
  public final void drawFrame() {
    switch(variant){
      case 0: {
        // Nothing is drawn until the controller has supplied a path.
        if(path != null) {
          TextureController owner = (TextureController)this.owner;
          ShortBuffer indexBuffer = this.indexBuffer;
          int[] textureIds = this.textureIds;
          FloatBuffer vertexBuffer = this.vertexBuffer;
          // textureIds[0] still holds the previous name here, so the old texture is freed before a
          // new one takes its slot.
          if(textureId != -1)
            glDeleteTextures(1, textureIds, 0);
          final String path = this.path;
          glGenTextures(1, textureIds, 0);
          int textureId = textureIds[0];
          if(textureId != 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Turns off density scaling, so the texture keeps the file's pixel dimensions.
            opts.inScaled = false;
            Bitmap bmp = BitmapFactory.decodeFile(path, opts);
            glBindTexture(GL_TEXTURE_2D, textureId);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
            // If the file fails to decode, the texture stays bound with no image and drawing still
            // goes on.
            if(bmp != null) {
              GLUtils.texImage2D(GL_TEXTURE_2D, 0, bmp, 0);
              bmp.recycle();
            }
          }
          // A zero name means glGenTextures failed, and the error text is built from glGetError.
          if(textureId != 0) {
            this.textureId = textureId;
          } else {
            throw new RuntimeException("Error loading texture: " + glGetError() + ", " + glGetString(glGetError()));
          }
          glViewport(0, 0, viewWidth, viewHeight);
          glClear(16384);
          glUseProgram(program);
          glEnable(GL_BLEND);
          glBlendFunc(770, 771);
          // The 20-byte stride is five floats. Moving the position to 3 makes attribute 1 start at
          // the u, v pair of the first vertex.
          vertexBuffer.position(0);
          glVertexAttribPointer(0, 3, 5126, false, 20, this.vertexBuffer);
          vertexBuffer.position(3);
          glVertexAttribPointer(1, 2, 5126, false, 20, this.vertexBuffer);
          glEnableVertexAttribArray(0);
          glEnableVertexAttribArray(1);
          // The sampler uniform is set to 0 so it reads from the texture unit activated here.
          glActiveTexture(33984);
          glBindTexture(GL_TEXTURE_2D, this.textureId);
          glUniform1i(textureUniform, 0);
          glDrawElements(4, 6, 5123, indexBuffer);
          final TextureController controller = ((TextureController)owner);
          final String currentTexturePath = this.path;
          ((TextureRenderer)controller.renderer).pending = Boolean.FALSE;
          if(!currentTexturePath.equals(controller.texturePath))
            controller.onTexturePath(controller.texturePath);
        }
        return;
      }
      default: {
        if(path != null) {
          TextureController owner = (TextureController)this.owner;
          ShortBuffer indexBuffer = this.indexBuffer;
          int[] textureIds = this.textureIds;
          FloatBuffer vertexBuffer = this.vertexBuffer;
          if(textureId != -1)
            glDeleteTextures(1, textureIds, 0);
          final String path = this.path;
          glGenTextures(1, textureIds, 0);
          int textureId = textureIds[0];
          glBindTexture(GL_TEXTURE_2D, textureId);
          // Uses linear filtering and repeat wrapping, unlike the nearest filtering of variant 0.
          glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
          glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
          glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
          glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);
          InputStream in = null;
          try {
            in = new FileInputStream(new File(path));
          } catch(IOException e) {
            e.printStackTrace();
          }
          try {
            if(in != null) {
              try {
                byte[] arry;
                int bufferSize = StreamUtils.bufferSize;
                ByteSink bs = new ByteSink();
                // The whole file is copied into the sink and read back as arry.
                StreamUtils.copy(in, bs);
                arry = bs.toByteArray();
                // 16-byte header; width and height are big-endian shorts at offsets 12 and 14
                ByteBuffer bb = ByteBuffer.allocateDirect(arry.length).order(ByteOrder.LITTLE_ENDIAN);
                // bb holds the entire file with its position at 16, so only the payload after the
                // header is passed, with length arry.length - 16.
                bb.put(arry).position(16);
                // The header is copied into a big-endian buffer so getShort reads it in that
                // order. For example, bytes 0x01 0x00 at offset 12 give width 256. getShort is
                // signed, so values above 32767 come out negative.
                ByteBuffer bb1 = ByteBuffer.allocateDirect(16).order(ByteOrder.BIG_ENDIAN);
                bb1.put(arry, 0, 16).position(0);
                glCompressedTexImage2D(GL_TEXTURE_2D, 0, 37496, bb1.getShort(12), bb1.getShort(14), 0, arry.length - 16, bb);
              } catch(Exception ex) {
                Log.e("load ETC2", "Could not load ETC2 texture: " + ex);
              }
            }
          } finally {
            if(in != null) {
              try {
                in.close();
              } catch(Exception ex) {}
            }
          }
          // Unlike variant 0, a zero texture name is stored without raising an error.
          this.textureId = textureId;
          glViewport(0, 0, viewWidth, viewHeight);
          glClear(16384);
          glUseProgram(program);
          glEnable(GL_BLEND);
          glBlendFunc(770, 771);
          vertexBuffer.position(0);
          glVertexAttribPointer(0, 3, 5126, false, 20, this.vertexBuffer);
          vertexBuffer.position(3);
          glVertexAttribPointer(1, 2, 5126, false, 20, this.vertexBuffer);
          glEnableVertexAttribArray(0);
          glEnableVertexAttribArray(1);
          glActiveTexture(33984);
          glBindTexture(GL_TEXTURE_2D, this.textureId);
          glUniform1i(textureUniform, 0);
          glDrawElements(4, 6, 5123, indexBuffer);
          final TextureController controller = ((TextureController)owner);
          final String currentTexturePath = this.path;
          ((TextureRenderer)controller.renderer).pending = Boolean.FALSE;
          if(!currentTexturePath.equals(controller.texturePath))
            controller.onTexturePath(controller.texturePath);
        }
        return;
      }
    }
  }

  @Override
  public final void initProgram() {
    switch(variant){
      case 0: {
        // status receives the link result from glGetProgramiv.
        int[] status = new int[1];
        int vertexShader = ShaderCompiler.compile(35633, "attribute vec4 a_position;                 \nattribute vec2 a_texCoord;                 \nvarying vec2 v_texCoord;                   \nvoid main()                  \t\t\t\t\n{                            \t\t\t\t\n   gl_Position = a_position; \t\t\t\t\n   v_texCoord = a_texCoord;  \t\t\t\t\n}                            \t\t\t\t\n");
        int program = 0;
        // A result of 0 from ShaderCompiler.compile is treated as failure, and every failure
        // leaves program at 0.
        if(vertexShader != 0) {
          int fragmentShader = ShaderCompiler.compile(35632, "precision mediump float;                               \nvarying vec2 v_texCoord;                               \nuniform sampler2D s_texture;                           \nvoid main()                                            \n{                                                      \n  gl_FragColor = texture2D( s_texture, v_texCoord );   \n}                                                      \n");
          if(fragmentShader == 0) {
            // The vertex shader is deleted when the fragment shader fails, so it does not outlive
            // this attempt.
            GLES20.glDeleteShader(vertexShader);
          } else {
            program = glCreateProgram();
            if(program != 0) {
              GLES20.glAttachShader(program, vertexShader);
              GLES20.glAttachShader(program, fragmentShader);
              GLES20.glLinkProgram(program);
              GLES20.glGetProgramiv(program, 35714, status, 0);
              // On a failed link, the info log is written out and the program deleted. On success,
              // the shaders are deleted; under GL this only flags them, since they stay attached
              // to the program.
              if(status[0] == 0) {
                Log.e("PSCESShaderGLES3", "Error linking program:");
                Log.e("PSCESShaderGLES3", GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
              } else {
                GLES20.glDeleteShader(vertexShader);
                GLES20.glDeleteShader(fragmentShader);
              }
            }
          }
        }
        this.program = program;
        // The location is looked up once here and reused by every drawFrame.
        textureUniform = glGetUniformLocation(this.program, "s_texture");
        // Each frame clears to transparent black before the quad is blended over it.
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        return;
      }
      default: {
        int[] status = new int[1];
        // These GLSL ES 3.00 shaders fix a_position and a_texCoord at locations 0 and 1, the
        // indices that drawFrame passes to glVertexAttribPointer.
        int vertexShader = ShaderCompiler.compile(35633, "#version 300 es              \t\t\t\t\nlayout(location = 0) in vec4 a_position;   \nlayout(location = 1) in vec2 a_texCoord;   \nout vec2 v_texCoord;     \t  \t\t\t\t\nvoid main()                  \t\t\t\t\n{                            \t\t\t\t\n   gl_Position = a_position; \t\t\t\t\n   v_texCoord = a_texCoord;  \t\t\t\t\n}                            \t\t\t\t\n");
        int program = 0;
        if(vertexShader != 0) {
          int fragmentShader = ShaderCompiler.compile(35632, "#version 300 es                                     \nprecision mediump float;                            \nin vec2 v_texCoord;                            \t \nlayout(location = 0) out vec4 outColor;             \nuniform sampler2D s_texture;                        \nvoid main()                                         \n{                                                   \n  outColor = texture( s_texture, v_texCoord );      \n}                                                   \n");
          if(fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
          } else {
            program = glCreateProgram();
            if(program != 0) {
              GLES20.glAttachShader(program, vertexShader);
              GLES20.glAttachShader(program, fragmentShader);
              GLES20.glLinkProgram(program);
              GLES20.glGetProgramiv(program, 35714, status, 0);
              if(status[0] == 0) {
                Log.e("PSCESShaderGLES3", "Error linking program:");
                Log.e("PSCESShaderGLES3", GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
              } else {
                GLES20.glDeleteShader(vertexShader);
                GLES20.glDeleteShader(fragmentShader);
              }
            }
          }
        }
        this.program = program;
        textureUniform = glGetUniformLocation(this.program, "s_texture");
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        return;
      }
    }
  }

  /**
   * Only stores the size; drawFrame applies it with glViewport on each frame.
   */
  @Override
  public final void onSizeChanged(int width, int height) {
    switch(variant){
      case 0: {
        viewWidth = width;
        viewHeight = height;
        return;
      }
      default: {
        viewWidth = width;
        viewHeight = height;
        return;
      }
    }
  }
}
