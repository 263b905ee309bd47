/*
 * Data binding for quantity_item that exposes its six child views for callers to fill. mapBindings
 * walks the inflated tree once and fills an array indexed as VIEW_IDS lists, and the private
 * constructor takes each view from its slot. The layout declares no variables, so the binding
 * tracks a single bit meaning "a pass was requested", and each pass only clears it. The static
 * factories go through DataBindingUtil, which creates this class for the layout.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout quantity_item: one quantity choice of the quantity picker: quantity, unit and price in a bordered cell
 * (the scan screens' picker shows the quantity in edt_quantity and marks the chosen row with position_view)
 */
@SuppressWarnings("unchecked")
public class QuantityItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each child id to its slot in the bindings array. Slot 0 is the root, so the slots
        // run from 1 to 6, and the size 7 passed to mapBindings must stay one more than the
        // highest slot.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.border_view, 1);
        VIEW_IDS.put(R.id.quantity_text, 2);
        VIEW_IDS.put(R.id.unit_text, 3);
        VIEW_IDS.put(R.id.price_text, 4);
        VIEW_IDS.put(R.id.edt_quantity, 5);
        VIEW_IDS.put(R.id.position_view, 6);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final LinearLayout borderView;
    @NonNull
    public final TextView quantityText;
    @NonNull
    public final TextView unitText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView edtQuantity;
    @NonNull
    public final View positionView;

    public QuantityItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the views found under root in a 7-slot array, placed at the slots
        // VIEW_IDS assigns.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    private QuantityItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag that mapping read from the root; setRootTag below then stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.borderView = (LinearLayout) bindings[1];
        this.quantityText = (TextView) bindings[2];
        this.unitText = (TextView) bindings[3];
        this.priceText = (TextView) bindings[4];
        this.edtQuantity = (TextView) bindings[5];
        this.positionView = (View) bindings[6];
        setRootTag(root);
        // Requests a first pass, which only clears the flag because this binding writes nothing to
        // its views.
        invalidateAll();
    }

    @NonNull
    public static QuantityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil picks the binding class from the layout id. With a null parent, the view
        // is returned detached.
        return DataBindingUtil.<QuantityItemBinding>inflate(inflater, R.layout.quantity_item, parent, attachToParent);
    }

    @NonNull
    public static QuantityItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuantityItemBinding bind(@NonNull View view) {
        // Returns the binding already stored on the view, or creates one; the cast fails if view
        // is not a quantity_item root.
        return (QuantityItemBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    /**
     * Field initializers run before the constructor body, so the -1 start value is replaced by the
     * single full-rebind bit when the constructor calls this.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A non-zero value means a pass has been requested but has not yet run.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the local field count is 0, so no observable fields are watched.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass here.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
