/*
 * Checks whether a known marker image appears in a camera scene using binary feature descriptors
 * compared by Hamming distance, and reports confirmed detections to a script engine. detectMarker
 * matches scene descriptors against one marker's descriptors, keeps only distinctive close
 * matches, estimates a homography with RANSAC and rejects implausible shapes. A surviving match
 * increments a per-marker hit counter kept in the active ScanPublication's extraMap. Once a marker
 * has been seen enough times in a row, a MARKER event is triggered through PSCV8Manager and the
 * scan is closed.
 */
package recognition;

import app.bindings.Logger2;
import com.dratazo.sdk.core.ui.manager.ManagerTask;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import util.version.AssetDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.opencv.calib3d.Calib3d;
import org.opencv.core.DMatch;
import org.opencv.core.KeyPoint;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDMatch;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.ORB;

import app.ui.ScanPublication;

public final class MarkerDetector {

    public static volatile boolean busy = false;
    public ArrayList markers;
    public ArrayList keyPoints;
    public ArrayList descriptors;
    public ArrayList markerNames;
    public AssetDelegate viewer;
    public ORB orb;

    /**
     * Called once per marker; nMarkers, when given, lowers the required match count for larger
     * marker sets, and at 8 or more it also skips the homography shape checks.
     */
    public final void detectMarker(MatOfKeyPoint sceneKeyPoints, Mat sceneDescriptors, MatOfKeyPoint markerKeyPoints, Mat markerDescriptors, String markerName, Number nMarkers) {
        DescriptorMatcher matcher = DescriptorMatcher.create(DescriptorMatcher.BRUTEFORCE_HAMMINGLUT);
        if (sceneDescriptors.empty() || markerDescriptors.empty()) return;
        List<MatOfDMatch> matches = new ArrayList<>();
        // k=2 returns the two nearest marker descriptors for each scene descriptor, which the
        // ratio test below needs.
        matcher.knnMatch(sceneDescriptors, markerDescriptors, matches, 2);

        // 비율 테스트로 좋은 매칭 추출
        LinkedList<DMatch> goodMatches = new LinkedList<>();
        for (MatOfDMatch match : matches) {
            DMatch[] matchArray = match.toArray();
            // Keeps the best match only if its distance is at most 70% of the second-best distance
            // and both distances are under 64; e.g. distances 30 and 50 pass, since 30 <= 35.
            if (matchArray.length == 2 && matchArray[0].distance <= 0.7f * (double) matchArray[1].distance && matchArray[0].distance < 64 && matchArray[1].distance < 64) {
                goodMatches.add(match.toArray()[0]);
            }
        }

        int minMatches = 8;
        if (nMarkers != null) {
            // The required count is 8/nMarkers truncated, with a minimum of 1: 3 markers need 2
            // matches, while 16 markers give 0.5 and so need 1.
            minMatches = Math.max(1, (int) (1 / nMarkers.doubleValue() * 8));
        }

        if (goodMatches.size() >= minMatches) {
            LinkedList<Point> sceneList = new LinkedList<>();
            LinkedList<Point> markerList = new LinkedList<>();
            List<KeyPoint> keypointsSceneList = sceneKeyPoints.toList();
            List<KeyPoint> keypointsMarkerList = markerKeyPoints.toList();
            for (int i = 0; i < goodMatches.size(); i++) {
                // queryIdx indexes the scene keypoints and trainIdx the marker keypoints,
                // following the argument order of knnMatch.
                sceneList.addLast(keypointsSceneList.get(goodMatches.get(i).queryIdx).pt);
                markerList.addLast(keypointsMarkerList.get(goodMatches.get(i).trainIdx).pt);
            }
            MatOfPoint2f scene = new MatOfPoint2f();
            scene.fromList(sceneList);
            MatOfPoint2f marker = new MatOfPoint2f();
            marker.fromList(markerList);

            // Maps scene points onto marker points; RANSAC with a reprojection threshold of 5
            // discards outlier matches, and an empty result means no homography was found.
            Mat h = Calib3d.findHomography(scene, marker, Calib3d.RANSAC, 5);

            scene.release();
            marker.release();

            boolean matchFound = !h.empty();

            if (matchFound && (nMarkers == null || nMarkers.doubleValue() < 8)) {
                // Mat.get returns null for an index outside the matrix, so each entry is guarded
                // before use.
                Number h00 = h.get(0, 0) == null ? null : h.get(0, 0)[0];
                Number h11 = h.get(1, 1) == null ? null : h.get(1, 1)[0];
                Number h10 = h.get(1, 0) == null ? null : h.get(1, 0)[0];
                Number h01 = h.get(0, 1) == null ? null : h.get(0, 1)[0];
                Number h20 = h.get(2, 0) == null ? null : h.get(2, 0)[0];
                Number h21 = h.get(2, 1) == null ? null : h.get(2, 1)[0];

                // A negative determinant of the upper-left 2x2 block means the mapping mirrors the
                // image, and the match is treated as false.
                if (h00 == null || h11 == null || h10 == null || h01 == null || (h00.doubleValue() * h11.doubleValue() - h10.doubleValue() * h01.doubleValue()) < 0) {
                    matchFound = false;
                }
                else {
                    if (h10 != null && h00 != null) {
                        double norm = Math.sqrt(h10.doubleValue() * h10.doubleValue() + h00.doubleValue() * h00.doubleValue());
                        // Each column of the linear part must have a length between 0.1 and 4,
                        // which bounds the scale difference between scene and marker.
                        if (norm > 4 || norm < 0.1) {
                            matchFound = false;
                        }
                    }
                    else {
                        matchFound = false;
                    }
                    if (h11 != null && h01 != null) {
                        double norm = Math.sqrt(h01.doubleValue() * h01.doubleValue() + h11.doubleValue() * h11.doubleValue());
                        if (norm > 4 || norm < 0.1) {
                            matchFound = false;
                        }
                    }
                    else {
                        matchFound = false;
                    }
                    if (h20 != null && h21 != null) {
                        double norm = Math.sqrt(h20.doubleValue() * h20.doubleValue() + h21.doubleValue() * h21.doubleValue());
                        // The perspective terms must stay small, with a norm of at most 0.002,
                        // which rejects strongly perspective warps.
                        if (norm > 0.002) {
                            matchFound = false;
                        }
                    }
                    else {
                        matchFound = false;
                    }
                }
            }

            if (matchFound && viewer != null) {
                // viewer.value is cast to the ManagerTask whose target is the active
                // ScanPublication.
                ManagerTask task = (ManagerTask) viewer.value;
                ScanPublication scan = (ScanPublication) task.target;
                HashMap extraMap = scan.extraMap;
                Object item = scan.items.get(markerName);
                Number nMatches = 1;
                if (item instanceof Map) {
                    if (((Map)item).get("nMatches") instanceof Number) {
                        // nMatches is the number of detections this marker's item requires,
                        // defaulting to 1 when it is not given.
                        nMatches = (Number) ((Map) item).get("nMatches");
                    }
                    String previousMarkerName = scan.name;
                    // A marker that differs from the last one seen resets all counters, so only
                    // consecutive detections of one marker add up.
                    if (previousMarkerName != null && !previousMarkerName.equals(markerName)) {
                        extraMap.clear();
                    }
                    if (!extraMap.containsKey(markerName)) {
                        extraMap.put(markerName, 0);
                    }
                    extraMap.put(markerName, ((Number)extraMap.get(markerName)).intValue() + 1);
                    Logger2.get().d(markerName + ": " + nMatches.toString() + " / " + ((Number)extraMap.get(markerName)).intValue() + " matches");
                    // E.g. with nMatches 3, the event fires on the third consecutive detection;
                    // the counters are then cleared and the scan is closed if it has started.
                    if (nMatches.intValue() == 1 || ((Number)extraMap.get(markerName)).intValue() >= nMatches.intValue()) {
                        ((PSCV8Manager) task.owner).evaluate("window.core.triggerEvent('" + (String) task.extra + "', 'MARKER', ['" + markerName + "'])", null);
                        extraMap.clear();
                        if (scan.started) {
                            scan.close();
                        }
                    }
                    scan.name = markerName;
                }
            }

            // h is released only here, inside the branch that created it.
            h.release();
        }
    }

}
