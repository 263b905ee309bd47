/*
 * Holds camera options as plain fields with fixed defaults: camera id -1, AUTO focus mode,
 * autofocus on, and every other flag off. Within this class only setRequestedCameraId changes
 * state, so every other getter returns its default.
 */
package app.camera;

public class CameraSettings {
    private boolean autoExposureLock = false;

    public int getRequestedCameraId() {
        return requestedCameraId;
    }

    /**
     * -1 is the value kept until setRequestedCameraId is called; this class never checks the id,
     * so any int is stored as given.
     */
    private int requestedCameraId = -1;
    private boolean continuousFocusEnabled = false;
    private FocusMode focusMode = FocusMode.AUTO;
    private boolean invertScanEnabled = false;
    private boolean autoFocusEnabled = true;
    private boolean barcodeSceneModeEnabled = false;
    private boolean meteringEnabled = false;
    private boolean videoStabilizationEnabled = false;

    public CameraSettings() {
    }

    public FocusMode getFocusMode() {
        return this.focusMode;
    }

    public boolean isAutoFocusEnabled() {
        return this.autoFocusEnabled;
    }

    public boolean isVideoStabilizationEnabled() {
        return this.videoStabilizationEnabled;
    }

    public boolean isContinuousFocusEnabled() {
        return this.continuousFocusEnabled;
    }

    public boolean isBarcodeSceneModeEnabled() {
        return this.barcodeSceneModeEnabled;
    }

    public boolean isInvertScanEnabled() {
        return this.meteringEnabled;
    }

    public boolean isAutoExposureLock() {
        return this.autoExposureLock;
    }

    public void setRequestedCameraId(int requestedCameraId) {
        this.requestedCameraId = requestedCameraId;
    }

    /**
     * Focus modes a caller can choose from; the focusMode field starts at AUTO.
     */
    public enum FocusMode {
        AUTO,
        CONTINUOUS,
        INFINITY,
        MACRO;

        FocusMode() {
        }
    }
}
