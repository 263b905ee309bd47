/*
 * Data binding for review_view_cell that exposes the rating bar and the three text views of one
 * review for callers to fill. mapBindings collects the root and those views into a five-slot array
 * in one walk, and the private constructor casts each slot to its type. The layout declares no
 * variables, so the dirty bit only records that a pass was requested, and executeBindings only
 * clears it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout review_view_cell: one review: rating, headline, date and comment
 */
@SuppressWarnings("unchecked")
public class ReviewViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slots 1 to 4 follow the root in slot 0; the 5 passed to mapBindings is the highest slot
        // plus one.
        VIEW_IDS.put(R.id.rating_bar, 1);
        VIEW_IDS.put(R.id.tv_headline, 2);
        VIEW_IDS.put(R.id.tv_date, 3);
        VIEW_IDS.put(R.id.tv_comment, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView tvHeadline;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvComment;

    public ReviewViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds each listed view under root once, so the views are not looked up again
        // later.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private ReviewViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag read from the root during mapping; setRootTag then stores this binding on
        // it.
        this.mboundView0.setTag(null);
        // Each cast throws ClassCastException if the view at that id has another type.
        this.ratingBar = (RatingBar) bindings[1];
        this.tvHeadline = (TextView) bindings[2];
        this.tvDate = (TextView) bindings[3];
        this.tvComment = (TextView) bindings[4];
        setRootTag(root);
        // Requests a first pass, which only resets the flag.
        invalidateAll();
    }

    @NonNull
    public static ReviewViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil chooses this class from the layout id; with attachToParent false, the
        // view is returned detached.
        return DataBindingUtil.<ReviewViewBinding>inflate(inflater, R.layout.review_view_cell, parent, attachToParent);
    }

    @NonNull
    public static ReviewViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReviewViewBinding bind(@NonNull View view) {
        // Reuses a binding already stored on the view, and otherwise creates one; the cast fails
        // for any other layout's root.
        return (ReviewViewBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set, because no variable bits exist.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false because this cell declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // A pass has nothing to write, so it only clears the flag.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
