/*
 * Wraps a layout whose root is a LinearLayout holding a loader image and a content frame, giving
 * typed access to both. It binds no data: there are no variables and no dirty flags, so
 * hasPendingBindings is constant false and executeBindings does nothing. The caller shows or hides
 * the loader and fills the frame itself.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds fragment_now_order_summary_host_v2: the express order status host: its loader and the content holding the status screen (orderStatusFragmentHolder). It has no variables.
 */
public class FragmentNowOrderSummaryHostV2Binding extends ViewDataBinding {

    @NonNull
    public final ImageView loader;
    @NonNull
    public final FrameLayout content;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Looks up the two views by id once; the cast throws ClassCastException if the layout root is
     * not a LinearLayout.
     */
    public FragmentNowOrderSummaryHostV2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.loader = root.findViewById(R.id.loader);
        this.content = root.findViewById(R.id.content);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Constant false, since nothing is ever waiting to be bound.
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
    public static FragmentNowOrderSummaryHostV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNowOrderSummaryHostV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates without attaching so the parent's layout params still apply, then adds the view
        // by hand only when asked and a parent was given.
        View view = inflater.inflate(R.layout.fragment_now_order_summary_host_v2, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentNowOrderSummaryHostV2Binding bind(@NonNull View view) {
        return new FragmentNowOrderSummaryHostV2Binding(null, view);
    }
}
