/*
 * Gives typed access to the root and seven child views of a seller-offer row, and binds no data.
 * mapBindings fills an eight-slot array by the slot numbers in VIEW_IDS. The private constructor
 * casts each slot to its field type and attaches the binding to the root. The dirty-flag methods
 * only record whether a pass is pending, and executeBindings clears that record without touching
 * views. Callers therefore fill the text views and the radio button through the public fields.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout seller_dialog_cell: one offer in the other-sellers sheet: seller, fulfilment, price, old price, delivery and the choice mark
 */
@SuppressWarnings("unchecked")
public class SellerDialogCellBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Slots 1 to 7 follow the id order here. The count 8 passed to mapBindings is the root's
        // slot 0 plus these seven, so adding an id means raising that count.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.rb_seller, 1);
        VIEW_IDS.put(R.id.ll_seller_name, 2);
        VIEW_IDS.put(R.id.tv_seller_name, 3);
        VIEW_IDS.put(R.id.tv_fullfillment, 4);
        VIEW_IDS.put(R.id.tv_price, 5);
        VIEW_IDS.put(R.id.tv_discount, 6);
        VIEW_IDS.put(R.id.tv_standard_delivery, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RadioButton rbSeller;
    @NonNull
    public final LinearLayout llSellerName;
    @NonNull
    public final TextView tvSellerName;
    @NonNull
    public final TextView tvFullfillment;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvDiscount;
    @NonNull
    public final TextView tvStandardDelivery;

    public SellerDialogCellBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    private SellerDialogCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's plain tag is cleared once mapping has used it.
        this.mboundView0.setTag(null);
        // Each cast must match the view type in the layout; a mismatch fails here with
        // ClassCastException during construction.
        this.rbSeller = (RadioButton) bindings[1];
        this.llSellerName = (LinearLayout) bindings[2];
        this.tvSellerName = (TextView) bindings[3];
        this.tvFullfillment = (TextView) bindings[4];
        this.tvPrice = (TextView) bindings[5];
        this.tvDiscount = (TextView) bindings[6];
        this.tvStandardDelivery = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static SellerDialogCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil inflates the layout and creates this binding through the library's
        // layout-to-binding mapper.
        return DataBindingUtil.<SellerDialogCellBinding>inflate(inflater, R.layout.seller_dialog_cell, parent, attachToParent);
    }

    @NonNull
    public static SellerDialogCellBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SellerDialogCellBinding bind(@NonNull View view) {
        // Returns the binding already stored on the view when one exists. The cast assumes the
        // view came from seller_dialog_cell.
        return (SellerDialogCellBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, bit 1 alone is set, replacing whatever was pending.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass clears the flag.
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
        // With a local field count of 0 nothing is observed, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is reset; the row's contents come from whoever holds the binding.
            this.dirtyFlags = 0;
        }
    }
}
