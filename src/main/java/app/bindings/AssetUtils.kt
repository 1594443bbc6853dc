/*
 * Reads an asset or stream fully into memory and wraps the bytes in a ByteBuffer; use closes the
 * stream even when reading throws.
 */
package app.bindings

import android.content.res.AssetManager
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer

fun AssetManager.readAssetBytes(fileLocation: String): ByteBuffer = open(fileLocation).readStreamToBuffer()

@Throws(IOException::class)
fun InputStream.readStreamToBuffer(): ByteBuffer = use { inputStream ->
    inputStream.readBytes()
}.let { buffer -> ByteBuffer.wrap(buffer) }
