/*
 * Data binding for review_comment_form that exposes the rating bar, the review text box and the
 * submit button for callers to wire up. mapBindings fills a four-slot array in one walk, with the
 * root in slot 0, and the private constructor casts each slot to its view type. The layout
 * declares no variables, so the single dirty bit only records that a pass was requested.
 * ReviewCommentBinding creates this binding through the public constructor on its included form
 * view and runs its passes from its own.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout review_comment_form: the review form: the star rating, the text and the submit button
 */
@SuppressWarnings("unchecked")
public class ReviewCommentFormBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slots 1 to 3 hold the children and slot 0 the root, so the array size passed to
        // mapBindings is 4.
        VIEW_IDS.put(R.id.rating_bar, 1);
        VIEW_IDS.put(R.id.edt_review, 2);
        VIEW_IDS.put(R.id.btn_submit, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final EditText edtReview;
    @NonNull
    public final Button btnSubmit;

    public ReviewCommentFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Public so that a parent binding can wrap an included form view directly.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private ReviewCommentFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root tag read during mapping; setRootTag later stores this binding there.
        this.mboundView0.setTag(null);
        this.ratingBar = (RatingBar) bindings[1];
        this.edtReview = (EditText) bindings[2];
        this.btnSubmit = (Button) bindings[3];
        setRootTag(root);
        // The first pass only clears the flag because nothing is bound.
        invalidateAll();
    }

    @NonNull
    public static ReviewCommentFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With a null parent or attachToParent false, the form view is returned detached.
        return DataBindingUtil.<ReviewCommentFormBinding>inflate(inflater, R.layout.review_comment_form, parent, attachToParent);
    }

    @NonNull
    public static ReviewCommentFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReviewCommentFormBinding bind(@NonNull View view) {
        // Returns a binding already stored on the view if there is one, and otherwise creates one
        // for the view's layout.
        return (ReviewCommentFormBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // Sets only the full-rebind bit; this binding has no children to invalidate.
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
        // Always false because no variables exist on this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all a pass does here.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
