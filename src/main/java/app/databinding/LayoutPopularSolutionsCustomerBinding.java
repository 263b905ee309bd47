/*
 * Gives typed access to a container and a RecyclerView in the popular solutions layout, with no
 * bound values to apply. The constructor maps three slots (the root, then the two ids), clears the
 * root's tag, stores this binding on the root and marks a full rebind. The inflate and bind
 * helpers go through the data binding runtime, using the default component unless one is passed.
 * executeBindings only clears the dirty flags.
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
 * Binds layout_popular_solutions_customer: the popular solutions of a signed-in customer (orders, account, payment options).
 */
@SuppressWarnings("unchecked")
public class LayoutPopularSolutionsCustomerBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout clPopular;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvPopular;


    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Each number is the slot the constructor casts from, so changing one here means changing
        // the matching cast too.
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.popular_solutions_container, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.popular_solutions_list, 2);
    }

    public LayoutPopularSolutionsCustomerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 and the two mapped views at 1 and 2; the root gets no field
        // of its own.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private LayoutPopularSolutionsCustomerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        this.clPopular = (android.widget.LinearLayout) bindings[1];
        this.rvPopular = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after both fields are set, so the first pass starts from a complete binding.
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
            // Returning inside the synchronized block still releases the lock; any nonzero flag
            // means a pass is due.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id gets false.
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
            dirtyFlags = this.dirtyFlags;
            // The reset to zero is the pass's only effect; hasPendingBindings then reports false.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutPopularSolutionsCustomerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns the app-wide component, or null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPopularSolutionsCustomerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id and builds this binding through the runtime's
        // mapper; with attachToRoot false the tree comes back detached.
        return ViewDataBinding.<LayoutPopularSolutionsCustomerBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.layout_popular_solutions_customer, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutPopularSolutionsCustomerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent and no attaching: the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static LayoutPopularSolutionsCustomerBinding bind(@NonNull View view) {
        // Falls back to the app-wide default component, as inflate does.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutPopularSolutionsCustomerBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes this layout's id so the mapper builds this class for the view; the result is cast
        // to this type.
        return (LayoutPopularSolutionsCustomerBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.layout_popular_solutions_customer);
    }
}
