/*
 * Binding for a layout holding a web view and two buttons, with no variables. The views are found
 * by id under a LinearLayout root. The rebind hooks keep no state, so a rebind request changes
 * nothing on screen.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds fragment_now_order_pwa_summary: the express order tracked in a web page, with the track and cancel buttons. It has no variables.
 */
public class NowOrderPwaSummaryBinding extends ViewDataBinding {

    @NonNull
    public final WebView webView;
    @NonNull
    public final Button trackButton;
    @NonNull
    public final Button cancelButton;
    @NonNull
    private final LinearLayout mboundView0;

    public NowOrderPwaSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Casting the root requires the layout's top view to be a LinearLayout.
        this.mboundView0 = (LinearLayout) root;
        this.webView = root.findViewById(R.id.web_view);
        this.trackButton = root.findViewById(R.id.track_button);
        this.cancelButton = root.findViewById(R.id.cancel_button);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Nothing is tracked, so this merely queues an empty executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
    }

    @NonNull
    public static NowOrderPwaSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NowOrderPwaSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is inflated against root for layout params but never attached by the inflater;
        // the code below attaches it only when attachToRoot is true and root is non-null.
        View view = inflater.inflate(R.layout.fragment_now_order_pwa_summary, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NowOrderPwaSummaryBinding bind(@NonNull View view) {
        // Creates a new binding with a null component on every call; no binding already stored on
        // the view is reused.
        return new NowOrderPwaSummaryBinding(null, view);
    }
}
