/*
 * Data binding for layout_ingredient_sections with no variables. It exposes a nutrition title,
 * four pairs of text views for nutrition rows, and the titles and RecyclerViews of two further
 * sections. The public constructor has mapBindings gather the root and the thirteen ids in
 * VIEW_IDS into a fourteen-slot array, and the private constructor reads each slot into its typed
 * field. The dirty flag only records that a rebind is pending; executeBindings clears it and sets
 * no view content.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout layout_ingredient_sections: the nutrition table (four key/value pairs) and the dietary-preference and lifestyle icon grids of the ingredients section
 */
@SuppressWarnings("unchecked")
public class IngredientSectionsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // The number given to each id is its slot in the mapped array: nutrition_first_text is put
        // at 2 and read as bindings[2] into nutritionFirstText, nutrition_first goes to 3 and into
        // nutritionFirst, and so on up to rv_lifestyle at 13.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.nutrition_title, 1);
        VIEW_IDS.put(R.id.nutrition_first_text, 2);
        VIEW_IDS.put(R.id.nutrition_first, 3);
        VIEW_IDS.put(R.id.nutrition_second_text, 4);
        VIEW_IDS.put(R.id.nutrition_second, 5);
        VIEW_IDS.put(R.id.nutrition_third_text, 6);
        VIEW_IDS.put(R.id.nutrition_third, 7);
        VIEW_IDS.put(R.id.nutrition_fourth_text, 8);
        VIEW_IDS.put(R.id.nutrition_fourth, 9);
        VIEW_IDS.put(R.id.dietry_pref_title, 10);
        VIEW_IDS.put(R.id.rv_dietry_pref, 11);
        VIEW_IDS.put(R.id.lifestyle_title, 12);
        VIEW_IDS.put(R.id.rv_lifestyle, 13);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView nutritionTitle;
    @NonNull
    public final AppCompatTextView nutritionFirstText;
    @NonNull
    public final AppCompatTextView nutritionFirst;
    @NonNull
    public final AppCompatTextView nutritionSecondText;
    @NonNull
    public final AppCompatTextView nutritionSecond;
    @NonNull
    public final AppCompatTextView nutritionThirdText;
    @NonNull
    public final AppCompatTextView nutritionThird;
    @NonNull
    public final AppCompatTextView nutritionFourthText;
    @NonNull
    public final AppCompatTextView nutritionFourth;
    @NonNull
    public final TextView dietryPrefTitle;
    @NonNull
    public final RecyclerView rvDietryPref;
    @NonNull
    public final TextView lifestyleTitle;
    @NonNull
    public final RecyclerView rvLifestyle;

    public IngredientSectionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 14 is one root slot plus the thirteen ids; adding a view to VIEW_IDS at
        // index 14 needs this raised to 15, or the new slot has no room.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEW_IDS));
    }

    private IngredientSectionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag below then attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.nutritionTitle = (TextView) bindings[1];
        // Slots 2 to 9 are cast to AppCompatTextView and slots 1, 10 and 12 to TextView, so the
        // inflated views must be of those types or the cast throws ClassCastException.
        this.nutritionFirstText = (AppCompatTextView) bindings[2];
        this.nutritionFirst = (AppCompatTextView) bindings[3];
        this.nutritionSecondText = (AppCompatTextView) bindings[4];
        this.nutritionSecond = (AppCompatTextView) bindings[5];
        this.nutritionThirdText = (AppCompatTextView) bindings[6];
        this.nutritionThird = (AppCompatTextView) bindings[7];
        this.nutritionFourthText = (AppCompatTextView) bindings[8];
        this.nutritionFourth = (AppCompatTextView) bindings[9];
        this.dietryPrefTitle = (TextView) bindings[10];
        // This binding sets neither list's adapter.
        this.rvDietryPref = (RecyclerView) bindings[11];
        this.lifestyleTitle = (TextView) bindings[12];
        this.rvLifestyle = (RecyclerView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static IngredientSectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation goes through DataBindingUtil, so the mapper picks this class from the layout
        // id.
        return DataBindingUtil.<IngredientSectionsBinding>inflate(inflater, R.layout.layout_ingredient_sections, parent, attachToParent);
    }

    @NonNull
    public static IngredientSectionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IngredientSectionsBinding bind(@NonNull View view) {
        // Returns the binding the mapper produces for the view, or the one already attached; the
        // cast fails for a view from another layout.
        return (IngredientSectionsBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag non-zero, so hasPendingBindings returns true until executeBindings
            // runs.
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
        // No variable exists, so every id is refused with false.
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
