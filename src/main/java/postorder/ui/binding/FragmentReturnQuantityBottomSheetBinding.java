/*
 * Holds the quantity bottom sheet's list and builds a QuantityAdapter for it from three values:
 * the allowed quantities as strings, a selection listener and the currently chosen quantity. Each
 * setter stores its value, marks the one shared dirty bit and asks for a rebind. The later pass
 * builds a new adapter, but only once both the list and the listener are set.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.teldatec.features.postorder.R;
import java.util.List;
import postorder.ui.QuantityAdapter;

/**
 * Binds fragment_return_quantity_bottom_sheet: the quantities a product can be returned in, one row each, the chosen one checked.
 */
public class FragmentReturnQuantityBottomSheetBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvQuantities;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected QuantityAdapter.OnQuantitySelectedListener mListener;
    @Nullable
    protected List<String> mQuantities;
    /**
     * May stay null; it is handed to the adapter as it is, so no row has to match it.
     */
    @Nullable
    protected String mSelectedQuantity;

    /**
     * Fully set at first; the constructor's invalidateAll narrows it to bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The root must be a LinearLayout or the cast throws ClassCastException.
     */
    public FragmentReturnQuantityBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.rvQuantities = root.findViewById(R.id.rv_quantities);
        setRootTag(root);
        invalidateAll();
    }

    public void setListener(@Nullable QuantityAdapter.OnQuantitySelectedListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public QuantityAdapter.OnQuantitySelectedListener getListener() {
        return mListener;
    }

    public void setQuantities(@Nullable List<String> quantities) {
        this.mQuantities = quantities;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public List<String> getQuantities() {
        return mQuantities;
    }

    /**
     * Changing only the selection still rebuilds the adapter on the next pass, as long as the list
     * and listener are set.
     */
    public void setSelectedQuantity(@Nullable String selectedQuantity) {
        this.mSelectedQuantity = selectedQuantity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getSelectedQuantity() {
        return mSelectedQuantity;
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
     * Returns false for each id, so values can be supplied only through the typed setters.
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
        // Clearing first means a setter called during the pass queues another pass instead of
        // being dropped.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // If either the list or the listener is null, the RecyclerView keeps whatever adapter it
        // had. Otherwise each pass replaces it with a new one; for example, quantities
        // ["1","2","3"] with selection "2" produce a new adapter built from those three strings
        // and "2".
        if (mQuantities != null && mListener != null) rvQuantities.setAdapter(new QuantityAdapter(mQuantities, mListener, mSelectedQuantity));
    }

    @NonNull
    public static FragmentReturnQuantityBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReturnQuantityBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with root only for layout params and attaches by hand when attachToRoot is true
        // and root is not null.
        View view = inflater.inflate(R.layout.fragment_return_quantity_bottom_sheet, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentReturnQuantityBottomSheetBinding bind(@NonNull View view) {
        return new FragmentReturnQuantityBottomSheetBinding(null, view);
    }
}
