/*
 * Implements the search result row binding. Construction maps four slots, the root and three views
 * found by id, passes the three views to the base class and requests a first rebind. setResult and
 * invalidateAll set bits in dirtyFlags and ask for a rebind; executeBindings takes and clears the
 * flags under the lock and writes the result's title and section title. The likes view is given to
 * the base class, but no code here writes it.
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
 * Binds item_search_result (the base ItemSearchResultBinding): a search result of the help center: the article title, its section and its likes (variable result).
 */
@SuppressWarnings("unchecked")
public class ItemSearchResultBindingImpl extends app.databinding.ItemSearchResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.search_result_likes, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.search_result_section, 2);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.search_result_title, 3);
    }

    public ItemSearchResultBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, located by tag, and slots 1 to 3 from VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private ItemSearchResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Registers the binding on the root so bind can return it for the same view.
        setRootTag(root);
        invalidateAll();
    }

    /** One bit per variable (result), and bit 2 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set; a pending result bit may be overwritten, since bit
            // 2 by itself triggers the same writes.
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
        // Rejects every id; the result can be set only through setResult.
        return false;
    }

    public void setResult(@Nullable com.jalladex.carrefouruae.data.model.helpcenter.SearchResult result) {
        this.mResult = result;
        synchronized (this) {
            // ORs bit 1 in so an outstanding full rebind stays pending.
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 3 covers the result bit and the full-rebind bit. Example: flags 2 after construction
        // gives 2 & 3 = 2, so the texts become null while no result is held; flags 1 after
        // setResult gives 1 & 3 = 1, so the texts follow the new result.
        if ((dirtyFlags & 3L) != 0) {
            final com.jalladex.carrefouruae.data.model.helpcenter.SearchResult value = this.mResult;
            // Reading mResult once keeps the title and section title from the same result.
            this.resultTitle.setText(value != null ? value.getTitle() : null); this.resultSection.setText(value != null ? value.getSectionTitle() : null);
        }
    }
}
