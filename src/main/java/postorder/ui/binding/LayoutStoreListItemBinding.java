/*
 * Shows one store's name. setDisplayName stores a nullable string, marks bit 0x1 and requests a
 * rebind, and executeBindings clears the flags and copies the string into tvStoreName. The
 * constructor finds the single child by id and calls invalidateAll, so the first pass writes
 * whatever name is set by then, or null if none is.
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
 * Binds layout_store_list_item: one store of the return-to-store list, showing its name.
 */
public class LayoutStoreListItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvStoreName;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected String mDisplayName;

    /**
     * Starts with every bit set; afterwards only 0x1, for the display name, is used.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutStoreListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root must be a LinearLayout, or bind throws ClassCastException.
        this.mboundView0 = (LinearLayout) root;
        this.tvStoreName = root.findViewById(R.id.tv_store_name);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * tvStoreName keeps its old text until executeBindings runs, and a null name then shows as
     * empty text.
     */
    public void setDisplayName(@Nullable String displayName) {
        this.mDisplayName = displayName;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getDisplayName() {
        return mDisplayName;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Because the flags are cleared before the write, a setDisplayName made during the write
        // marks the binding dirty again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        tvStoreName.setText(mDisplayName);
    }

    @NonNull
    public static LayoutStoreListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutStoreListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.layout_store_list_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutStoreListItemBinding bind(@NonNull View view) {
        return new LayoutStoreListItemBinding(null, view);
    }
}
