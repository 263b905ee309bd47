/*
 * Callback interface with one method that receives a PreviewFrame.
 */
package app.camera;

import app.camera.geometry.PreviewFrame;

public interface PreviewStrategyListener {
    void onStrategyChanged(PreviewFrame frame);
}
