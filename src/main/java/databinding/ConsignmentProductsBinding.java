/*
 * Binds a shipment's products block: a LinearLayout root with two text views and four
 * RecyclerViews. The constructor finds the views by id, gives each list a vertical layout manager
 * and marks the binding dirty. Each of the seven typed setters stores a value, sets bit 1 and
 * requests a rebind. When the rebind runs, executeBindings clears the flag and hands each list,
 * with the order, consignment and navigation view model, to the helpers in RecyclerBindingsKt. The
 * two text views are not written by executeBindings, so callers fill them through the public
 * fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.teldatec.features.postorder.R;
import com.teldatec.features.postorder.data.models.orderhistory.Consignment;
import com.teldatec.features.postorder.data.models.orderhistory.Item;
import com.teldatec.features.postorder.data.models.orderhistory.ItemGroup;
import com.teldatec.features.postorder.data.models.orderhistory.Order;
import java.util.List;
import postorder.ui.RecyclerBindingsKt;
import postorder.viewmodel.PostOrderViewModel;

/**
 * Binds consignment_products: a shipment's product count and out-of-stock summary, and its item lists
 * (available, substituted, out of stock, cancelled).
 */
public class ConsignmentProductsBinding extends ViewDataBinding {

    @NonNull
    public final TextView productsCount;
    @NonNull
    public final TextView tvProductsOosSummary;
    @NonNull
    public final RecyclerView rvAvailableItems;
    @NonNull
    public final RecyclerView rvSubstitutedItems;
    @NonNull
    public final RecyclerView rvOosItems;
    @NonNull
    public final RecyclerView rvCancelledItems;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected List<ItemGroup> mAvailableItems;
    @Nullable
    protected List<Item> mSubstitutedItems;
    @Nullable
    protected List<ItemGroup> mOosItems;
    @Nullable
    protected List<ItemGroup> mCancelledItems;
    @Nullable
    protected PostOrderViewModel mNavigationViewModel;
    @Nullable
    protected Order mOrder;
    @Nullable
    protected Consignment mConsignment;

    /**
     * All bits are set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll narrows the value to bit 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ConsignmentProductsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root must be the layout's LinearLayout; any other root type throws
        // ClassCastException here.
        this.mboundView0 = (LinearLayout) root;
        this.productsCount = root.findViewById(R.id.products_count);
        this.tvProductsOosSummary = root.findViewById(R.id.tv_products_oos_summary);
        this.rvAvailableItems = root.findViewById(R.id.rv_available_items);
        this.rvSubstitutedItems = root.findViewById(R.id.rv_substituted_items);
        this.rvOosItems = root.findViewById(R.id.rv_oos_items);
        this.rvCancelledItems = root.findViewById(R.id.rv_cancelled_items);
        // A RecyclerView without a layout manager displays no items, so each of the four lists
        // gets a LinearLayoutManager (vertical by default) before any adapter is set.
        for (RecyclerView list : new RecyclerView[] {rvAvailableItems, rvSubstitutedItems, rvOosItems, rvCancelledItems}) {
            list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        }
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Like every setter here, it only stores the reference, and the pending rebind reads every
     * field, so the order of setter calls does not matter.
     */
    public void setAvailableItems(@Nullable List<ItemGroup> availableItems) {
        this.mAvailableItems = availableItems;
        markDirty();
    }

    @Nullable
    public List<ItemGroup> getAvailableItems() {
        return mAvailableItems;
    }

    public void setSubstitutedItems(@Nullable List<Item> substitutedItems) {
        this.mSubstitutedItems = substitutedItems;
        markDirty();
    }

    @Nullable
    public List<Item> getSubstitutedItems() {
        return mSubstitutedItems;
    }

    public void setOosItems(@Nullable List<ItemGroup> oosItems) {
        this.mOosItems = oosItems;
        markDirty();
    }

    @Nullable
    public List<ItemGroup> getOosItems() {
        return mOosItems;
    }

    public void setCancelledItems(@Nullable List<ItemGroup> cancelledItems) {
        this.mCancelledItems = cancelledItems;
        markDirty();
    }

    @Nullable
    public List<ItemGroup> getCancelledItems() {
        return mCancelledItems;
    }

    public void setNavigationViewModel(@Nullable PostOrderViewModel navigationViewModel) {
        this.mNavigationViewModel = navigationViewModel;
        markDirty();
    }

    @Nullable
    public PostOrderViewModel getNavigationViewModel() {
        return mNavigationViewModel;
    }

    public void setOrder(@Nullable Order order) {
        this.mOrder = order;
        markDirty();
    }

    @Nullable
    public Order getOrder() {
        return mOrder;
    }

    public void setConsignment(@Nullable Consignment consignment) {
        this.mConsignment = consignment;
        markDirty();
    }

    @Nullable
    public Consignment getConsignment() {
        return mConsignment;
    }

    /**
     * Shared by all seven setters; the lock pairs with hasPendingBindings and with the clear in
     * executeBindings, so a flag set from another thread is not lost.
     */
    private void markDirty() {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which also replaces the all-ones start value with the
            // single rebind bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so generic variable assignment does nothing; values have to
        // go through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change inside an Order or Consignment object does
        // not trigger a rebind; call the setter again instead.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before binding, so a setter called while the lists are being bound sets the
            // bit again and gets its own pass.
            mDirtyFlags = 0;
        }
        // Each list gets its adapter only when it has entries and both the order and the shipment are set.
        RecyclerBindingsKt.setItemGroups(rvAvailableItems, mAvailableItems, mOrder, mConsignment, mNavigationViewModel, false, false, false);
        // Substituted items are a flat Item list and go through setItems, whose parameter order
        // differs: the boolean comes before the view model and a null follows it.
        RecyclerBindingsKt.setItems(rvSubstitutedItems, mSubstitutedItems, mOrder, mConsignment, false, mNavigationViewModel, null, false, false);
        RecyclerBindingsKt.setItemGroups(rvOosItems, mOosItems, mOrder, mConsignment, mNavigationViewModel, false, false, false);
        RecyclerBindingsKt.setItemGroups(rvCancelledItems, mCancelledItems, mOrder, mConsignment, mNavigationViewModel, false, false, false);
    }

    @NonNull
    public static ConsignmentProductsBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached view with no parent, so no parent's layout parameters are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConsignmentProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Always inflates unattached and adds the view by hand; with attachToRoot true but a null
        // root, the view is inflated and returned but never attached.
        View view = inflater.inflate(R.layout.consignment_products, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ConsignmentProductsBinding bind(@NonNull View view) {
        // Every call builds a new binding with no binding component and looks the views up again.
        return new ConsignmentProductsBinding(null, view);
    }
}
