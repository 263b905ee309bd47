package pdfviewerinjection;

import android.content.Context;

import com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer.PdfPreviewView;
import com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer.PdfViewerFragment;
import com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer.PdfViewerPresenter;
import com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer.PdfViewerPresenterImpl;
import com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer.PdfViewerView;

import dagger.Module;
import dagger.Provides;

/**
 * The PDF viewer's own bindings: its presenter, and the PdfPreviewView it shows, built on the
 * viewer's activity (its download dialog needs one).
 */
@Module
public class PdfViewerModule {

    private final PdfViewerFragment fragment;

    public PdfViewerModule(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    PdfViewerPresenter<PdfViewerView> providePresenter(Context context) {
        return new PdfViewerPresenterImpl<>(context);
    }

    @Provides
    PdfPreviewView providePdfPreview() {
        return new PdfPreviewView(fragment.requireActivity());
    }
}
