/*
 * Binds a single message string onto a layout whose root is itself a TextView. setMessage stores
 * the text, raises the one dirty bit and requests a rebind; executeBindings clears the bit and
 * writes the text. Until a message is set, the first rebind leaves the view empty.
 */
package postorderbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds order_status_item: the row that tells why no order can take the product (message).
 */
public class OrderStatusItemBinding extends ViewDataBinding {

    @NonNull
    private final TextView mboundView0;

    @Nullable
    protected String mMessage;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public OrderStatusItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout's root must itself be a TextView, otherwise this cast throws
        // ClassCastException.
        this.mboundView0 = (TextView) root;
        setRootTag(root);
        // Marks the view dirty so the first rebind writes the current message, which is still null
        // at this point.
        invalidateAll();
    }

    /**
     * Stores the text and raises bit 0x1 under the lock; the view changes on the next rebind, not
     * at once.
     */
    public void setMessage(@Nullable String message) {
        this.mMessage = message;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getMessage() {
        return mMessage;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No id is accepted, so the message can only be set through setMessage.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the text is written, so a setMessage call that arrives meanwhile
            // raises the flag again and gets its own pass.
            mDirtyFlags = 0;
        }
        // A null message leaves the TextView empty.
        mboundView0.setText(mMessage);
    }

    @NonNull
    public static OrderStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderStatusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Root is passed for layout params only; attachToRoot is false so inflate returns the
        // TextView itself, and adding it to the parent is done by hand below.
        View view = inflater.inflate(R.layout.order_status_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static OrderStatusItemBinding bind(@NonNull View view) {
        return new OrderStatusItemBinding(null, view);
    }
}
