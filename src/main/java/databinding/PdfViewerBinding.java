/*
 * Looks up the cover image, the PDF page image, the progress layout and its progress bar inside an
 * inflated pdf_viewer view, and holds them for the caller. Both inflate overloads go through bind,
 * so every instance is checked the same way, and the root must be a FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalladex.carrefouruae.titaniumfeatures.R;

/**
 * View binding of layout pdf_viewer (PdfPreviewView): the cover image, the first page of the PDF and
 * the download progress shown over them.
 */
public final class PdfViewerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView pdfPage;
    @NonNull
    public final LinearLayout progressLayout;
    @NonNull
    public final ProgressBar progressBar;

    private PdfViewerBinding(@NonNull FrameLayout rootView, @NonNull ImageView coverImage, @NonNull ImageView pdfPage,
            @NonNull LinearLayout progressLayout, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.pdfPage = pdfPage;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PdfViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and then added by hand, so inflate returns the
        // layout's own root rather than the parent. A null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.pdf_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PdfViewerBinding bind(@NonNull View rootView) {
        ImageView coverImage = rootView.findViewById(R.id.cover_image);
        ImageView pdfPage = rootView.findViewById(R.id.pdf_page);
        LinearLayout progressLayout = rootView.findViewById(R.id.pdf_progress_layout);
        ProgressBar progressBar = rootView.findViewById(R.id.pdf_progress_bar);
        // All four views are required. One missing id throws here instead of causing a later
        // NullPointerException in the caller.
        if (coverImage == null || pdfPage == null || progressLayout == null || progressBar == null) {
            throw new NullPointerException("Missing required view in pdf_viewer");
        }
        // The cast throws ClassCastException when the given root is not a FrameLayout.
        return new PdfViewerBinding((FrameLayout) rootView, coverImage, pdfPage, progressLayout, progressBar);
    }
}
