/*
 * Holds the data binding for a row listing one store where a shared coupon can be used: the
 * constructor finds the name and address views by id, and callers set their text directly. No
 * variables are declared, so the dirty-flag methods only track whether a first rebind is pending,
 * and executeBindings clears that without writing to any view. Instances come from the static
 * inflate and bind methods, which go through DataBindingUtil.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout item_share_coupon_available_location: one store where a SHARE coupon can be used: its name and address
 */
@SuppressWarnings("unchecked")
public class ItemShareCouponAvailableLocationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each child id to its slot; slot 0 is the root, so three slots are requested below.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tv_location_name, 1);
        VIEW_IDS.put(R.id.tv_address, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvLocationName;
    @NonNull
    public final TextView tvAddress;

    public ItemShareCouponAvailableLocationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private ItemShareCouponAvailableLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag was used only to find it during mapping and is cleared.
        this.mboundView0.setTag(null);
        this.tvLocationName = (TextView) bindings[1];
        this.tvAddress = (TextView) bindings[2];
        // Stores the binding on the root so bind can return it later for that view.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemShareCouponAvailableLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil inflates the layout and builds this class; attachToParent is passed
        // through unchanged.
        return DataBindingUtil.<ItemShareCouponAvailableLocationBinding>inflate(inflater, R.layout.item_share_coupon_available_location, parent, attachToParent);
    }

    @NonNull
    public static ItemShareCouponAvailableLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShareCouponAvailableLocationBinding bind(@NonNull View view) {
        // The cast assumes the view was inflated from item_share_coupon_available_location.
        return (ItemShareCouponAvailableLocationBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment is enough, as no variable bits exist to preserve.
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
        // No variables are declared, so every id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound here; the location texts are set by callers through the public
            // fields.
            this.dirtyFlags = 0;
        }
    }
}
