/*
 * Finds the included error layout and the continue-shopping button in the
 * post_order_substitution_error_screen view and keeps them; the layout has no variables, so
 * nothing is bound from code. invalidateAll still schedules a rebind, but executeBindings does
 * nothing and hasPendingBindings always answers false.
 */
package databinding;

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
import landeria.binding.CustomErrorLayoutBinding;

/**
 * Binds post_order_substitution_error_screen: the substitution error: the error layout (custom_error_layout) and the continue-shopping button. It has no variables.
 */
public class PostOrderSubstitutionErrorScreenBinding extends ViewDataBinding {

    @NonNull
    public final CustomErrorLayoutBinding errorScreenLayout;
    @NonNull
    public final Button buttonContinueShopping;
    @NonNull
    private final LinearLayout mboundView0;

    public PostOrderSubstitutionErrorScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        // The included layout gets its own binding, built by CustomErrorLayoutBinding.bind on the
        // view with id error_screen_layout.
        this.errorScreenLayout = CustomErrorLayoutBinding.bind(root.findViewById(R.id.error_screen_layout));
        this.buttonContinueShopping = root.findViewById(R.id.button_continue_shopping);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Kept for the runtime's contract; the rebind it schedules runs the empty executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns false even right after invalidateAll, since there is nothing to bind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id.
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
    public static PostOrderSubstitutionErrorScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostOrderSubstitutionErrorScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated detached, then added to root only when attachToRoot is set and root is
        // non-null.
        View view = inflater.inflate(R.layout.post_order_substitution_error_screen, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PostOrderSubstitutionErrorScreenBinding bind(@NonNull View view) {
        // bind builds a new instance with a null component on each call.
        return new PostOrderSubstitutionErrorScreenBinding(null, view);
    }
}
