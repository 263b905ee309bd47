/*
 * Binds the help center home layout. Five child layouts are found by id, each is wrapped by
 * calling bind on its own binding class, and the results are held as public fields. The topics and
 * services sections both use LayoutCcTopicServiceBinding, on two different views. The parent
 * declares no variables, so setVariable rejects every id and executeBindings only clears its own
 * dirty flags. Static inflate and bind helpers build the binding from an inflater or from an
 * existing view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binds fragment_customer_care: the help center home: the greeting and popular solutions of a signed-in customer, the top articles, the topics and the services.
 */
@SuppressWarnings("unchecked")
public class FragmentCustomerCareBinding extends ViewDataBinding {

    @NonNull
    public final app.databinding.LayoutHelpCenterGreetingBinding layoutGreeting;
    @NonNull
    public final app.databinding.LayoutPopularSolutionsCustomerBinding layoutPopular;
    @NonNull
    public final app.databinding.LayoutCcTopicServiceBinding layoutServices;
    @NonNull
    public final app.databinding.LayoutHelpCenterTopArticlesBinding layoutTopArticles;
    @NonNull
    public final app.databinding.LayoutCcTopicServiceBinding layoutTopics;


    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // The child sections are listed by id rather than in an includes table, so slots 1 to 5
        // hold the raw views and the constructor wraps them itself; with the root that makes 6
        // slots.
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.hc_greeting, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.hc_popular, 2);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.hc_services, 3);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.hc_top_articles, 4);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.hc_topics, 5);
    }

    public FragmentCustomerCareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private FragmentCustomerCareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        // Each child binding is created from its own view here. The parent does not forward
        // invalidateAll, hasPendingBindings or executeBindings to the children, so each child
        // handles its own rebinds.
        this.layoutGreeting = app.databinding.LayoutHelpCenterGreetingBinding.bind((View) bindings[1]);
        this.layoutPopular = app.databinding.LayoutPopularSolutionsCustomerBinding.bind((View) bindings[2]);
        // Services in slot 3 and topics in slot 5 share one binding class, but each view gets its
        // own instance.
        this.layoutServices = app.databinding.LayoutCcTopicServiceBinding.bind((View) bindings[3]);
        this.layoutTopArticles = app.databinding.LayoutHelpCenterTopArticlesBinding.bind((View) bindings[4]);
        this.layoutTopics = app.databinding.LayoutCcTopicServiceBinding.bind((View) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks this binding dirty so its first pass is scheduled; this does not touch the five
        // children.
        invalidateAll();
    }

    /** One bit per variable, and bit 1 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports only this binding's own flags, not the state of the five child bindings.
            return this.dirtyFlags != 0L;
        }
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
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags in one locked step; there are no views of its own to
            // update.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCustomerCareBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomerCareBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_customer_care into root and builds the matching binding, which in turn
        // creates the five child bindings.
        return ViewDataBinding.<FragmentCustomerCareBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.fragment_customer_care, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCustomerCareBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static FragmentCustomerCareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCustomerCareBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_customer_care.
        return (FragmentCustomerCareBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.fragment_customer_care);
    }
}
