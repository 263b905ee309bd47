/*
 * Base class for preview-size policies. Subclasses supply a score and a framing rectangle, and
 * this class ranks the camera's sizes by that score and returns the top one.
 */
package app.camera;

import android.graphics.Rect;

import app.camera.geometry.Size;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class PreviewSizeStrategy {
    public PreviewSizeStrategy() {
    }

    /**
     * Sorts the caller's list in place, so the passed list itself is reordered and returned; a
     * null desired size returns it untouched. Scores are recomputed on every comparison, and
     * Collections.sort is stable, so sizes with equal scores keep their input order.
     */
    public List<Size> sortBySize(List<Size> previewSizes, final Size desired) {
        if (desired == null) {
            return previewSizes;
        } else {
            // highest score first
            Collections.sort(previewSizes, new Comparator<Size>() {
                @Override
                public int compare(Size a, Size b) {
                    float aScore = PreviewSizeStrategy.this.computeScore(a, desired);
                    float bScore = PreviewSizeStrategy.this.computeScore(b, desired);
                    return Float.compare(bScore, aScore);
                }
            });
            return previewSizes;
        }
    }

    public Size getBestPreviewSize(List<Size> previewSizes, Size desired) {
        List<Size> scored = this.sortBySize(previewSizes, desired);
        new StringBuilder().append("Viewfinder size: ").append(desired);
        new StringBuilder().append("Preview in order of preference: ").append(scored);

        // An empty list makes get(0) throw IndexOutOfBoundsException.
        return scored.get(0);
    }

    protected abstract float computeScore(Size preview, Size want);

    public abstract Rect computeFramingRect(Size preview, Size want);
}
