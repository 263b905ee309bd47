/*
 * Binds a LinearLayout holding a RecyclerView and an included sections layout that has its own
 * IngredientSectionsBinding. The binding has no variables of its own. invalidateAll and
 * hasPendingBindings also cover the nested binding, and executeBindings only runs the nested one's
 * pending work. The ingredients list is exposed for callers to configure.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;
import databinding.IngredientSectionsBinding;

/**
 * Binds layout custom_view_ingredients: the product page's ingredients section (IngredientView): the ingredients list over the nutrition and dietary sections
 */
@SuppressWarnings("unchecked")
public class CustomViewIngredientsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slot 1 is the list and slot 2 the root view of the included layout; slot 0 is the root.
        VIEW_IDS.put(R.id.ingredients_list, 1);
        VIEW_IDS.put(R.id.sections, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView ingredientsList;
    @NonNull
    public final IngredientSectionsBinding sections;

    public CustomViewIngredientsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private CustomViewIngredientsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's tag once mapping is done.
        this.mboundView0.setTag(null);
        this.ingredientsList = (RecyclerView) bindings[1];
        // The included layout's root view gets its own binding, built here rather than taken from
        // the array.
        this.sections = new IngredientSectionsBinding(bindingComponent, (View) bindings[2]);
        // Registers sections as a child, so its rebind requests go through this binding instead of
        // being scheduled separately.
        setContainedBinding(this.sections);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CustomViewIngredientsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<CustomViewIngredientsBinding>inflate(inflater, R.layout.custom_view_ingredients, parent, attachToParent);
    }

    @NonNull
    public static CustomViewIngredientsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomViewIngredientsBinding bind(@NonNull View view) {
        // The cast throws ClassCastException if the view is bound to another layout's binding
        // class.
        return (CustomViewIngredientsBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Invalidated before this binding requests its rebind, so the next pass finds the nested
        // binding pending too.
        sections.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Checked outside this binding's lock; the nested binding guards its own flags.
        if (sections.hasPendingBindings()) {
            return true;
        }
        return false;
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the nested binding's pending bindings within this pass, since this binding has
        // nothing of its own to bind.
        executeBindingsOn(sections);
    }
}
