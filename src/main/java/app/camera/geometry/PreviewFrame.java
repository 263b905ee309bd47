package app.camera.geometry;

import android.graphics.Rect;

/**
 * The outcome of a preview strategy: the chosen preview size and its framing rect in the container.
 */
public class PreviewFrame {
    public final Size previewSize;
    public final Rect framingRect;

    public PreviewFrame(Size previewSize, Rect framingRect) {
        this.previewSize = previewSize;
        this.framingRect = framingRect;
    }
}
