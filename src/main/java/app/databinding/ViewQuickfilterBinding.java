/*
 * Data binding for the quick filter layout: a FrameLayout root in slot 0 and the RecyclerView with
 * id rv_quick_filter in slot 1, exposed as rvQuickFilter for callers to fill. The inflate methods
 * create the view and then the binding, whose constructors map the two views and schedule a first
 * rebind. No variables are bound. dirtyFlags is the only state and is guarded by the object's
 * lock: invalidateAll sets it to 1 and executeBindings clears it without pushing anything to the
 * views.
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
import com.jalladex.carrefouruae.R;

/**
 * Binds layout view_quickfilter: the row of quick filter chips
 */
@SuppressWarnings("unchecked")
public class ViewQuickfilterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps the id to slot 1, which is why mapBindings is given an array size of 2 below.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.rv_quick_filter, 1);
    }

    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final RecyclerView rvQuickFilter;

    public ViewQuickfilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private ViewQuickfilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvQuickFilter = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ViewQuickfilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the returned root is the layout itself rather than
        // the parent. A given parent still lets the root's layout params be built for it, and
        // attachToParent then adds the root by hand.
        View root = inflater.inflate(R.layout.view_quickfilter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ViewQuickfilterBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ViewQuickfilterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given parent-based layout params.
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
            // This is true from construction until the scheduled executeBindings has run, and
            // again after each invalidateAll.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused.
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
