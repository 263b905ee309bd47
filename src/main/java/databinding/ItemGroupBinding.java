/*
 * Binds an item group row: a header that states the bundle size and a RecyclerView of the group's
 * items, filled through RecyclerBindingsKt.setItems. All eight setters store their value and call
 * markDirty, which sets one shared dirty bit, so any change reruns the whole bind. executeBindings
 * derives the header text and visibility from showCheckbox and the item count. It then passes the
 * items, order, consignment and listener on, with a single-item flag and a checkbox flag built
 * from selectable and showCheckbox.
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
import com.teldatec.features.postorder.data.models.orderhistory.Order;
import java.util.List;
import postorder.ui.RecyclerBindingsKt;
import postorder.viewmodel.PostOrderViewModel;

/**
 * Binds item_group: one group of a shipment's items (a bundle shows its header) and the group's items.
 */
public class ItemGroupBinding extends ViewDataBinding {

    @NonNull
    public final TextView itemHeader;
    @NonNull
    public final RecyclerView rvItems;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected Boolean mShowCheckbox;
    @Nullable
    protected Order mOrder;
    @Nullable
    protected List<Item> mItems;
    @Nullable
    protected Consignment mConsignment;
    @Nullable
    protected PostOrderViewModel mActionListener;
    @Nullable
    protected Boolean mSelectable;
    @Nullable
    protected Boolean mLocked;
    @Nullable
    protected Boolean mEditable;

    /**
     * All bits start set, so the binding counts as pending until its first pass; markDirty and
     * invalidateAll use only bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemGroupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.itemHeader = root.findViewById(R.id.item_header);
        this.rvItems = root.findViewById(R.id.rv_items);
        // The layout manager is set once here, before any items reach the list.
        this.rvItems.setLayoutManager(new LinearLayoutManager(root.getContext()));
        setRootTag(root);
        invalidateAll();
    }

    public void setShowCheckbox(@Nullable Boolean showCheckbox) {
        this.mShowCheckbox = showCheckbox;
        markDirty();
    }

    public void setOrder(@Nullable Order order) {
        this.mOrder = order;
        markDirty();
    }

    public void setItems(@Nullable List<Item> items) {
        this.mItems = items;
        markDirty();
    }

    public void setConsignment(@Nullable Consignment consignment) {
        this.mConsignment = consignment;
        markDirty();
    }

    public void setActionListener(@Nullable PostOrderViewModel actionListener) {
        this.mActionListener = actionListener;
        markDirty();
    }

    public void setSelectable(@Nullable Boolean selectable) {
        this.mSelectable = selectable;
        markDirty();
    }

    public void setLocked(@Nullable Boolean locked) {
        this.mLocked = locked;
        markDirty();
    }

    public void setEditable(@Nullable Boolean editable) {
        this.mEditable = editable;
        markDirty();
    }

    @Nullable
    public Boolean getShowCheckbox() {
        return mShowCheckbox;
    }

    @Nullable
    public Order getOrder() {
        return mOrder;
    }

    @Nullable
    public Consignment getConsignment() {
        return mConsignment;
    }

    @Nullable
    public PostOrderViewModel getActionListener() {
        return mActionListener;
    }

    @Nullable
    public Boolean getSelectable() {
        return mSelectable;
    }

    @Nullable
    public Boolean getLocked() {
        return mLocked;
    }

    @Nullable
    public Boolean getEditable() {
        return mEditable;
    }

    @Nullable
    public List<Item> getItems() {
        return mItems;
    }

    /**
     * One bit serves all variables, since the bind always recomputes everything and has no use for
     * per-variable bits.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared first, under the lock, so a setter called during this pass
            // requests another one.
            mDirtyFlags = 0;
        }
        // Null items count as 0, which gives no header and a false single-item flag.
        int count = mItems == null ? 0 : mItems.size();
        // A bundle (items sharing a bundle id) is headed by its size; a single item has no header.
        boolean bundle = mShowCheckbox != null && mShowCheckbox && count > 1;
        // With showCheckbox true and 3 items, for example, the plural form for 3 is chosen and 3
        // is its format argument; with 1 item, or with showCheckbox null or false, the header is
        // null and hidden.
        itemHeader.setText(bundle ? getRoot().getContext().getResources().getQuantityString(R.plurals.item_group_bundle, count, count) : null);
        itemHeader.setVisibility(bundle ? View.VISIBLE : View.GONE);
        // The group's items are read-only rows here; a tap on the group opens it as a whole.
        boolean checkbox = mSelectable != null && mSelectable && mShowCheckbox != null && mShowCheckbox;
        // After the listener come a fixed true and null, then whether the group has exactly one
        // item and whether both selectable and showCheckbox are true; null for either counts as
        // false.
        RecyclerBindingsKt.setItems(rvItems, mItems, mOrder, mConsignment, true, mActionListener, null, count == 1, checkbox);
    }

    @NonNull
    public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The row is inflated detached and added by hand only when attachToRoot is true and root
        // is non-null, then handed to bind.
        View view = inflater.inflate(R.layout.item_group, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemGroupBinding bind(@NonNull View view) {
        // Each call builds a new binding with no DataBindingComponent; the root must be a
        // LinearLayout.
        return new ItemGroupBinding(null, view);
    }
}
