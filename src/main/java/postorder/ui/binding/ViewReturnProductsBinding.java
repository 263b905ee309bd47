/*
 * Wraps the return-products view, holding only its LinearLayout root and no child references. Both
 * inflate overloads reach the constructor through bind. Since there are no variables or observed
 * fields, every rebind hook is a no-op.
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
import com.teldatec.features.postorder.R;

/**
 * Binds view_return_products: the products of a return. The mapper builds it; no screen reads its views, so it binds only its root and has no variables.
 */
public class ViewReturnProductsBinding extends ViewDataBinding {

    @NonNull
    private final LinearLayout mboundView0;

    public ViewReturnProductsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields are registered; a root that is not a LinearLayout fails the cast.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        // Tags the root with this binding so it can be recovered from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; no dirty state exists to reset.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Never reports pending work, as nothing is bound.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused with false.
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
    public static ViewReturnProductsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewReturnProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent is passed for layout params; the view is attached by the check below, never
        // by the inflater.
        View view = inflater.inflate(R.layout.view_return_products, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewReturnProductsBinding bind(@NonNull View view) {
        // Binds with no custom binding component.
        return new ViewReturnProductsBinding(null, view);
    }
}
