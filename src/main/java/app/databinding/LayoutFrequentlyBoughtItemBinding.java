/*
 * Holds a frequently-bought row's views, found once when the binding is created, so an adapter can
 * fill them without repeated lookups. The constructor gets a 14-slot array from mapBindings: slot
 * 0 is the root LinearLayout and slots 1 to 13 are the views listed in VIEW_IDS, each assigned to
 * its public field. Rows come from inflate or bind, both through DataBindingUtil. Since the
 * binding has no variables, a rebind only clears its dirty flag and leaves the views as the
 * adapter set them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout layout_frequently_bought_item: a frequently-bought-together row (FrequentlyBoughtAdapter): pick box, image, name, weight, prices, quantity stepper and its loader, the highlighted row's check mark and the divider
 */
@SuppressWarnings("unchecked")
public class LayoutFrequentlyBoughtItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Slot numbers here must match the indexes cast in the constructor: add_check_box goes to
        // slot 1, and the cast of bindings[1] turns it into addCheckBox, up to divider at slot 13.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.add_check_box, 1);
        VIEW_IDS.put(R.id.product_image, 2);
        VIEW_IDS.put(R.id.product_name, 3);
        VIEW_IDS.put(R.id.product_weight, 4);
        VIEW_IDS.put(R.id.product_price, 5);
        VIEW_IDS.put(R.id.product_old_price, 6);
        VIEW_IDS.put(R.id.quantity_container, 7);
        VIEW_IDS.put(R.id.quantity_decrease_btn, 8);
        VIEW_IDS.put(R.id.product_quantity_selector, 9);
        VIEW_IDS.put(R.id.quantity_increase_btn, 10);
        VIEW_IDS.put(R.id.progress_bar, 11);
        VIEW_IDS.put(R.id.check_icon, 12);
        VIEW_IDS.put(R.id.divider, 13);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CheckBox addCheckBox;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView productName;
    @NonNull
    public final TextView productWeight;
    @NonNull
    public final TextView productPrice;
    @NonNull
    public final TextView productOldPrice;
    @NonNull
    public final LinearLayout quantityContainer;
    @NonNull
    public final ImageView quantityDecreaseBtn;
    @NonNull
    public final TextView productQuantitySelector;
    @NonNull
    public final ImageView quantityIncreaseBtn;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final View divider;

    public LayoutFrequentlyBoughtItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the highest slot, 13, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEW_IDS));
    }

    private LayoutFrequentlyBoughtItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag, which stores this binding on the
        // root instead.
        this.mboundView0.setTag(null);
        this.addCheckBox = (CheckBox) bindings[1];
        this.productImage = (ImageView) bindings[2];
        this.productName = (TextView) bindings[3];
        this.productWeight = (TextView) bindings[4];
        this.productPrice = (TextView) bindings[5];
        this.productOldPrice = (TextView) bindings[6];
        this.quantityContainer = (LinearLayout) bindings[7];
        this.quantityDecreaseBtn = (ImageView) bindings[8];
        this.productQuantitySelector = (TextView) bindings[9];
        this.quantityIncreaseBtn = (ImageView) bindings[10];
        this.progressBar = (ProgressBar) bindings[11];
        this.checkIcon = (ImageView) bindings[12];
        // The divider is kept as a plain View, so no widget-specific type is required of it.
        this.divider = (View) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutFrequentlyBoughtItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil inflates the layout and returns its binding, attaching the root to
        // parent only when attachToParent is true.
        return DataBindingUtil.<LayoutFrequentlyBoughtItemBinding>inflate(inflater, R.layout.layout_frequently_bought_item, parent, attachToParent);
    }

    @NonNull
    public static LayoutFrequentlyBoughtItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller must add the root to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFrequentlyBoughtItemBinding bind(@NonNull View view) {
        // DataBindingUtil.bind looks up the binding for the view's layout; the cast assumes the
        // view was inflated from layout_frequently_bought_item.
        return (LayoutFrequentlyBoughtItemBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is set, because setVariable accepts no id and no other bit is in use.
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
        // No variable id is accepted, so false tells the caller nothing was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is written here, so values the adapter set stay in place across rebinds.
            this.dirtyFlags = 0;
        }
    }
}
