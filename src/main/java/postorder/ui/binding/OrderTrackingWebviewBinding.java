/*
 * Holds a web view and two included layouts under a LinearLayout root, with each include wrapped
 * in its own child binding. Its only binding work is to clear its dirty bit and flush both
 * children in the same pass, so the parent and its includes update together.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds order_tracking_webview: the live tracking page of a shipment under its toolbar, with a loader over it. It has no variables.
 */
public class OrderTrackingWebviewBinding extends ViewDataBinding {

    @NonNull
    public final WebView webView;
    @NonNull
    public final TrackingToolbarLayoutBinding toolbarLayout;
    @NonNull
    public final TrackingProgressLayoutBinding progressLayout;
    @NonNull
    private final LinearLayout mboundView0;


    /**
     * Starts as all ones; invalidateAll in the constructor sets it to 1, and executeBindings
     * clears it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OrderTrackingWebviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.webView = root.findViewById(R.id.web_view);
        // Both included layouts are bound through their own binding classes, from the views found
        // by id in this root.
        this.toolbarLayout = TrackingToolbarLayoutBinding.bind(root.findViewById(R.id.toolbar_layout));
        this.progressLayout = TrackingProgressLayoutBinding.bind(root.findViewById(R.id.progress_layout));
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is refused with false.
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
        // The children are flushed inside the parent's pass, toolbar first and then progress, so
        // flushing the parent leaves no child work queued.
        toolbarLayout.executePendingBindings();
        progressLayout.executePendingBindings();
    }

    @NonNull
    public static OrderTrackingWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form builds a view with no parent and leaves it unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderTrackingWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout is inflated detached and added by hand only when a parent is given and
        // attachToRoot is true.
        View view = inflater.inflate(R.layout.order_tracking_webview, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static OrderTrackingWebviewBinding bind(@NonNull View view) {
        return new OrderTrackingWebviewBinding(null, view);
    }
}
