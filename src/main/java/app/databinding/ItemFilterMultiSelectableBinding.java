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
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.product.filters.redesign.GridSelectableFilter;
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.GridSelectableFilterItemView;

/**
 * Binds layout item_filter_multi_selectable: a multi-select value chip row
 */
@SuppressWarnings("unchecked")
public class ItemFilterMultiSelectableBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.filter_view, 1);
    }

    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final GridSelectableFilterItemView filterView;
    @Nullable
    protected GridSelectableFilter mFilter;

    public ItemFilterMultiSelectableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private ItemFilterMultiSelectableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.filterView = (GridSelectableFilterItemView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemFilterMultiSelectableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_filter_multi_selectable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemFilterMultiSelectableBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ItemFilterMultiSelectableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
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
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    public void setFilter(@Nullable GridSelectableFilter Filter) {
        this.mFilter = Filter;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        super.requestRebind();
    }

    @Nullable
    public GridSelectableFilter getFilter() {
        return mFilter;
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
