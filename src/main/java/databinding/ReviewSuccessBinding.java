/*
 * Data binding for review_success that exposes the message text and the cancel button. mapBindings
 * fills a three-slot array with the root and those two views, and the private constructor casts
 * each slot. No variables are declared, so the dirty flag only records a requested pass, and each
 * pass just clears it. ReviewCommentBinding wraps its included success view in this binding and
 * runs its passes.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout review_success: the thanks shown after a review is sent, with the button that closes it
 */
@SuppressWarnings("unchecked")
public class ReviewSuccessBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slots 1 and 2 follow the root in slot 0, hence the size 3 passed to mapBindings.
        VIEW_IDS.put(R.id.success_mess, 1);
        VIEW_IDS.put(R.id.btn_cancel, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView successMess;
    @NonNull
    public final Button btnCancel;

    public ReviewSuccessBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Also called by ReviewCommentBinding with the root of its included success layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private ReviewSuccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag mapBindings read from the root; setRootTag below stores this binding
        // there.
        this.mboundView0.setTag(null);
        this.successMess = (TextView) bindings[1];
        // Throws ClassCastException if the view at btn_cancel is not a Button.
        this.btnCancel = (Button) bindings[2];
        setRootTag(root);
        // Requests the first pass, which only clears the flag.
        invalidateAll();
    }

    @NonNull
    public static ReviewSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<ReviewSuccessBinding>inflate(inflater, R.layout.review_success, parent, attachToParent);
    }

    @NonNull
    public static ReviewSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReviewSuccessBinding bind(@NonNull View view) {
        // Returns the binding already tagged on the view if present; the cast fails if view is not
        // a review_success root.
        return (ReviewSuccessBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // Called directly, and also from ReviewCommentBinding.invalidateAll when the parent is
        // invalidated.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flag counts as pending, which also makes the parent report pending
            // work.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Writes nothing to the views; only the flag is reset.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
