/*
 * Binding for the return order screen built by hand with findViewById instead of the data binding
 * mapper. It keeps the toolbar, the fragment container and the LinearLayout root. It has no dirty
 * flag, so it never reports pending bindings and a rebind does nothing. inflate adds the view to
 * the parent itself and then calls bind, which always makes a new binding.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import com.teldatec.features.postorder.R;

/**
 * Binds activity_return_order: the returns screen's toolbar and the host of its navigation graph.
 */
public class ActivityReturnOrderBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FragmentContainerView fcvReturns;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityReturnOrderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root must be a LinearLayout, or this cast throws a ClassCastException.
        this.mboundView0 = (LinearLayout) root;
        // findViewById returns null when the layout lacks the id.
        this.toolbar = root.findViewById(R.id.toolbar);
        this.fcvReturns = root.findViewById(R.id.fcv_returns);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    public static ActivityReturnOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReturnOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The inflater never attaches the view itself. The view is added below only when
        // attachToRoot is true and a parent exists, so a null parent with attachToRoot true leaves
        // it detached.
        View view = inflater.inflate(R.layout.activity_return_order, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityReturnOrderBinding bind(@NonNull View view) {
        return new ActivityReturnOrderBinding(null, view);
    }
}
