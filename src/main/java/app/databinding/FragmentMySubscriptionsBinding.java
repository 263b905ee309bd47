/*
 * Binds the my-subscriptions layout by looking up its three named views directly with
 * findViewById, and gives the list a LinearLayoutManager at construction. It keeps no dirty state:
 * hasPendingBindings always reports false and executeBindings does nothing, so all content comes
 * from code that uses the exposed views. Instances come from inflate or bind with a null binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.subscribeandsave.common.views.NoSubscriptionView;

/**
 * Binds fragment_my_subscriptions: the shopper's subscriptions (subscriptionsList), the note shown when
 * there are none (noSubscriptionView) and the loader over them.
 */
public class FragmentMySubscriptionsBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView subscriptionsList;
    @NonNull
    public final NoSubscriptionView noSubscriptionView;
    @NonNull
    public final LayoutEditSubscriptionProgressBinding progressSection;
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentMySubscriptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root must be the layout's FrameLayout, or the cast throws ClassCastException.
        this.mboundView0 = (FrameLayout) root;
        this.subscriptionsList = root.findViewById(R.id.subscriptions_list);
        // The layout manager is set here, so callers only need to attach an adapter.
        // LinearLayoutManager built from a context lays items out vertically.
        this.subscriptionsList.setLayoutManager(new LinearLayoutManager(root.getContext()));
        this.noSubscriptionView = root.findViewById(R.id.no_subscription_view);
        // The loader is an included layout wrapped in its own binding, found by the include's id
        // progress_section.
        this.progressSection = LayoutEditSubscriptionProgressBinding.bind(root.findViewById(R.id.progress_section));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This only schedules a rebind. With no flags kept, the pass it triggers changes nothing.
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
    public static FragmentMySubscriptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is inflated with attach false so root supplies layout params. If attachToRoot
        // is true but root is null, the view is returned without a parent.
        View view = inflater.inflate(R.layout.fragment_my_subscriptions, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentMySubscriptionsBinding bind(@NonNull View view) {
        return new FragmentMySubscriptionsBinding(null, view);
    }
}
