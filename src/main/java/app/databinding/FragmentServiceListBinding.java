/*
 * Binds the services list screen: a RecyclerView, a connection error layout and a progress loader
 * layout, each found by id in a four-slot map of the root. The two included layouts are wrapped in
 * their own binding classes by calling their bind methods on the found views, so their inner views
 * are reached through those child bindings. After the root is tagged, a first pass is scheduled,
 * and it only clears the dirty flags because the layout has no variables. The static inflate and
 * bind methods are the entry points that create the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;
import landeria.binding.CustomErrorLayoutBinding;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;

/**
 * Binds fragment_service_list: the services list, its error state and the loader.
 */
@SuppressWarnings("unchecked")
public class FragmentServiceListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvServicesList;
    /**
     * Child binding built from the view in slot 2, giving access to the error layout's own views.
     */
    @NonNull
    public final CustomErrorLayoutBinding viewConnectionError;
    /**
     * Child binding built from the view with id service_list_progress, held in slot 3.
     */
    @NonNull
    public final LayoutProgressLoaderBinding progressLayout;


    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // Null even though two child layouts are used, because the constructor binds them itself
        // from their root views.
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.rv_services_list, 1);
        VIEW_IDS.put(R.id.view_connection_error, 2);
        // Slot 3 is the loader's root view, which the constructor passes to
        // LayoutProgressLoaderBinding.bind.
        VIEW_IDS.put(R.id.service_list_progress, 3);
    }

    public FragmentServiceListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private FragmentServiceListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        this.rvServicesList = (RecyclerView) bindings[1];
        // Wraps the error view in its own binding, so callers use this field to reach the error
        // layout's inner views.
        this.viewConnectionError = CustomErrorLayoutBinding.bind((View) bindings[2]);
        this.progressLayout = LayoutProgressLoaderBinding.bind((View) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Tags the root with this binding and then schedules the first pass, which only clears the
        // flags.
        invalidateAll();
    }

    /** One bit per variable, and bit 1 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set rather than ORed, because bit 1 alone already means rebind all.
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
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so changes never trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass has nothing to write, so it only resets the flags.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentServiceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_service_list with the default component; the parent is used for layout
        // params and is only attached to when attachToRoot is true.
        return ViewDataBinding.<FragmentServiceListBinding>inflateInternal(inflater, R.layout.fragment_service_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the view comes back detached.
        return inflate(inflater, null, false);
    }

    public static FragmentServiceListBinding bind(@NonNull View view) {
        // The view must have been inflated from fragment_service_list for the cast to hold.
        return (FragmentServiceListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_service_list);
    }
}
