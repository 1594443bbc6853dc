/*
 * Same parameters as the activity callback; the two arrays line up by index.
 */
package app.maptiles;

// Told the results of a permission request.
public interface PermissionListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
