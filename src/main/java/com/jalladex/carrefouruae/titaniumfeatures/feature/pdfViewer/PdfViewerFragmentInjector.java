package com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer;

import dagger.MembersInjector;

/**
 * Writes the package-private fields directly, which is why presenter and pdfPreview are not
 * private.
 */
public final class PdfViewerFragmentInjector implements MembersInjector<PdfViewerFragment> {
  public static void injectPresenter(PdfViewerFragment instance,
      PdfViewerPresenter<PdfViewerView> presenter) {
    instance.presenter = presenter;
  }

  public static void injectPdfPreview(PdfViewerFragment instance, PdfPreviewView pdfPreview) {
    instance.pdfPreview = pdfPreview;
  }
}
