/*
 * View binding for a header with a title and a close button. bind looks both up by id, throws a
 * NullPointerException naming the layout if either is missing, and wraps them with the root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalladex.carrefouruae.titaniumfeatures.R;

/**
 * View binding of layout pdf_filter_header (included as header in pdf_filter): the sheet's title
 * and its close button.
 */
public final class PdfFilterHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView closeButton;

    private PdfFilterHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView title, @NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.title = title;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PdfFilterHeaderBinding bind(@NonNull View rootView) {
        TextView title = rootView.findViewById(R.id.pdf_filter_title);
        ImageView closeButton = rootView.findViewById(R.id.pdf_filter_close_button);
        // The two views are checked together, so one missing view is enough to fail.
        if (title == null || closeButton == null) {
            throw new NullPointerException("Missing required view in pdf_filter_header");
        }
        // The root must be a RelativeLayout; PdfFilterBinding passes the view it found by the
        // include id.
        return new PdfFilterHeaderBinding((RelativeLayout) rootView, title, closeButton);
    }
}
