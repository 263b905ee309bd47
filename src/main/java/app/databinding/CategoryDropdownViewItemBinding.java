/*
 * Gives typed access to a root layout holding a dropdown container and two text views, as a data
 * binding with no variables. Either inflate builds the view from the layout and then runs the
 * constructor, which asks mapBindings for four slots, stores them and marks a full rebind. The
 * dirty flags are guarded by the object's lock: invalidateAll sets them and executeBindings only
 * clears them, since nothing is bound to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout category_dropdown_view_item: the category picked in a listing and its sub-category, tapped to change them
 */
@SuppressWarnings("unchecked")
public class CategoryDropdownViewItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Each view id maps to its slot in the array that mapBindings returns; slot 0 is kept for
        // the root.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.category_drop_down_layout, 1);
        VIEW_IDS.put(R.id.category_tv, 2);
        VIEW_IDS.put(R.id.sub_category_tv, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout categoryDropDownLayout;
    @NonNull
    public final TextView categoryTv;
    @NonNull
    public final TextView subCategoryTv;

    public CategoryDropdownViewItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root and 1 to 3 come from VIEW_IDS, e.g. the view with id
        // category_tv lands in slot 2 and becomes categoryTv.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private CategoryDropdownViewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the lookup tag that let mapBindings find the root in slot 0.
        this.rootLayout.setTag(null);
        this.categoryDropDownLayout = (LinearLayout) bindings[1];
        this.categoryTv = (TextView) bindings[2];
        this.subCategoryTv = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CategoryDropdownViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent's layout params are applied but the view
        // is not attached; attaching, if asked for, happens next.
        View root = inflater.inflate(R.layout.category_dropdown_view_item, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, because addView is
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Uses the default component held by DataBindingUtil.
        return new CategoryDropdownViewItemBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static CategoryDropdownViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the view is inflated detached and without parent layout params.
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
            // Both the initial -1 and the 1 set by invalidateAll count as pending; only
            // executeBindings brings the value back to zero.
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
            // Nothing is bound, so a rebind just clears the flags.
            this.dirtyFlags = 0;
        }
    }
}
