/*
 * Binds a shipment header: one nullable string input, set through setHeader, fills the header
 * text, while the product-count text view is only exposed. setHeader stores the value, sets dirty
 * bit 0x1 and schedules a rebind; executeBindings clears the flag and writes the header.
 * invalidateAll, hasPendingBindings and executeBindings share the flag under this object's lock.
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
 * Binds view_order_item_header: a shipment's header with its name and how many products it holds.
 */
public class ViewOrderItemHeaderBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvHeader;
    /**
     * Found once by id and never written by this binding; whatever count it shows must be set by
     * the caller.
     */
    @NonNull
    public final TextView tvProductsSize;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected String mHeader;

    /**
     * Every bit starts set; the constructor's invalidateAll replaces it with 0x1 before any bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewOrderItemHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root must be a LinearLayout or the cast throws ClassCastException.
        this.mboundView0 = (LinearLayout) root;
        this.tvHeader = root.findViewById(R.id.tv_header);
        this.tvProductsSize = root.findViewById(R.id.tv_products_size);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The text is not changed here; it appears on the next scheduled bind, or at once after
     * executePendingBindings.
     */
    public void setHeader(@Nullable String header) {
        this.mHeader = header;
        synchronized (this) {
            // OR keeps a pending bit; 0x1 is the only bit, shared with invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getHeader() {
        return mHeader;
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
            // True from construction or a setHeader call until the next bind clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False for every id, so the header can only be set through setHeader.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the view is written, so a setHeader called during the bind is not
            // lost.
            mDirtyFlags = 0;
        }
        // Rewritten on every bind; null clears the header text.
        tvHeader.setText(mHeader);
    }

    @NonNull
    public static ViewOrderItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewOrderItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the parent for layout params, attaching only below when a non-null root
        // and attachToRoot are both given.
        View view = inflater.inflate(R.layout.view_order_item_header, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewOrderItemHeaderBinding bind(@NonNull View view) {
        return new ViewOrderItemHeaderBinding(null, view);
    }
}
