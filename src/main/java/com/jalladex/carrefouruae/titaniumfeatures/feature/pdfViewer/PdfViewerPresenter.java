/*
 * Contract the PDF viewer fragment calls; the implementation forwards each method to the
 * same-named PdfViewerView method.
 */
package com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer;

import com.jalladex.carrefouruae.titaniumfeatures.feature.base.BasePresenter;

public interface PdfViewerPresenter<T extends PdfViewerView> extends BasePresenter<T> {
    void shareFile(String fileName);

    void openPdf(String url, String pdfName);

    void showCover(String coverImageUrl);

}
