/*
 * Wraps the order-history loader and turns one nullable Boolean into the clickable state of its
 * root. setIsBlocking stores the value, sets bit 0x1 and requests a rebind, and executeBindings
 * then clears the flags and applies the value. A clickable view consumes the touches it receives,
 * so only a blocking loader stops them.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds layout_loading_orders_v3: the loader over the order history; when blocking it also takes the touches meant for the list below.
 */
public class LayoutLoadingOrdersV3Binding extends ViewDataBinding {

    @NonNull
    public final FrameLayout loadingRoot;
    @NonNull
    public final ProgressBar progressLoader;
    @NonNull
    private final FrameLayout mboundView0;

    @Nullable
    protected Boolean mIsBlocking;

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to the one bit
     * used, 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutLoadingOrdersV3Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) root;
        this.loadingRoot = (FrameLayout) root;
        this.progressLoader = root.findViewById(R.id.progress_loader);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The new value shows only after executeBindings runs; until then the root keeps its old
     * clickable state.
     */
    public void setIsBlocking(@Nullable Boolean isBlocking) {
        this.mIsBlocking = isBlocking;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getIsBlocking() {
        return mIsBlocking;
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Null and false both yield a non-clickable root. The null check comes before unboxing, so
        // a null value never throws.
        loadingRoot.setClickable(mIsBlocking != null && mIsBlocking);
    }

    @NonNull
    public static LayoutLoadingOrdersV3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoadingOrdersV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.layout_loading_orders_v3, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutLoadingOrdersV3Binding bind(@NonNull View view) {
        return new LayoutLoadingOrdersV3Binding(null, view);
    }
}
