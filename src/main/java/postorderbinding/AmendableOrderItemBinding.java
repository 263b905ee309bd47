/*
 * Holds the title and info views of one selectable order row, and keeps a single nullable flag
 * that sets the root's selected state. Setting the flag raises a dirty bit and asks for a rebind;
 * executeBindings then clears the bit and copies the flag onto the root view. The title and info
 * texts are not bound here, so callers set them on the exposed views directly.
 */
package postorderbinding;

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
 * Binds amendable_order_item: one order a product can be added to (title and info lines); the row is shown
 * selected while isSelected is true.
 */
public class AmendableOrderItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Null counts as not selected when the flag is applied to the view.
     */
    @Nullable
    protected Boolean mIsSelected;

    /**
     * The single bit 0x1 marks the row as needing a rebind; the all-ones start value is replaced
     * by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AmendableOrderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout's root must be a LinearLayout, otherwise this cast throws ClassCastException.
        this.mboundView0 = (LinearLayout) root;
        this.tvTitle = root.findViewById(R.id.tvTitle);
        this.tvInfo = root.findViewById(R.id.tvInfo);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stores the flag, raises bit 0x1 under the lock and requests a rebind, so the highlight
     * changes on the next pass rather than at once.
     */
    public void setIsSelected(@Nullable Boolean isSelected) {
        this.mIsSelected = isSelected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getIsSelected() {
        return mIsSelected;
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
        // No id is accepted, so the flag can only be set through setIsSelected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // setSelected switches the root's drawable state, so state lists keyed on the selected
        // state take effect; Boolean.TRUE.equals turns null into false.
        mboundView0.setSelected(Boolean.TRUE.equals(mIsSelected));
    }

    @NonNull
    public static AmendableOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AmendableOrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Root is passed for layout params only; attachToRoot is false so inflate returns the row
        // itself, and adding it to the parent is done by hand below.
        View view = inflater.inflate(R.layout.amendable_order_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AmendableOrderItemBinding bind(@NonNull View view) {
        return new AmendableOrderItemBinding(null, view);
    }
}
