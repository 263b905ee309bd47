package coreinjection;

import android.content.Context;

/**
 * The graph the feature module's screens build on (PromotionPdfListComponent, PdfViewerComponent):
 * it hands them the application's context.
 */
public interface CoreComponent {
    Context context();
}
