/*
 * Builds FragmentPromotionListBinding from a view tree: mapBindings fills five slots, root first
 * and then the four ids in VIEW_IDS. The private constructor casts slots 1 to 3 and wraps slot 4,
 * the included loader, in LayoutProgressBackgroundBinding. With no variables, the dirty flag only
 * records the pending first pass, which executeBindings clears without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.jalladex.carrefouruae.R;

/**
 * Binds fragment_promotion_list (the implementation of FragmentPromotionListBinding the mapper builds).
 */
@SuppressWarnings("unchecked")
public class FragmentPromotionListBindingImpl extends FragmentPromotionListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.promotions_swipe_refresh_layout, 1);
        VIEW_IDS.put(R.id.rv_promotions, 2);
        VIEW_IDS.put(R.id.error_layout_promotions, 3);
        VIEW_IDS.put(R.id.promotion_list_progress, 4);
    }

    public FragmentPromotionListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root and the four mapped ids; each slot index here must match its cast
        // in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private FragmentPromotionListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SwipeRefreshLayout) bindings[1], (RecyclerView) bindings[2], (View) bindings[3], LayoutProgressBackgroundBinding.bind((View) bindings[4]));
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
            // Pending from construction until a rebind runs executeBindings.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
