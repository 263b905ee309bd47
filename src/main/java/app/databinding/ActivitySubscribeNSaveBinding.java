/*
 * Binds the subscribe & save layout by hand rather than through mapBindings. The constructor casts
 * the root to LinearLayout and finds the toolbar and the fragment container by id. The static
 * inflate overloads and bind all end in that constructor, with a null binding component. The
 * binding keeps no dirty state: invalidateAll only requests a rebind, hasPendingBindings is always
 * false and executeBindings does nothing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds activity_subscribe_n_save: the subscribe & save screen's toolbar over the container of its fragments.
 */
public class ActivitySubscribeNSaveBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    private final LinearLayout mboundView0;


    public ActivitySubscribeNSaveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The cast throws ClassCastException if the root is not a LinearLayout.
        this.mboundView0 = (LinearLayout) root;
        // Both views are found by id under the root each time a binding is built.
        this.toolbar = root.findViewById(R.id.toolbar);
        this.fragmentContainer = root.findViewById(R.id.sns_fragment_container);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Asks for a rebind without recording any flag, since there is nothing to bind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so callers never wait on a rebind for this binding.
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
    public static ActivitySubscribeNSaveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySubscribeNSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is inflated with attach false so that root only supplies layout params. It is
        // added below when attaching was asked for and a root was given; for example,
        // inflate(inflater, null, true) adds nothing.
        View view = inflater.inflate(R.layout.activity_subscribe_n_save, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivitySubscribeNSaveBinding bind(@NonNull View view) {
        // Every route to this binding passes a null component to the constructor.
        return new ActivitySubscribeNSaveBinding(null, view);
    }
}
