/*
 * Holds one shared key, built once from a fresh Object when the interface is first initialized.
 */
package app.camera.pipeline;

public interface ResourceHolder {
    androidx.camera.core.impl.d_2 KEY = createInstance();

    static androidx.camera.core.impl.d_2 createInstance() {
        Object obj = new Object();
        return new androidx.camera.core.impl.d_2(obj);
    }
}
