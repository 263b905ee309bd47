/*
 * Scores and frames preview sizes after Size.scaleToCover scales each one against the wanted size,
 * and centers the scaled frame on the target.
 */
package app.camera;

import android.graphics.Rect;

import app.camera.geometry.Size;

public class ZoomSizeStrategy extends PreviewSizeStrategy {
    public ZoomSizeStrategy() {
    }

    @Override
    protected float computeScore(Size preview, Size want) {
        if (preview.width > 0 && preview.height > 0) {
            Size scaled = preview.scaleToCover(want);
            float scaleScore = scaled.width * 1.0F / preview.width;
            // upscaling is penalized
            if (scaleScore > 1.0F) {
                scaleScore = (float)Math.pow(1.0F / scaleScore, 1.1D);
            }

            // Sums the two scaled-to-wanted ratios, so an exact match gives 2 and cropNorm 0.25.
            // Scaled 2000x1080 against a wanted 1920x1080 gives 2.042 and a cropNorm of about
            // 0.240.
            float cropScore = scaled.width * 1.0F / want.width + scaled.height * 1.0F / want.height;
            float cropNorm = 1.0F / cropScore / cropScore;
            return scaleScore * cropNorm;
        } else {
            return 0.0F;
        }
    }

    @Override
    public Rect computeFramingRect(Size preview, Size want) {
        Size scaled = preview.scaleToCover(want);
        new StringBuilder().append("Preview: ").append(preview).append("; Scaled: ").append(scaled).append("; Want: ")
                .append(want);
        // Example: scaled 2000x1200 against a wanted 1920x1080 gives dx 40, dy 60 and Rect(-40,
        // -60, 1960, 1140).
        int dx = (scaled.width - want.width) / 2;
        int dy = (scaled.height - want.height) / 2;
        return new Rect(-dx, -dy, scaled.width - dx, scaled.height - dy);
    }
}
