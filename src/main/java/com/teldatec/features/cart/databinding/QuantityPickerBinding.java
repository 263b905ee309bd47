/*
 * Gives typed access to the quantity picker's views. Both inflate overloads and bind go through
 * DataBindingUtil, which reaches the public constructor through the cart mapper's quantity_picker
 * case. That constructor collects the root and five id'd views into a six-slot array, and the
 * private constructor casts the slots into fields. No variables are declared, so a rebind only
 * clears the dirty flags and the screen fills the views itself.
 */
package com.teldatec.features.cart.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout quantity_picker: the quantity picker (QuantityPickerFragment): the chosen quantity and its price, the list of quantities, the note of an order being amended and the confirm button
 */
@SuppressWarnings("unchecked")
public class QuantityPickerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // There are no included layouts, so mapBindings needs only the id table.
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.quantity_label, 1);
        VIEW_IDS.put(R.id.price_label, 2);
        VIEW_IDS.put(R.id.quantity_list, 3);
        VIEW_IDS.put(R.id.confirm_button, 4);
        VIEW_IDS.put(R.id.amendment_note, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView quantityLabel;
    @NonNull
    public final TextView priceLabel;
    @NonNull
    public final RecyclerView quantityList;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TextView amendmentNote;

    public QuantityPickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and ids 1 to 5 from VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private QuantityPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag from the root once mapping has used it.
        this.mboundView0.setTag(null);
        this.quantityLabel = (TextView) bindings[1];
        this.priceLabel = (TextView) bindings[2];
        this.quantityList = (RecyclerView) bindings[3];
        this.confirmButton = (Button) bindings[4];
        this.amendmentNote = (TextView) bindings[5];
        // Stores this binding on the root so DataBindingUtil can find it again for the same view.
        setRootTag(root);
        // Marks the binding dirty and schedules a first executeBindings.
        invalidateAll();
    }

    @NonNull
    public static QuantityPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<QuantityPickerBinding>inflate(inflater, R.layout.quantity_picker, parent, attachToParent);
    }

    @NonNull
    public static QuantityPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuantityPickerBinding bind(@NonNull View view) {
        // Goes through DataBindingUtil and the module mapper, which checks the root's tag
        // layout/quantity_picker_0 and throws on a mismatch; the cast relies on that mapping
        // returning this class.
        return (QuantityPickerBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left set, including the one set by invalidateAll, means a rebind is still
            // pending.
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
