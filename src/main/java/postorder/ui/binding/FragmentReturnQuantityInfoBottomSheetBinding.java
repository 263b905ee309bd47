/*
 * Holds the views of a bottom sheet that shows fixed text and takes no variables. Its binding pass
 * does nothing except clear the dirty flag, so tvQuantityInfo shows whatever text the layout or
 * the calling code gives it.
 */
package postorder.ui.binding;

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
 * Binds fragment_return_quantity_info_bottom_sheet: why the return quantity can't be changed. It has no variables.
 */
public class FragmentReturnQuantityInfoBottomSheetBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvQuantityInfo;
    @NonNull
    private final LinearLayout mboundView0;


    /**
     * Starts fully set; the constructor's invalidateAll narrows it to bit 0x1, and the first pass
     * clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The root must be a LinearLayout or the cast throws ClassCastException.
     */
    public FragmentReturnQuantityInfoBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.tvQuantityInfo = root.findViewById(R.id.tv_quantity_info);
        setRootTag(root);
        invalidateAll();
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
     * Returns false for each id because the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag, so after the first pass hasPendingBindings reports false until
     * invalidateAll is called again.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentReturnQuantityInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated against root but attached by hand, and only when attachToRoot is true
     * and root is not null.
     */
    @NonNull
    public static FragmentReturnQuantityInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_return_quantity_info_bottom_sheet, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentReturnQuantityInfoBottomSheetBinding bind(@NonNull View view) {
        return new FragmentReturnQuantityInfoBottomSheetBinding(null, view);
    }
}
