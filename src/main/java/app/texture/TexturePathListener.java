/*
 * Callback through which a new texture file path is delivered.
 */
package app.texture;

public interface TexturePathListener {
  void onTexturePath(final String path);
}
