/*
 * Data binding for rating_and_review_layout that exposes four child views of custom types for
 * callers to drive directly. mapBindings collects the root and those views into a five-slot array
 * in one walk of the tree, and the private constructor casts each slot to its view type. The
 * layout declares no variables, so the dirty flag only records that a pass was requested, and
 * executeBindings only clears it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpReviewView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.RatingNumberView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.ReviewCommentView;
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;

/**
 * Binds layout rating_and_review_layout: the product page's reviews section (ReviewAndRatingView): the rating summary, the reviews and the write-a-review block
 */
@SuppressWarnings("unchecked")
public class ReviewAndRatingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slot numbers start at 1 because slot 0 holds the root; the 5 passed to mapBindings is
        // the highest slot plus one.
        VIEW_IDS.put(R.id.rating_bar_layout, 1);
        VIEW_IDS.put(R.id.reviews, 2);
        VIEW_IDS.put(R.id.txt_write_review, 3);
        VIEW_IDS.put(R.id.write_review, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RatingNumberView ratingBarLayout;
    @NonNull
    public final PdpReviewView reviews;
    @NonNull
    public final MafTextView txtWriteReview;
    @NonNull
    public final ReviewCommentView writeReview;

    public ReviewAndRatingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private ReviewAndRatingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root tag read during mapping before setRootTag stores this binding there.
        this.mboundView0.setTag(null);
        // Each cast throws ClassCastException if the layout's view at that id has a different
        // type.
        this.ratingBarLayout = (RatingNumberView) bindings[1];
        this.reviews = (PdpReviewView) bindings[2];
        this.txtWriteReview = (MafTextView) bindings[3];
        this.writeReview = (ReviewCommentView) bindings[4];
        setRootTag(root);
        // Requests an initial pass, which only clears the flag because nothing is bound.
        invalidateAll();
    }

    @NonNull
    public static ReviewAndRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating through DataBindingUtil lets the library create this class for the layout and
        // return it typed.
        return DataBindingUtil.<ReviewAndRatingBinding>inflate(inflater, R.layout.rating_and_review_layout, parent, attachToParent);
    }

    @NonNull
    public static ReviewAndRatingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReviewAndRatingBinding bind(@NonNull View view) {
        // Reuses a binding already stored on the view if there is one; the cast fails when view is
        // not this layout's root.
        return (ReviewAndRatingBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // Written under the lock that hasPendingBindings and executeBindings also take.
        synchronized (this) {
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
        // False for every id because the layout has no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count is 0), so this reports no change handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // This binding writes nothing to its views, so a pass only resets the flag.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
