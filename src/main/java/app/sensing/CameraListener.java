/*
 * Holds the camera state of one page: the provider, plus captures and cameras keyed by view id,
 * which callers fill and read; analysisExecutor is a single thread, so frames are analysed one at
 * a time in submission order.
 */
package app.sensing;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cameralifecycle.CameraProviderHandle;

/**
 * Cameras bound for the camera views of a page (DeferredTask kind 9): the camera provider, and by
 * view id the bound camera and its capture use case; frames are analysed on analysisExecutor.
 */
public class CameraListener {
    public CameraProviderHandle cameraProvider;
    public final HashMap captures = new HashMap();
    public final HashMap cameras = new HashMap();
    public final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();
}
