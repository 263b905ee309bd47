/*
 * Holds the price filter's two bound texts and its range slider, which mapBindings collects from
 * the ids in VIEW_IDS, and stores a PriceRangeFilter for the caller. setFilter raises bit 2 of
 * dirtyFlags and schedules a rebind, but executeBindings only clears the flags and writes nothing
 * to the views. getFilter returns whatever setFilter last stored.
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
import com.google.android.material.slider.RangeSlider;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.product.filters.redesign.PriceRangeFilter;

/**
 * Binds layout price_range: the price range slider with its bounds
 */
@SuppressWarnings("unchecked")
public class PriceRangeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slots 1 to 3 in order are the minimum text, the maximum text and the slider; slot 0 is
        // the root.
        VIEW_IDS.put(R.id.min_price_text, 1);
        VIEW_IDS.put(R.id.max_price_text, 2);
        VIEW_IDS.put(R.id.range_slider, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView minPriceText;
    @NonNull
    public final TextView maxPriceText;
    @NonNull
    public final RangeSlider rangeSlider;
    @Nullable
    protected PriceRangeFilter mFilter;

    public PriceRangeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 covers the root plus the three mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private PriceRangeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.minPriceText = (TextView) bindings[1];
        this.maxPriceText = (TextView) bindings[2];
        this.rangeSlider = (RangeSlider) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static PriceRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout params here; the view is attached on the next lines.
        View root = inflater.inflate(R.layout.price_range, parent, false);
        // attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Builds the binding straight from the inflated root with the app's default component, not
        // through DataBindingUtil's lookup.
        return new PriceRangeBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static PriceRangeBinding inflate(@NonNull LayoutInflater inflater) {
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
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No id is accepted here, so setFilter is the only way to store a filter.
        return false;
    }

    public void setFilter(@Nullable PriceRangeFilter Filter) {
        this.mFilter = Filter;
        synchronized (this) {
            // Bit 2 belongs to the filter and bit 1 stays the full-rebind mark; for example, flags
            // of 1 become 3 if setFilter runs before the first rebind.
            this.dirtyFlags |= 2L;
        }
        super.requestRebind();
    }

    @Nullable
    public PriceRangeFilter getFilter() {
        return mFilter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // mFilter is not read here; clearing the flags ends any pending rebind, whether full
            // or filter-only.
            this.dirtyFlags = 0;
        }
    }
}
