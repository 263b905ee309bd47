/*
 * Binds the help center search layout and feeds one SearchResults model to two lists.
 * setSearchResults stores the model, raises bit 1 and requests a rebind. executeBindings then
 * takes and clears the flags under the lock and, if bit 1 or bit 2 is set, passes the same model
 * to HelpCenterBindings for the top results list and the further results list. The top articles
 * block and the no-results text are exposed as fields but not written here. The constructor's
 * invalidateAll makes the first rebind run even if no model was set.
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
 * Binds fragment_search_help_center: the help center search: the first results, the further ones, and the top articles with a note when nothing was found (variable searchResults).
 */
@SuppressWarnings("unchecked")
public class FragmentSearchHelpCenterBinding extends ViewDataBinding {

    @NonNull
    public final app.databinding.LayoutHelpCenterTopArticlesBinding layoutTopArticles;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMoreResults;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSearchResults;
    @NonNull
    public final android.widget.TextView tvNoResults;

    /**
     * Last model given to setSearchResults; may be null, and executeBindings passes it on as it
     * is.
     */
    @Nullable
    protected com.jalladex.carrefouruae.data.model.helpcenter.SearchResults mSearchResults;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.search_help_center_top_articles, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.search_help_center_more_results, 2);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.search_help_center_results, 3);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.search_help_center_no_results, 4);
    }

    public FragmentSearchHelpCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private FragmentSearchHelpCenterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        this.layoutTopArticles = app.databinding.LayoutHelpCenterTopArticlesBinding.bind((View) bindings[1]);
        this.rvMoreResults = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.rvSearchResults = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.tvNoResults = (android.widget.TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** One bit per variable (searchResults), and bit 2 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit; a pending bit 1 is dropped, but bit 2 alone already
            // makes executeBindings push the model.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the model can only be set through setSearchResults.
        return false;
    }

    public void setSearchResults(@Nullable com.jalladex.carrefouruae.data.model.helpcenter.SearchResults searchResults) {
        this.mSearchResults = searchResults;
        synchronized (this) {
            // ORs in bit 1 so a pending full rebind is kept; the field is assigned first, so the
            // rebind reads the new model.
            this.dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setSearchResults that arrives during the
            // push raises the flag again and gets its own rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 3 covers both bits. Example: after construction the flags are 2, and
        // setSearchResults makes them 3; 3 & 3 is non-zero, so both lists get the model and the
        // flags end at 0.
        if ((dirtyFlags & 3L) != 0) {
            final com.jalladex.carrefouruae.data.model.helpcenter.SearchResults value = this.mSearchResults;
            app.helpcenter.HelpCenterBindings.setTopSearchResults(this.rvSearchResults, value); app.helpcenter.HelpCenterBindings.setSearchResults(this.rvMoreResults, value);
        }
    }

    @Nullable
    public com.jalladex.carrefouruae.data.model.helpcenter.SearchResults getSearchResults() {
        return mSearchResults;
    }

    @NonNull
    public static FragmentSearchHelpCenterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSearchHelpCenterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSearchHelpCenterBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.fragment_search_help_center, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSearchHelpCenterBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSearchHelpCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSearchHelpCenterBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSearchHelpCenterBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.fragment_search_help_center);
    }
}
