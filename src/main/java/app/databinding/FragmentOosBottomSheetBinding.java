/*
 * Maps the out-of-stock sheet's root and five child views into fixed slots and exposes the five as
 * public fields. It can be built through the static inflate or bind helpers as well as through the
 * constructor. The constructor fills the fields from the slot array, registers the binding on the
 * root and marks a full rebind. The binding takes no variables and writes nothing to its views; a
 * rebind only clears the dirty flags.
 */
package app.databinding;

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
 * Binds layout fragment_oos_bottom_sheet: the cart's out-of-stock sheet (OosBottomSheet over BaseCartBottomSheet): header, notice, the changed items, the two buttons
 */
@SuppressWarnings("unchecked")
public class FragmentOosBottomSheetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Slot numbers must match the array indexes the private constructor reads. For example,
        // secondary_button goes to slot 5 and is read back as bindings[5].
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.header_text, 1);
        VIEW_IDS.put(R.id.notification_text, 2);
        VIEW_IDS.put(R.id.products_recycler_view, 3);
        VIEW_IDS.put(R.id.primary_button, 4);
        VIEW_IDS.put(R.id.secondary_button, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView notificationText;
    @NonNull
    public final RecyclerView productsRecyclerView;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;

    public FragmentOosBottomSheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are needed: slot 0 for the root, found by its tag, and slots 1 to 5 from the
        // id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private FragmentOosBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because nothing here is observed, so onFieldChange has no
        // listener that could call it.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root has its tag cleared; the five children were matched by id, not by tag.
        this.mboundView0.setTag(null);
        // Each cast relies on the layout declaring these ids with these view types. A mismatch
        // fails here with a ClassCastException.
        this.headerText = (TextView) bindings[1];
        this.notificationText = (TextView) bindings[2];
        this.productsRecyclerView = (RecyclerView) bindings[3];
        this.primaryButton = (Button) bindings[4];
        this.secondaryButton = (Button) bindings[5];
        // Registers this binding on the root so bind and DataBindingUtil lookups can find it.
        setRootTag(root);
        // Replaces the initializer's -1 with 1 and requests the first rebind.
        invalidateAll();
    }

    @NonNull
    public static FragmentOosBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<FragmentOosBottomSheetBinding>inflate(inflater, R.layout.fragment_oos_bottom_sheet, parent, attachToParent);
    }

    @NonNull
    public static FragmentOosBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment, so the caller must add the root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOosBottomSheetBinding bind(@NonNull View view) {
        // Returns the binding for a view already inflated from this layout. The cast assumes the
        // view came from this layout.
        return (FragmentOosBottomSheetBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // Sets the flags to exactly 1, dropping earlier bits, then schedules executeBindings.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction until a rebind clears the flags.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected with false, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change for any field id, since no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view gets a value, so a rebind does nothing but zero the flags.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
