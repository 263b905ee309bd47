/*
 * Binds a quantity choice from two nullable values, the quantity text and whether it is checked,
 * set through setQuantity and setChecked. Each setter stores the value, sets the single dirty bit
 * under the lock and schedules a rebind. executeBindings clears the bit and then writes both
 * values, so calling both setters before the frame yields one pass. The container field is the
 * same LinearLayout as the root, for code that needs the whole row.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds item_return_quantity: one quantity choice of the return quantity sheet; the quantity text and a radio button that is on for the chosen one.
 */
public class ItemReturnQuantityBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView tvQuantity;
    @NonNull
    public final RadioButton rbQuantity;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected String mQuantity;
    @Nullable
    protected Boolean mChecked;

    /**
     * Starts as all ones and is set to 0x1 by invalidateAll in the constructor, so a new binding
     * reports pending work until its first pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemReturnQuantityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.container = (LinearLayout) root;
        this.tvQuantity = root.findViewById(R.id.tv_quantity);
        this.rbQuantity = root.findViewById(R.id.rb_quantity);
        setRootTag(root);
        invalidateAll();
    }

    public void setQuantity(@Nullable String quantity) {
        this.mQuantity = quantity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getQuantity() {
        return mQuantity;
    }

    /**
     * Null is allowed and shows as an unchecked button; only Boolean.TRUE checks it.
     */
    public void setChecked(@Nullable Boolean checked) {
        this.mChecked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getChecked() {
        return mChecked;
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
     * Refuses every id; the two values can be reached only through their typed setters.
     */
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
        // Clearing before reading means a setter that runs during this pass marks the binding
        // again, and its value is applied on the next pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null quantity shows as empty text. With quantity "2" and checked true, the row shows 2
        // and a checked radio button.
        tvQuantity.setText(mQuantity);
        rbQuantity.setChecked(mChecked != null && mChecked);
    }

    @NonNull
    public static ItemReturnQuantityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReturnQuantityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.item_return_quantity, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemReturnQuantityBinding bind(@NonNull View view) {
        return new ItemReturnQuantityBinding(null, view);
    }
}
