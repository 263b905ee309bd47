/*
 * Exposes the nine child views of one variant cell plus its FrameLayout root, placed by
 * mapBindings through the static id table. The code that owns the cell uses them to choose which
 * image, swatch or text to show and to toggle the strike lines. The factories go through
 * DataBindingUtil, which inflates or wraps the view and builds this binding. Nothing is bound from
 * the layout, so each pass only clears the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout item_product_variant: one variant cell of the product page: an image, a colour swatch or a text, with the selection frame and the out-of-stock strike
 */
@SuppressWarnings("unchecked")
public class ItemProductVariantBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Each id maps to a fixed slot from 1 to 9, with slot 0 for the root. The private
        // constructor casts the slots in the same order, so adding a view means adding an entry
        // here, raising the count of 10 and casting the new slot.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.pdp_variant_selector, 1);
        VIEW_IDS.put(R.id.pdp_variant_visual_container, 2);
        VIEW_IDS.put(R.id.pdp_variant_image, 3);
        VIEW_IDS.put(R.id.pdp_variant_white_image, 4);
        VIEW_IDS.put(R.id.pdp_variant_other_image, 5);
        VIEW_IDS.put(R.id.image_out_of_stock_line_view, 6);
        VIEW_IDS.put(R.id.pdp_variant_text_container, 7);
        VIEW_IDS.put(R.id.pdp_variant_item_title, 8);
        VIEW_IDS.put(R.id.text_out_of_stock_line_view, 9);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final FrameLayout pdpVariantSelector;
    @NonNull
    public final FrameLayout pdpVariantVisualContainer;
    @NonNull
    public final ImageView pdpVariantImage;
    @NonNull
    public final ImageView pdpVariantWhiteImage;
    @NonNull
    public final ImageView pdpVariantOtherImage;
    @NonNull
    public final View imageOutOfStockLineView;
    @NonNull
    public final FrameLayout pdpVariantTextContainer;
    @NonNull
    public final TextView pdpVariantItemTitle;
    @NonNull
    public final View textOutOfStockLineView;

    public ItemProductVariantBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 covers slot 0 and slots 1 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }

    private ItemProductVariantBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the mapping tag on the root; setRootTag later puts this binding there instead.
        this.mboundView0.setTag(null);
        this.pdpVariantSelector = (FrameLayout) bindings[1];
        this.pdpVariantVisualContainer = (FrameLayout) bindings[2];
        this.pdpVariantImage = (ImageView) bindings[3];
        this.pdpVariantWhiteImage = (ImageView) bindings[4];
        this.pdpVariantOtherImage = (ImageView) bindings[5];
        // The strike lines are typed as plain View, so any view class in the layout fits these
        // slots.
        this.imageOutOfStockLineView = (View) bindings[6];
        this.pdpVariantTextContainer = (FrameLayout) bindings[7];
        this.pdpVariantItemTitle = (TextView) bindings[8];
        this.textOutOfStockLineView = (View) bindings[9];
        setRootTag(root);
        // Moves the flags from -1 to 1 and schedules the first, empty, pass.
        invalidateAll();
    }

    @NonNull
    public static ItemProductVariantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil inflates the layout and creates its binding through the generated
        // mapper; attachToParent is passed on unchanged.
        return DataBindingUtil.<ItemProductVariantBinding>inflate(inflater, R.layout.item_product_variant, parent, attachToParent);
    }

    @NonNull
    public static ItemProductVariantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProductVariantBinding bind(@NonNull View view) {
        // Returns the binding already stored on the view when there is one, otherwise creates one;
        // the cast fails if the view belongs to another layout.
        return (ItemProductVariantBinding) DataBindingUtil.bind(view);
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
            // Nonzero, including the initial -1, means a pass is still due.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so nothing is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flags is the whole pass.
            this.dirtyFlags = 0;
        }
    }
}
