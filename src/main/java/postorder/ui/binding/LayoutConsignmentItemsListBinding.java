/*
 * Wraps the root LinearLayout of the consignment items list layout and nothing else. Whichever
 * path is used, the view goes through bind into the constructor, which records the binding on the
 * root view and schedules a rebind. That rebind has no work, as executeBindings is empty and no
 * variable can be set. The two inflate overloads differ only in whether a parent supplies layout
 * parameters and receives the view.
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
 * Binds layout_consignment_items_list: the list of a consignment's items. The mapper builds it; no screen reads its views, so it binds only its root and has no variables.
 */
public class LayoutConsignmentItemsListBinding extends ViewDataBinding {

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Throws ClassCastException when the given view is not a LinearLayout, for example if bind is
     * called with a child of the layout instead of its root.
     */
    public LayoutConsignmentItemsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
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
    public static LayoutConsignmentItemsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutConsignmentItemsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed to the inflater as false and honoured afterwards by addView, and
        // only when a parent exists.
        View view = inflater.inflate(R.layout.layout_consignment_items_list, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutConsignmentItemsListBinding bind(@NonNull View view) {
        return new LayoutConsignmentItemsListBinding(null, view);
    }
}
