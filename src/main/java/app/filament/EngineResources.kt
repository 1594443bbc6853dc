@file:JvmName("EngineResources")

package app.filament

import com.google.android.filament.Engine
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Texture

/**
 * Volatile so a write on one thread is seen by readers on other threads without locking.
 */
@Volatile
@JvmField
var engineState: EngineState? = null

/** Executor on the main thread's handler, made once by MainExecutor.getMainHandlerExecutor(). */
@Volatile
@JvmField
var mainHandlerExecutor: camera.CameraConfig? = null

/**
 * Safe wrappers around Filament Engine resource destruction. Each method catches any error so that
 * a failure to release a Filament resource does not propagate.
 */
fun Engine.destroyMaterialQuietly(material: Material) {
    // Any failure is discarded, so the caller cannot tell whether the resource was actually
    // released.
    runCatching { destroyMaterial(material) }
}

fun Engine.destroyMaterialInstanceQuietly(materialInstance: MaterialInstance) {
    runCatching { destroyMaterialInstance(materialInstance) }
}

fun Engine.destroyTextureQuietly(texture: Texture) {
    runCatching { destroyTexture(texture) }
}
