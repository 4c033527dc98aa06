/*
 * Asks the camera2 service for the first back-facing camera in the id list and records the sizes
 * MediaRecorder can take from it, keeping only the widest size for each height. The result is an
 * insertion-ordered map, empty when no back camera with a stream map is found or access fails.
 */
package co.melritra.project.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.util.Size;

import java.util.LinkedHashMap;
import java.util.Map;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;

public class CameraXUtils {

    /**
     * The video sizes the back camera can record, one per height (the widest), keyed by that height.
     */
    public static Map<Integer, Size> getAvailableVideoSizes() {
        Map<Integer, Size> sizes = new LinkedHashMap<>();
        CameraManager manager = (CameraManager) ApplicationLoader.applicationContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // A camera whose facing is unknown or that has no stream map is skipped just like
                // a front camera.
                if (facing == null || facing != CameraCharacteristics.LENS_FACING_BACK || map == null) {
                    continue;
                }
                for (Size size : map.getOutputSizes(MediaRecorder.class)) {
                    Size known = sizes.get(size.getHeight());
                    // For outputs 1440x1080 then 1920x1080, 1920x1080 replaces the first under key
                    // 1080; replacing keeps that key's first position in the map.
                    if (known == null || known.getWidth() < size.getWidth()) {
                        sizes.put(size.getHeight(), size);
                    }
                }
                // Stops after the first matching camera, so later back cameras are never read.
                break;
            }
        } catch (CameraAccessException e) {
            FileLog.e(e);
        }
        return sizes;
    }
}
