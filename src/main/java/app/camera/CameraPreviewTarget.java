/*
 * Wraps one of two Android preview outputs, a SurfaceHolder or a SurfaceTexture, and hands it to a
 * legacy Camera. Each constructor rejects null and fills only its own field, so exactly one field
 * is set per instance and setPreviewTarget picks the matching Camera call.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraPreviewTarget {
    private SurfaceTexture surfaceTexture;
    private SurfaceHolder surfaceHolder;

    public CameraPreviewTarget(SurfaceHolder holder) {
        if (holder == null) {
            throw new IllegalArgumentException("surfaceHolder may not be null");
        } else {
            this.surfaceHolder = holder;
        }
    }

    /**
     * The holder is checked first, and the texture path is used only when no holder was given; an
     * IOException from either Camera call propagates to the caller.
     */
    public void setPreviewTarget(Camera camera) throws IOException {
        if (this.surfaceHolder != null) {
            camera.setPreviewDisplay(this.surfaceHolder);
        } else {
            camera.setPreviewTexture(this.surfaceTexture);
        }

    }

    public CameraPreviewTarget(SurfaceTexture surfaceTexture) {
        if (surfaceTexture == null) {
            throw new IllegalArgumentException("surfaceTexture may not be null");
        } else {
            this.surfaceTexture = surfaceTexture;
        }
    }
}
