/*
 * Holds the views of the delivery section layout, fifteen views with ids plus the root, and one
 * nullable Boolean called onlyNow. The constructor maps the views into a 16-slot array, tags the
 * root and schedules a rebind. setOnlyNow stores the value, raises bit 0x2 and schedules another
 * rebind. executeBindings clears every bit without reading the value, so onlyNow can only be read
 * back through getOnlyNow.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout layout_pdp_delivery_section_view: the product page's delivery section (PdpDeliverySectionView): the express and standard delivery rows, the expected date and the delivery charges
 */
@SuppressWarnings("unchecked")
public class LayoutPdpDeliverySectionViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Each id maps to the array slot that the constructor casts below. Slots 1 to 15 plus the
        // root at slot 0 give the count of 16 passed to mapBindings.
        VIEW_IDS.put(R.id.ll_express_delivery, 1);
        VIEW_IDS.put(R.id.express_icon, 2);
        VIEW_IDS.put(R.id.tv_express_delivery, 3);
        VIEW_IDS.put(R.id.tv_express_delivery_time, 4);
        VIEW_IDS.put(R.id.main_seperator, 5);
        VIEW_IDS.put(R.id.ll_standard, 6);
        VIEW_IDS.put(R.id.tv_expected_delivery_title, 7);
        VIEW_IDS.put(R.id.ll_expected_delivery, 8);
        VIEW_IDS.put(R.id.tv_delivery_date, 9);
        VIEW_IDS.put(R.id.seperator, 10);
        VIEW_IDS.put(R.id.ll_delivery_charges, 11);
        VIEW_IDS.put(R.id.tv_grocery, 12);
        VIEW_IDS.put(R.id.tv_cart_value, 13);
        VIEW_IDS.put(R.id.tv_greater_than, 14);
        VIEW_IDS.put(R.id.tv_free, 15);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout llExpressDelivery;
    @NonNull
    public final ImageView expressIcon;
    @NonNull
    public final TextView tvExpressDelivery;
    @NonNull
    public final TextView tvExpressDeliveryTime;
    @NonNull
    public final View mainSeperator;
    @NonNull
    public final LinearLayout llStandard;
    @NonNull
    public final TextView tvExpectedDeliveryTitle;
    @NonNull
    public final LinearLayout llExpectedDelivery;
    @NonNull
    public final TextView tvDeliveryDate;
    @NonNull
    public final View seperator;
    @NonNull
    public final LinearLayout llDeliveryCharges;
    @NonNull
    public final TextView tvGrocery;
    @NonNull
    public final TextView tvCartValue;
    @NonNull
    public final TextView tvGreaterThan;
    @NonNull
    public final TextView tvFree;
    /**
     * Stays null until setOnlyNow is called. Being protected, it can also be read by subclasses.
     */
    @Nullable
    protected Boolean mOnlyNow;

    public LayoutPdpDeliverySectionViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, INCLUDES, VIEW_IDS));
    }

    private LayoutPdpDeliverySectionViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's plain tag is cleared once mapping is done. setRootTag then stores this
        // binding on the root so that bind can recover it.
        this.mboundView0.setTag(null);
        this.llExpressDelivery = (LinearLayout) bindings[1];
        this.expressIcon = (ImageView) bindings[2];
        this.tvExpressDelivery = (TextView) bindings[3];
        this.tvExpressDeliveryTime = (TextView) bindings[4];
        // This slot and slot 10 are cast to plain View, so the cast succeeds whatever view class
        // the layout uses there.
        this.mainSeperator = (View) bindings[5];
        this.llStandard = (LinearLayout) bindings[6];
        this.tvExpectedDeliveryTitle = (TextView) bindings[7];
        this.llExpectedDelivery = (LinearLayout) bindings[8];
        this.tvDeliveryDate = (TextView) bindings[9];
        this.seperator = (View) bindings[10];
        this.llDeliveryCharges = (LinearLayout) bindings[11];
        this.tvGrocery = (TextView) bindings[12];
        this.tvCartValue = (TextView) bindings[13];
        this.tvGreaterThan = (TextView) bindings[14];
        this.tvFree = (TextView) bindings[15];
        setRootTag(root);
        // Runs last, after the -1 from the field initializer is already in place. It sets the
        // flags to 1 and schedules the first rebind.
        invalidateAll();
    }

    @NonNull
    public static LayoutPdpDeliverySectionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<LayoutPdpDeliverySectionViewBinding>inflate(inflater, R.layout.layout_pdp_delivery_section_view, parent, attachToParent);
    }

    @NonNull
    public static LayoutPdpDeliverySectionViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the returned root is detached and takes no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPdpDeliverySectionViewBinding bind(@NonNull View view) {
        // Only the root of this layout gives this binding type. Any other view makes the cast
        // fail.
        return (LayoutPdpDeliverySectionViewBinding) DataBindingUtil.bind(view);
    }

    /**
     * The value is stored before the bit is raised, so a rebind that requestRebind triggers
     * already sees it; null is kept as given. Worked example: with flags at 0 this leaves 0x2, and
     * right after invalidateAll (flags 0x1) it leaves 0x3.
     */
    public void setOnlyNow(@Nullable Boolean onlyNow) {
        this.mOnlyNow = onlyNow;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getOnlyNow() {
        return mOnlyNow;
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // This overwrites the flags instead of OR-ing into them, so a pending 0x2 bit from
        // setOnlyNow is dropped in favour of the full-rebind bit.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is set, for example 0x2 after setOnlyNow until the next
            // executeBindings runs.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so onlyNow can be set only through setOnlyNow and never by
        // variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears both bits at once. mOnlyNow keeps its value and is not applied to any view
            // here.
            this.dirtyFlags = 0;
        }
    }
}
