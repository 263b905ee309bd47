/*
 * Wraps the inflated ingredients-and-nutrition layout so callers reach its list through a typed
 * field. A constructor runs the library mapper over the view tree, which fills a two-slot array:
 * slot 0 is the root LinearLayout and slot 1 is the RecyclerView found by id. The private
 * constructor then casts each slot into a field. The layout has no binding variables, so the
 * rebind cycle only clears dirty flags, and the list is filled by whoever holds
 * rvIngredientsAndNutrition.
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

/**
 * Binds layout layout_product_ingredients_and_nutrition: the product page's ingredients-and-nutrition list (PdpIngredientsAndNutritionView)
 */
@SuppressWarnings("unchecked")
public class LayoutProductIngredientsAndNutritionBinding extends ViewDataBinding {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Index 1 must match the slot read in the private constructor and stay below the count of
        // 2 passed to mapBindings.
        VIEW_IDS.put(R.id.rv_ingredients_and_nutrition, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rvIngredientsAndNutrition;

    public LayoutProductIngredientsAndNutritionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private LayoutProductIngredientsAndNutritionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's view tag now that mapping is done.
        this.mboundView0.setTag(null);
        this.rvIngredientsAndNutrition = (RecyclerView) bindings[1];
        // Stores this binding on the root, so bind() and DataBindingUtil.getBinding return it
        // instead of creating another.
        setRootTag(root);
        // Sets the full-rebind bit and schedules the first executeBindings.
        invalidateAll();
    }

    @NonNull
    public static LayoutProductIngredientsAndNutritionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<LayoutProductIngredientsAndNutritionBinding>inflate(inflater, R.layout.layout_product_ingredients_and_nutrition, parent, attachToParent);
    }

    @NonNull
    public static LayoutProductIngredientsAndNutritionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and unattached, so the caller must add getRoot() to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProductIngredientsAndNutritionBinding bind(@NonNull View view) {
        // The view must be this layout's root; the cast fails if the view belongs to another
        // layout's binding.
        return (LayoutProductIngredientsAndNutritionBinding) DataBindingUtil.bind(view);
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
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id because the layout declares no variables, so nothing is
        // stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flags, which makes hasPendingBindings false again; no view is
            // written here.
            this.dirtyFlags = 0;
        }
    }
}
