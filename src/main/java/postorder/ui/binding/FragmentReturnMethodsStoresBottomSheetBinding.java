/*
 * Holds the store-selection bottom sheet's views and pushes a list of stores and a selection
 * listener into its RecyclerView. Either setter stores its value, marks the shared dirty bit and
 * asks for a rebind. The later pass hands both current values to a helper in RecyclerBindingsKt.
 * The close and confirm buttons are only looked up here and are not bound by this class.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.persistence.data.checkout.shipment.Store;
import com.teldatec.features.postorder.R;
import java.util.List;
import postorder.ui.RecyclerBindingsKt;
import postorder.ui.StoreAdapter;

/**
 * Binds fragment_return_methods_stores_bottom_sheet: the stores a product can be returned to, with close and confirm buttons.
 */
public class FragmentReturnMethodsStoresBottomSheetBinding extends ViewDataBinding {

    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final RecyclerView rvStores;
    @NonNull
    public final Button confirmButton;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Passed to the store helper together with the list on each pass. It may still be null when
     * the stores arrive, or the other way round.
     */
    @Nullable
    protected StoreAdapter.OnStoreSelectedListener mListener;
    @Nullable
    protected List<Store> mStores;

    /**
     * Fully set at first; the constructor's invalidateAll reduces it to the one shared bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The root must be a LinearLayout or the cast throws ClassCastException.
     */
    public FragmentReturnMethodsStoresBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.closeButton = root.findViewById(R.id.close_button);
        this.rvStores = root.findViewById(R.id.rv_stores);
        this.confirmButton = root.findViewById(R.id.confirm_button);
        setRootTag(root);
        invalidateAll();
    }

    public void setListener(@Nullable StoreAdapter.OnStoreSelectedListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public StoreAdapter.OnStoreSelectedListener getListener() {
        return mListener;
    }

    /**
     * Changing only the list still triggers the full pass, which hands the helper the list and the
     * listener again.
     */
    public void setStores(@Nullable List<Store> stores) {
        this.mStores = stores;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public List<Store> getStores() {
        return mStores;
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
     * Returns false for each id, so the list and the listener must be set through their setters.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Both values go to the helper as they stand, null included. The flags are cleared just
        // above, so setting the list and then the listener in one frame leads to a single call
        // with both.
        RecyclerBindingsKt.setStores(rvStores, mStores, mListener);
    }

    @NonNull
    public static FragmentReturnMethodsStoresBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReturnMethodsStoresBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is inflated against root for layout params but not attached. It is added by
        // hand only when attachToRoot is true and root is not null.
        View view = inflater.inflate(R.layout.fragment_return_methods_stores_bottom_sheet, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentReturnMethodsStoresBottomSheetBinding bind(@NonNull View view) {
        return new FragmentReturnMethodsStoresBottomSheetBinding(null, view);
    }
}
