/*
 * Wraps the start-adding-items dialog, keeping its LinearLayout root and looking up the confirm
 * button once, at construction. Callers get the button through the public field and act on it
 * themselves. No variables or observed fields exist, so every rebind hook is a no-op, and both
 * inflate overloads create the binding through bind.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds layout_start_adding_items: the dialog telling the customer that items now go to the order, with its confirm button.
 */
public class StartAddingItemsBinding extends ViewDataBinding {

    /**
     * Filled once by findViewById in the constructor; if the layout lacks btn_confirm it is null
     * despite the NonNull mark.
     */
    @NonNull
    public final Button btnConfirm;
    @NonNull
    private final LinearLayout mboundView0;

    public StartAddingItemsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero tracked observable fields; the root must be a LinearLayout or the cast below
        // throws.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.btnConfirm = root.findViewById(R.id.btn_confirm);
        // Tags the root with this binding so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Never reports pending work, because executeBindings pushes no values.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected with false; there is nothing to set.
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
    public static StartAddingItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StartAddingItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with the parent gives correct layout params; attaching is left to the check
        // below so a null root is never touched.
        View view = inflater.inflate(R.layout.layout_start_adding_items, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static StartAddingItemsBinding bind(@NonNull View view) {
        return new StartAddingItemsBinding(null, view);
    }
}
