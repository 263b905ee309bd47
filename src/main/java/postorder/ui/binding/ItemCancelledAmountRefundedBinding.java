/*
 * Holds the three text views of the cancelled-items refund row and takes no variables. The
 * constructor looks the views up and queues one pass, and that pass only clears the dirty flag.
 * Any amount, note or button action is therefore set by the code that uses the public fields.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds item_cancelled_amount_refunded: the amount refunded for cancelled items, the refund note and the link to the refund details. It has no variables.
 */
public class ItemCancelledAmountRefundedBinding extends ViewDataBinding {

    @NonNull
    public final TextView refundAmount;
    @NonNull
    public final TextView refundNote;
    @NonNull
    public final TextView refundDetailsButton;
    @NonNull
    private final LinearLayout mboundView0;


    /**
     * Starts fully set; the constructor's invalidateAll narrows it to bit 0x1, and the first pass
     * brings it to zero.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The root must be a LinearLayout or the cast throws ClassCastException.
     */
    public ItemCancelledAmountRefundedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.refundAmount = root.findViewById(R.id.refund_amount);
        this.refundNote = root.findViewById(R.id.refund_note);
        this.refundDetailsButton = root.findViewById(R.id.refund_details_button);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for each id because the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Changes no view. It only clears the flag, so hasPendingBindings stays false until
     * invalidateAll is called again.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemCancelledAmountRefundedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCancelledAmountRefundedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated against root for layout params, then attached by hand only when attachToRoot is
        // true and root is not null.
        View view = inflater.inflate(R.layout.item_cancelled_amount_refunded, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemCancelledAmountRefundedBinding bind(@NonNull View view) {
        return new ItemCancelledAmountRefundedBinding(null, view);
    }
}
