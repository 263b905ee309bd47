/*
 * View binding for a layout of a header, a chip container, a list and an empty-state text. bind
 * finds the four views under the root and fails with a NullPointerException naming the layout if
 * any is missing. It then binds the header through PdfFilterHeaderBinding before building the
 * holder, whose fields are final. inflate inflates without attaching and hands the root to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalladex.carrefouruae.titaniumfeatures.R;

/**
 * View binding of layout pdf_filter (PdfFilterView): the header with its close button, the row of
 * tag chips, the PDF list and the text shown when a tag matches nothing.
 */
public final class PdfFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final PdfFilterHeaderBinding header;
    @NonNull
    public final LinearLayout filterContainer;
    @NonNull
    public final RecyclerView pdfList;
    @NonNull
    public final TextView emptyView;

    private PdfFilterBinding(@NonNull LinearLayout rootView, @NonNull PdfFilterHeaderBinding header,
            @NonNull LinearLayout filterContainer, @NonNull RecyclerView pdfList, @NonNull TextView emptyView) {
        this.rootView = rootView;
        this.header = header;
        this.filterContainer = filterContainer;
        this.pdfList = pdfList;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PdfFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PdfFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params here; the view is added by hand below when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.pdf_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PdfFilterBinding bind(@NonNull View rootView) {
        // The header is found by its include id and kept as a plain View until it is bound below.
        View header = rootView.findViewById(R.id.pdf_filter_header);
        LinearLayout filterContainer = rootView.findViewById(R.id.pdf_filter_container);
        RecyclerView pdfList = rootView.findViewById(R.id.pdf_list);
        TextView emptyView = rootView.findViewById(R.id.pdf_empty_view);
        // All four checks run before any construction, so a partial binding is never returned.
        if (header == null || filterContainer == null || pdfList == null || emptyView == null) {
            throw new NullPointerException("Missing required view in pdf_filter");
        }
        // The header view is bound as its own binding, which checks its two views in turn; the
        // root cast requires a LinearLayout.
        return new PdfFilterBinding((LinearLayout) rootView, PdfFilterHeaderBinding.bind(header), filterContainer,
                pdfList, emptyView);
    }
}
