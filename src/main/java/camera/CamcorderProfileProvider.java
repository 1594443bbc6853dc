/*
 * Looks up profiles by camera id and quality; hasCamcorderProfile lets a caller test before
 * calling getCamcorderProfile.
 */
package camera;

import android.media.CamcorderProfile;

/**
 * The camcorder (video recording) profiles of the cameras.
 */
public interface CamcorderProfileProvider {
    CamcorderProfile getCamcorderProfile(int cameraId, int quality);

    boolean hasCamcorderProfile(int cameraId, int quality);
}
