/*
 * Scores and frames preview sizes after Size.scaleToFit scales each one against the wanted size.
 * The score favours little resizing and little mismatch between the scaled size and the target.
 */
package app.camera;

import android.graphics.Rect;

import app.camera.geometry.Size;

public class FillSizeStrategy extends PreviewSizeStrategy {
    public FillSizeStrategy() {
    }

    @Override
    protected float computeScore(Size preview, Size want) {
        if (preview.width > 0 && preview.height > 0) {
            Size scaled = preview.scaleToFit(want);
            float scaleScore = scaled.width * 1.0F / preview.width;
            // upscaling is penalized
            if (scaleScore > 1.0F) {
                // Example: a scaled width twice the preview width gives 2, which is replaced by
                // 0.5^1.1, about 0.467.
                scaleScore = (float)Math.pow(1.0F / scaleScore, 1.1D);
            }

            float cropScore = want.width * 1.0F / scaled.width * (want.height * 1.0F / scaled.height);
            // Example: scaled 1920x1080 against a wanted 1920x1200 gives cropScore 1.111 and
            // cropNorm 1/1.372, about 0.729; an exact match gives 1.
            float cropNorm = 1.0F / cropScore / cropScore / cropScore;
            return scaleScore * cropNorm;
        } else {
            return 0.0F;
        }
    }

    @Override
    public Rect computeFramingRect(Size preview, Size want) {
        Size scaled = preview.scaleToFit(want);
        new StringBuilder().append("Preview: ").append(preview).append("; Scaled: ").append(scaled).append("; Want: ")
                .append(want);
        // The halved differences center the scaled size on the target: scaled 1800x1080 against
        // 1920x1080 gives dx -60 and Rect(60, 0, 1860, 1080). Integer division drops an odd pixel.
        int dx = (scaled.width - want.width) / 2;
        int dy = (scaled.height - want.height) / 2;
        return new Rect(-dx, -dy, scaled.width - dx, scaled.height - dy);
    }
}
