/*
 * Casts the array from the library's tree walk into typed fields: the root, the plans list and the
 * two buttons. The static table gives each id its slot in that array. The dirty-flag overrides
 * only record whether a rebind is pending, because the layout binds no variables.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout layout_upselling_extended_warranty: the extended-warranty sheet shown after adding a product (UpsellingWarrantyBottomSheet): the plans and the confirm and clear buttons
 */
@SuppressWarnings("unchecked")
public class UpsellingWarrantyBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slot 0 is the root, so these ids take slots 1 to 3, and the array passed to mapBindings
        // has length 4.
        VIEW_IDS.put(R.id.recycler_view, 1);
        VIEW_IDS.put(R.id.confirm_button, 2);
        VIEW_IDS.put(R.id.clear_button, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final Button clearButton;

    public UpsellingWarrantyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is indexed by the slots above. For example, confirm_button maps to 2, so
        // bindings[2] is the confirm Button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private UpsellingWarrantyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.confirmButton = (Button) bindings[2];
        // If the view under clear_button is not a Button, this cast throws ClassCastException
        // while the binding is built.
        this.clearButton = (Button) bindings[3];
        setRootTag(root);
        // Flags the binding dirty and asks for a rebind, so hasPendingBindings stays true until
        // executeBindings clears it.
        invalidateAll();
    }

    @NonNull
    public static UpsellingWarrantyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The library inflates the layout, builds the binding for its root and returns it cast to
        // this class.
        return DataBindingUtil.<UpsellingWarrantyBinding>inflate(inflater, R.layout.layout_upselling_extended_warranty, parent, attachToParent);
    }

    @NonNull
    public static UpsellingWarrantyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing. The caller adds getRoot() and supplies its
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpsellingWarrantyBinding bind(@NonNull View view) {
        // Reuses a binding already stored on the view, or makes one through the library's mapper.
        return (UpsellingWarrantyBinding) DataBindingUtil.bind(view);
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
            // The flag is read under the lock its writers hold, so a pending rebind requested on
            // another thread is seen.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so each id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A rebind has nothing to bind and only resets the flag to zero.
            this.dirtyFlags = 0;
        }
    }
}
