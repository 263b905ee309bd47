/*
 * Gives typed access to the root LinearLayout and the nav_fragment container of
 * activity_post_order_substitution. It finds the container directly with findViewById and keeps no
 * dirty state. Because of that, invalidateAll only asks for a rebind, and there is never anything
 * pending to bind.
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
import androidx.fragment.app.FragmentContainerView;
import com.teldatec.features.postorder.R;

/**
 * Binds activity_post_order_substitution: the substitution screen's host of its navigation graph (nav_fragment). It has no variables.
 */
public class ActivityPostOrderSubstitutionBinding extends ViewDataBinding {

    @NonNull
    public final FragmentContainerView navFragment;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityPostOrderSubstitutionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root view itself must be a LinearLayout, otherwise this cast throws.
        this.mboundView0 = (LinearLayout) root;
        this.navFragment = root.findViewById(R.id.nav_fragment);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // With no dirty flags to reset, only the rebind request remains.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because there are no variables or observable fields to go stale.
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
    public static ActivityPostOrderSubstitutionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPostOrderSubstitutionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is inflated unattached. It is added to root only when attachToRoot is true and
        // root is not null, and is then bound.
        View view = inflater.inflate(R.layout.activity_post_order_substitution, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityPostOrderSubstitutionBinding bind(@NonNull View view) {
        return new ActivityPostOrderSubstitutionBinding(null, view);
    }
}
