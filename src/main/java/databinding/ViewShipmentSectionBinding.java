/*
 * Wraps an inflated tree in a data-binding object that gives the root and its twelve children with
 * ids a typed field each. The fields are filled from one array that the library's tree walk builds
 * from the static slot table. Both inflate overloads inflate detached, add the view only on
 * request, then hand it to bind, which constructs a fresh binding with no binding component. The
 * layout has no variables, so the flag overrides only track whether a rebind is pending, and a
 * rebind only clears that flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.teldatec.features.cart.R;
import com.teldatec.features.cart.views.NowMessageSectionView;

/**
 * Binds layout view_shipment_section: one shipment of the cart (ShipmentSectionView): its title, item
 * count and seller, the express message, the select-all switch and substitution button, its entries
 * and its total.
 */
public class ViewShipmentSectionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slots run from 1 to 12. Slot 0 is the root, which has no entry in this table.
        VIEW_IDS.put(R.id.tv_shipment_title, 1);
        VIEW_IDS.put(R.id.tv_item_count, 2);
        VIEW_IDS.put(R.id.lyt_sold_by, 3);
        VIEW_IDS.put(R.id.tv_seller_name, 4);
        VIEW_IDS.put(R.id.lyt_carrefour_seller, 5);
        VIEW_IDS.put(R.id.now_message_section, 6);
        VIEW_IDS.put(R.id.substitution_container, 7);
        VIEW_IDS.put(R.id.select_all_switch, 8);
        VIEW_IDS.put(R.id.substitution_button, 9);
        VIEW_IDS.put(R.id.list_cart_entry, 10);
        VIEW_IDS.put(R.id.delivery_eligibility_tv, 11);
        VIEW_IDS.put(R.id.tv_total_price, 12);
    }

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView tvShipmentTitle;
    @NonNull
    public final TextView tvItemCount;
    @NonNull
    public final LinearLayout lytSoldBy;
    @NonNull
    public final TextView tvSellerName;
    @NonNull
    public final LinearLayout lytCarrefourSeller;
    @NonNull
    public final NowMessageSectionView nowMessageSection;
    @NonNull
    public final LinearLayout substitutionContainer;
    @NonNull
    public final Switch selectAllSwitch;
    @NonNull
    public final TextView substitutionButton;
    @NonNull
    public final RecyclerView listCartEntry;
    @NonNull
    public final TextView deliveryEligibilityTv;
    @NonNull
    public final TextView tvTotalPrice;

    public ViewShipmentSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: the root's slot 0 plus the twelve slots in VIEW_IDS. The component
        // may be null, because bind passes none.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDES, VIEW_IDS));
    }

    private ViewShipmentSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The root fills slot 0 and is exposed as container. Its tag is cleared before setRootTag
        // attaches this binding to it.
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.tvShipmentTitle = (TextView) bindings[1];
        this.tvItemCount = (TextView) bindings[2];
        this.lytSoldBy = (LinearLayout) bindings[3];
        this.tvSellerName = (TextView) bindings[4];
        this.lytCarrefourSeller = (LinearLayout) bindings[5];
        // Slot 6 must hold a NowMessageSectionView. If the view with that id is of another type,
        // this cast throws ClassCastException.
        this.nowMessageSection = (NowMessageSectionView) bindings[6];
        this.substitutionContainer = (LinearLayout) bindings[7];
        this.selectAllSwitch = (Switch) bindings[8];
        this.substitutionButton = (TextView) bindings[9];
        // For example, list_cart_entry maps to slot 10, so bindings[10] is the entries'
        // RecyclerView.
        this.listCartEntry = (RecyclerView) bindings[10];
        this.deliveryEligibilityTv = (TextView) bindings[11];
        this.tvTotalPrice = (TextView) bindings[12];
        setRootTag(root);
        // Leaves a rebind requested, so hasPendingBindings is true until executeBindings first
        // runs.
        invalidateAll();
    }

    @NonNull
    public static ViewShipmentSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing, so the caller places the returned root and
        // sets its LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewShipmentSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated detached, so the root gets LayoutParams from root's type without being added.
        // It is added only when attachToRoot is true and a root exists, so a null root with true
        // skips the add instead of failing.
        View view = inflater.inflate(R.layout.view_shipment_section, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewShipmentSectionBinding bind(@NonNull View view) {
        // Builds a new binding on every call instead of looking for one already stored on the
        // view, so calling bind twice on the same view gives two objects.
        return new ViewShipmentSectionBinding(null, view);
    }

    /** Bit 1 marks a full rebind; the layout binds no variables. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit and asks the framework to schedule executeBindings.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock the writers hold, so the answer reflects the latest invalidate
            // or rebind.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There is no variable to set, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A rebind has no expressions to evaluate, so it only clears the pending flag.
            this.dirtyFlags = 0;
        }
    }
}
