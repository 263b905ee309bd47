/*
 * Scores camera preview sizes by how close they are to the wanted size in both scale and shape,
 * and frames the preview so that it fills the whole container. A preview with a zero or negative
 * side scores 0.
 */
package app.camera;

import android.graphics.Rect;

import app.camera.geometry.Size;

public class ExactSizeStrategy
        extends PreviewSizeStrategy {
    /**
     * Maps a ratio and its inverse to the same value, which is at least 1; for example, 0.5 and 2
     * both give 2.
     */
    private static float toAtLeastOneRatio(float ratio) {
        if (ratio < 1.0f) {
            return (1.0f / ratio);
        } else {
            return ratio;
        }
    }

    @Override
    protected float computeScore(Size preview, Size want) {
        if (preview.width > 0 && preview.height > 0) {
            float hScale = preview.width * 1.0f / want.width;
            float vScale = preview.height * 1.0f / want.height;
            // Example: a 1280x720 preview against a wanted 1920x1080 gives scales of 0.667 each,
            // folded to 1.5, so scale is 1/1.5/1.5 = 0.444; the aspect ratios are equal, so the
            // score stays 0.444.
            float scale = 1.0f / toAtLeastOneRatio(hScale) / toAtLeastOneRatio(vScale);
            float previewAspectRatio = preview.width * 1.0f / preview.height;
            float wantAspectRatio = want.width * 1.0f / want.height;
            float aspectRatio = previewAspectRatio / wantAspectRatio;
            // aspect ratio mismatch is penalized strongly
            aspectRatio = toAtLeastOneRatio(aspectRatio);
            return scale * (1.0f / aspectRatio / aspectRatio / aspectRatio);
        } else {
            return 0.0f;
        }
    }

    @Override
    public Rect computeFramingRect(Size previewSize, Size container) {
        return new Rect(0, 0, container.width, container.height);
    }
}
