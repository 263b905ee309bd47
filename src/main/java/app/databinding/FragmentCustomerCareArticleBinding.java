/*
 * Binds the customer care article layout: a root plus two RecyclerViews found by id, one for
 * sections and one for tags. The static inflate and bind helpers create the binding from a
 * LayoutInflater or from an existing view, taking the default component from DataBindingUtil when
 * none is given. The constructor maps three slots, casts slots 1 and 2 and schedules a first
 * rebind. There are no variables, so setVariable rejects every id and executeBindings only clears
 * the dirty flags.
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
 * Binds fragment_customer_care_article: the article list of a topic or service: the tag filters over the sections of articles.
 */
@SuppressWarnings("unchecked")
public class FragmentCustomerCareArticleBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView sectionsRecyclerView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tagsRecyclerView;


    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Each id maps to a slot index: sections to 1 and tags to 2, leaving 0 for the root; the 3
        // passed to mapBindings is that count.
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.cc_article_sections, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.cc_article_tags, 2);
    }

    public FragmentCustomerCareArticleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private FragmentCustomerCareArticleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        // The fields are filled by slot number from the table above; swapping the two table values
        // would swap the two lists.
        this.sectionsRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.tagsRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flags to 1, so hasPendingBindings is true until the first executeBindings.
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
            // Read under the same lock invalidateAll writes under, so a concurrent invalidation is
            // seen.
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
            // Takes and clears the flags in one locked step, so an invalidateAll that arrives
            // later sets them again rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCustomerCareArticleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomerCareArticleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_customer_care_article and returns the binding made for it; with
        // attachToRoot false, root only supplies layout parameters.
        return ViewDataBinding.<FragmentCustomerCareArticleBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.fragment_customer_care_article, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCustomerCareArticleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With no parent, the view is inflated unattached.
        return inflate(inflater, null, false);
    }

    public static FragmentCustomerCareArticleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCustomerCareArticleBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from this layout; the cast assumes the
        // view came from fragment_customer_care_article.
        return (FragmentCustomerCareArticleBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.fragment_customer_care_article);
    }
}
