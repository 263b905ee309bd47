/*
 * Holds typed references to the seven views of the fresh-cut change sheet: a close icon, the empty
 * and filled item layouts, the item list and three buttons. It has no bound variables, so nothing
 * in the binding writes to these views. The public constructor has mapBindings fill an eight-slot
 * array from the tagged root and VIEW_IDS; the private constructor casts each slot to its field,
 * then registers the binding and marks it dirty. dirtyFlags, guarded by the binding's own lock,
 * only records whether a rebind is pending, and executeBindings only clears it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout view_changeflow_freshcut: the fresh-cut change sheet (ColdCutSelectionBottomSheet, ColdCutChangeBottomSheet): the packs in the cart or none, and the add, replace and change buttons
 */
@SuppressWarnings("unchecked")
public class ColdCutSheetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // The values 1 to 7 are array slots, and the private constructor reads the same numbers,
        // so moving an id here means changing its cast below as well.
        VIEW_IDS.put(R.id.close_button, 1);
        VIEW_IDS.put(R.id.no_items_layout, 2);
        VIEW_IDS.put(R.id.items_layout, 3);
        VIEW_IDS.put(R.id.items_recycler_view, 4);
        VIEW_IDS.put(R.id.add_another_pack_button, 5);
        VIEW_IDS.put(R.id.replace_current_pack_button, 6);
        VIEW_IDS.put(R.id.change_customization_button, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final LinearLayout noItemsLayout;
    @NonNull
    public final LinearLayout itemsLayout;
    @NonNull
    public final RecyclerView itemsRecyclerView;
    @NonNull
    public final Button addAnotherPackButton;
    @NonNull
    public final Button replaceCurrentPackButton;
    @NonNull
    public final Button changeCustomizationButton;

    public ColdCutSheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 covers the root in slot 0 plus the seven mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    private ColdCutSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings matched; setRootTag below then records the
        // binding on the root.
        this.mboundView0.setTag(null);
        this.closeButton = (ImageView) bindings[1];
        this.noItemsLayout = (LinearLayout) bindings[2];
        this.itemsLayout = (LinearLayout) bindings[3];
        this.itemsRecyclerView = (RecyclerView) bindings[4];
        this.addAnotherPackButton = (Button) bindings[5];
        this.replaceCurrentPackButton = (Button) bindings[6];
        this.changeCustomizationButton = (Button) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ColdCutSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // This goes through DataBindingUtil, so the library's mapper, not this class, creates the
        // binding for the layout id.
        return DataBindingUtil.<ColdCutSheetBinding>inflate(inflater, R.layout.view_changeflow_freshcut, parent, attachToParent);
    }

    @NonNull
    public static ColdCutSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ColdCutSheetBinding bind(@NonNull View view) {
        // The view must belong to a data binding layout that maps to this class, or the cast
        // throws ClassCastException.
        return (ColdCutSheetBinding) DataBindingUtil.bind(view);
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
            if (this.dirtyFlags != 0L) {
                // This returns true from construction until the first executeBindings, because
                // invalidateAll in the constructor sets the flags to 1.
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
