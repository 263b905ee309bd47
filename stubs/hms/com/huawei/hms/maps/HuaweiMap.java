// Stand-in for com.huawei.hms.maps.HuaweiMap (Huawei map kit, not served by the registry): no map is
// drawn; the map keeps its camera (zoom held within the min/max preferences), its markers (until
// clear) and listeners. A camera update moves the camera at once, reports the move as started by the app
// (REASON_DEVELOPER_ANIMATION) and then the camera as idle; an animation then finishes. A user's drag
// (performDrag) moves it as a gesture.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class HuaweiMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0.0, 0.0), 2f);
    private float minZoom = 3f;
    private float maxZoom = 20f;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraIdleListener idleListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update.position);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        applyCamera(update.position);
        if (callback != null) {
            callback.onFinish();
        }
    }

    private void applyCamera(CameraPosition position) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        cameraPosition = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        if (moveStartedListener != null) {
            moveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    /** Removes every marker from the map. */
    public void clear() {
        markers.clear();
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** A user's drag of the map to [target]: the camera moves there, reported as a gesture, then idle. */
    public void performDrag(LatLng target) {
        cameraPosition = new CameraPosition(target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
        if (moveStartedListener != null) {
            moveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        }
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    /** A tap on the map: a clickable marker's listener first; when it does not consume the tap, the map's. */
    public void performClick(LatLng latLng, Marker marker) {
        if (marker != null && marker.isClickable() && markerClickListener != null
                && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }
}
