/*
 * Data binding for review_comment_layout that exposes two text views directly and wraps two
 * included layouts in their own bindings, ReviewCommentFormBinding and ReviewSuccessBinding. The
 * constructor builds the child bindings on the mapped views and registers them as contained. As a
 * result, invalidation, pending checks and each pass spread from this binding to both children.
 * The parent has no variables; its executeBindings clears its own flag and then runs the
 * children's pending bindings.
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
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;
import databinding.ReviewCommentFormBinding;
import databinding.ReviewSuccessBinding;

/**
 * Binds layout review_comment_layout: the write-a-review block (ReviewCommentView): the prompt, the empty-reviews note, the form and the thanks
 */
@SuppressWarnings("unchecked")
public class ReviewCommentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slots 3 and 4 hold the roots of the included layouts. mapBindings returns those roots as
        // plain views, and the constructor wraps each one in a binding.
        VIEW_IDS.put(R.id.write_review, 1);
        VIEW_IDS.put(R.id.empty_alert, 2);
        VIEW_IDS.put(R.id.comment_layout, 3);
        VIEW_IDS.put(R.id.success_layout, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final MafTextView writeReview;
    @NonNull
    public final MafTextView emptyAlert;
    @NonNull
    public final ReviewCommentFormBinding commentLayout;
    @NonNull
    public final ReviewSuccessBinding successLayout;

    public ReviewCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private ReviewCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.writeReview = (MafTextView) bindings[1];
        this.emptyAlert = (MafTextView) bindings[2];
        // Builds the form's binding on the included root; that constructor maps the form's
        // children and requests its own first pass.
        this.commentLayout = new ReviewCommentFormBinding(bindingComponent, (View) bindings[3]);
        // Registers the child as contained, so its rebind requests are forwarded to this binding
        // and handled in this binding's pass.
        setContainedBinding(this.commentLayout);
        this.successLayout = new ReviewSuccessBinding(bindingComponent, (View) bindings[4]);
        setContainedBinding(this.successLayout);
        setRootTag(root);
        // Must stay after both child bindings are assigned, because invalidateAll calls into them.
        invalidateAll();
    }

    @NonNull
    public static ReviewCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<ReviewCommentBinding>inflate(inflater, R.layout.review_comment_layout, parent, attachToParent);
    }

    @NonNull
    public static ReviewCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReviewCommentBinding bind(@NonNull View view) {
        return (ReviewCommentBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Invalidating the parent also invalidates both children, so a full rebind reaches the
        // included layouts.
        commentLayout.invalidateAll();
        successLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in either child counts as pending for the parent; the children are checked
        // after the parent's own flag.
        if (commentLayout.hasPendingBindings()) {
            return true;
        }
        if (successLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False for every id because this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings now, within this pass: the form
        // first, then the success view.
        executeBindingsOn(commentLayout);
        executeBindingsOn(successLayout);
    }
}
