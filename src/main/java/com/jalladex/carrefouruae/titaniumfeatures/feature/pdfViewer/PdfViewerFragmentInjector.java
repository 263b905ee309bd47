/*
 * Dagger members injector that fills the fragment's presenter and pdfPreview fields, presenter
 * first. Each injectMembers call asks each provider once. The static inject methods write the
 * package-private fields directly and can also be called on their own.
 */
package com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PdfViewerFragmentInjector implements MembersInjector<PdfViewerFragment> {
  private final Provider<PdfViewerPresenter<PdfViewerView>> presenterProvider;

  private final Provider<PdfPreviewView> pdfPreviewProvider;

  public PdfViewerFragmentInjector(Provider<PdfViewerPresenter<PdfViewerView>> presenterProvider,
      Provider<PdfPreviewView> pdfPreviewProvider) {
    this.presenterProvider = presenterProvider;
    this.pdfPreviewProvider = pdfPreviewProvider;
  }

  public static MembersInjector<PdfViewerFragment> create(
      Provider<PdfViewerPresenter<PdfViewerView>> presenterProvider,
      Provider<PdfPreviewView> pdfPreviewProvider) {
    return new PdfViewerFragmentInjector(presenterProvider, pdfPreviewProvider);
  }

  @Override
  public void injectMembers(PdfViewerFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectPdfPreview(instance, pdfPreviewProvider.get());
  }

  public static void injectPresenter(PdfViewerFragment instance,
      PdfViewerPresenter<PdfViewerView> presenter) {
    instance.presenter = presenter;
  }

  public static void injectPdfPreview(PdfViewerFragment instance, PdfPreviewView pdfPreview) {
    instance.pdfPreview = pdfPreview;
  }
}
