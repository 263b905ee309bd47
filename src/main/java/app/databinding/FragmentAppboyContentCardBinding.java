/*
 * Fills a base binding's view fields from the inflated screen: mapBindings collects eight slots,
 * and the constructor hands slots 1 to 7 to the base constructor, wrapping slot 1 in a
 * LayoutNotificationHeaderBinding first. That header binding is then registered as contained by
 * this one. Rebind state is one dirty flag; no variable is accepted and no value is written to the
 * views.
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
 * Binds fragment_find_store (the base FragmentAppboyContentCardBinding): the notification center: its header, the search field and sort button, the pull-to-refresh card list, the loading view and the empty card.
 */
@SuppressWarnings("unchecked")
public class FragmentAppboyContentCardBinding extends databinding.FragmentAppboyContentCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Ids map to slots 1 to 7 in the same order as the view arguments of the base constructor.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.toolbar, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.searchViewWidget, 2);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.imgBtnSort, 3);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.swipeRefreshLayout, 4);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.com_appboy_recycler, 5);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.appBoyView, 6);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.brazeEmptyCardView, 7);
    }

    public FragmentAppboyContentCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the tagged root at 0 and the seven ids at 1 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    /**
     * Slot 1 comes back as a plain view, so the header binding is built over it here rather than
     * by mapBindings; the other slots are cast to the types the base constructor takes.
     */
    private FragmentAppboyContentCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0, new app.databinding.LayoutNotificationHeaderBinding(bindingComponent, (View) bindings[1]), (androidx.appcompat.widget.SearchView) bindings[2], (android.widget.ImageButton) bindings[3], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4], (androidx.recyclerview.widget.RecyclerView) bindings[5], (View) bindings[6], (com.jalladex.carrefouruae.feature.braze.view.customviews.BrazeEmptyCardView) bindings[7]);
        // Registers the header binding, reached through the inherited toolbar field, as contained
        // by this binding.
        setContainedBinding(this.toolbar);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** One bit per variable, and bit 1 for a full rebind. */
    private long dirtyFlags = -1L;

    /**
     * Only this binding's flag is reset to 1; the header binding is not invalidated here.
     */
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

    /**
     * Takes and clears the flag under the lock; no view depends on its bits, so a rebind changes
     * nothing on screen.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
