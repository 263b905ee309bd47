/*
 * Holds typed references to the image view and two text views of one cart-changes row, with no
 * bound variables, so nothing in the binding writes to them. mapBindings gathers the tagged root
 * and the three mapped ids into a four-slot array, and the private constructor casts each slot to
 * its field. The dirtyFlags word, guarded by the binding's lock, only tracks whether a rebind is
 * pending.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout cart_item: one product of the cart changes list (CartModificationAdapter): its image, name and why it changed
 */
@SuppressWarnings("unchecked")
public class CartItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // The values 1 to 3 are the array slots the private constructor reads; slot 0 is the root.
        VIEW_IDS.put(R.id.product_image, 1);
        VIEW_IDS.put(R.id.product_name, 2);
        VIEW_IDS.put(R.id.product_status, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView productName;
    @NonNull
    public final TextView productStatus;

    public CartItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private CartItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout tag once mapBindings has used it; setRootTag below then records
        // this binding on the root.
        this.mboundView0.setTag(null);
        this.productImage = (ImageView) bindings[1];
        this.productName = (TextView) bindings[2];
        this.productStatus = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CartItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<CartItemBinding>inflate(inflater, R.layout.cart_item, parent, attachToParent);
    }

    @NonNull
    public static CartItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CartItemBinding bind(@NonNull View view) {
        return (CartItemBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 makes hasPendingBindings return true until executeBindings next runs;
            // requestRebind asks the library to schedule that pass.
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
        // This always returns false: no variable id is handled, so any value set by id is reported
        // as not bound here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // This only clears the flags, because no view here takes a bound value.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
