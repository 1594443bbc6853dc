/*
 * Reads a whole file into memory and returns it as a direct ByteBuffer that is ready to read.
 */
package loaders;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/** Loads 3D model files for the scene's model loader. */
public final class ModelFiles {
    private ModelFiles() {
    }

    /** The model data of the file (glb/gltf bytes), for the loader to build the model from. */
    public static Object load(Object modelLoader, File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        // flip sets the limit to the byte count and the position back to zero, so the reader sees
        // every byte that was put.
        buffer.put(bytes).flip();
        return buffer;
    }
}
