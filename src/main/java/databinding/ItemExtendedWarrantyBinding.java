/*
 * Binds an inflated item_extended_warranty row: mapBindings fills a 5-slot array with the root in
 * slot 0 and the four views listed in VIEW_IDS, and the constructor casts them into typed fields.
 * The selectedState and isFirst setters store their value, set dirty bits 0x2 and 0x4 and request
 * a rebind, but executeBindings only clears the flags, so the binding itself writes to none of the
 * views.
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
 * Binds layout item_extended_warranty: one warranty or protection-plan option: title, price and the selection mark
 */
@SuppressWarnings("unchecked")
public class ItemExtendedWarrantyBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // The number after each id is its index in the bindings array; it must match the cast
        // order in the private constructor.
        VIEW_IDS.put(R.id.lv_parent, 1);
        VIEW_IDS.put(R.id.selection_indicator, 2);
        VIEW_IDS.put(R.id.title_view, 3);
        VIEW_IDS.put(R.id.price_view, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout lvParent;
    @NonNull
    public final ImageView selectionIndicator;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView priceView;
    @Nullable
    protected Boolean mSelectedState;
    @Nullable
    protected Boolean mIsFirst;

    public ItemExtendedWarrantyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: the root plus the four mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private ItemExtendedWarrantyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the other four views are mapped through their ids in
        // VIEW_IDS.
        this.mboundView0.setTag(null);
        this.lvParent = (LinearLayout) bindings[1];
        this.selectionIndicator = (ImageView) bindings[2];
        this.titleView = (TextView) bindings[3];
        this.priceView = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemExtendedWarrantyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<ItemExtendedWarrantyBinding>inflate(inflater, R.layout.item_extended_warranty, parent, attachToParent);
    }

    @NonNull
    public static ItemExtendedWarrantyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExtendedWarrantyBinding bind(@NonNull View view) {
        // The cast fails if the view's layout maps to another binding class.
        return (ItemExtendedWarrantyBinding) DataBindingUtil.bind(view);
    }

    public void setSelectedState(@Nullable Boolean selectedState) {
        this.mSelectedState = selectedState;
        synchronized (this) {
            // 0x2 is this variable's bit; ORing it in keeps any other pending bit.
            this.dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getSelectedState() {
        return mSelectedState;
    }

    public void setIsFirst(@Nullable Boolean isFirst) {
        this.mIsFirst = isFirst;
        synchronized (this) {
            // 0x4 is the isFirst bit, the next after selectedState's 0x2.
            this.dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getIsFirst() {
        return mIsFirst;
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 1, the full-rebind bit, and drops the variable bits; executeBindings
            // reads none of them.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock pairs with the setters' locked ORs, so hasPendingBindings turns
        // false once a pass has run.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
