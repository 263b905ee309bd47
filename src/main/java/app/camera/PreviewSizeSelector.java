/*
 * Picks a camera preview size and a framing rectangle for a fixed target size. Both jobs go to a
 * PreviewSizeStrategy that can be swapped and starts as FillSizeStrategy.
 */
package app.camera;

import android.graphics.Rect;

import app.camera.geometry.Size;

import java.util.List;

public class PreviewSizeSelector {
    private Size previewSize;
    private PreviewSizeStrategy strategy = new FillSizeStrategy();
    private int orientation;
    private boolean mirrorEnabled = false;

    public PreviewSizeSelector(int orientation, Size size) {
        this.orientation = orientation;
        this.previewSize = size;
    }

    public Size selectBestPreviewSize(List<Size> previewSizes, boolean rotate) {
        // With rotate set, Size.rotate swaps the target before scoring. A null target leaves the
        // list in its given order, and the first entry is returned.
        Size viewfinderSize = this.getTargetSize(rotate);
        return this.strategy.getBestPreviewSize(previewSizes, viewfinderSize);
    }

    public Size getTargetSize(boolean rotate) {
        if (this.previewSize == null) {
            return null;
        } else {
            return rotate ? this.previewSize.rotate() : this.previewSize;
        }
    }

    public int getOrientation() {
        return this.orientation;
    }

    public Rect getFramingRect(Size preview) {
        return this.strategy.computeFramingRect(preview, this.previewSize);
    }

    /**
     * Later selection and framing calls both read this one field, so the swap changes scoring and
     * framing together.
     */
    public void setStrategy(PreviewSizeStrategy strategy) {
        this.strategy = strategy;
    }
}
