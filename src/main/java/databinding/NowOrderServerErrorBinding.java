/*
 * Binding for an error layout with a compose host and retry and call buttons, with no variables.
 * Construction finds the three views by id under a LinearLayout root and requests a rebind. Since
 * no state is tracked, rebinds leave the views unchanged and hasPendingBindings stays false.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds fragment_now_order_server_error: the express order screen's server error: its animation and the retry and call buttons. It has no variables.
 */
public class NowOrderServerErrorBinding extends ViewDataBinding {

    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final Button retryButton;
    @NonNull
    public final Button callButton;
    @NonNull
    private final LinearLayout mboundView0;

    public NowOrderServerErrorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root must be a LinearLayout, or this cast throws.
        this.mboundView0 = (LinearLayout) root;
        this.composeView = root.findViewById(R.id.compose_view);
        this.retryButton = root.findViewById(R.id.retry_button);
        this.callButton = root.findViewById(R.id.call_button);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because there is no dirty mask to report.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids exist here, so every one is refused.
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
    public static NowOrderServerErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NowOrderServerErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The false here keeps the inflater from attaching; attaching happens only in the check
        // below, when asked and when a parent exists.
        View view = inflater.inflate(R.layout.fragment_now_order_server_error, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NowOrderServerErrorBinding bind(@NonNull View view) {
        // Always a new instance with a null component, never one already stored on the view.
        return new NowOrderServerErrorBinding(null, view);
    }
}
