/*
 * Declares the PDF viewer fragment's single injection entry, with CoreComponent supplying the
 * context and PdfViewerModule supplying the rest.
 */
package pdfviewerinjection;

import com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer.PdfViewerFragment;

import coreinjection.CoreComponent;
import dagger.Component;

/**
 * The PDF viewer's graph (DaggerPdfViewerComponent builds it).
 */
@Component(dependencies = CoreComponent.class, modules = PdfViewerModule.class)
public interface PdfViewerComponent {
    void inject(PdfViewerFragment fragment);
}
