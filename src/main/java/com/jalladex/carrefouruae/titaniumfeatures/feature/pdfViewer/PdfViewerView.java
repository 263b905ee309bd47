/*
 * Callbacks driven by the presenter; PdfViewerFragment implements them to share, open and show a
 * PDF's cover.
 */
package com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer;

import com.jalladex.carrefouruae.titaniumfeatures.feature.base.BaseMvpView;

public interface PdfViewerView extends BaseMvpView {
    void shareFile(String fileName);

    void openPdf(String url, String pdfName);

    void showCover(String coverImageUrl);
}
