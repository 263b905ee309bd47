/*
 * Holds the views of one order line and the values an adapter sets on them, then writes those
 * values in a single pass. Every setter stores its value, sets the single dirty bit and requests a
 * rebind, so any change rewrites all views. The pass sets the name, loads the image through
 * ShipmentTypeMapper or shows the placeholder, sets the row's opacity from availability, and hands
 * the substitute list to RecyclerBindingsKt.setItems with the order and consignment. The
 * constructor looks up views by id under the root and gives the substitute list a layout manager.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.order.ui.ShipmentTypeMapper;
import com.bumptech.glide.Glide;
import com.teldatec.features.postorder.R;
import com.teldatec.features.postorder.data.models.orderhistory.Consignment;
import com.teldatec.features.postorder.data.models.orderhistory.Item;
import com.teldatec.features.postorder.data.models.orderhistory.Order;
import java.util.List;
import postorder.ui.RecyclerBindingsKt;
import postorder.viewmodel.PostOrderViewModel;

/**
 * Binds item_order_item: one item of a shipment that was not delivered in full, its name and picture,
 * the quantity and price text its adapter writes, and the items that substitute it.
 */
public class ItemOrderItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivItemImage;
    @NonNull
    public final TextView tvProductName;
    @NonNull
    public final TextView quantityText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final RecyclerView rvSubstitutes;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected Item mItem;
    @Nullable
    protected Boolean mAvailable;
    @Nullable
    protected String mProductName;
    @Nullable
    protected String mImageUrl;
    @Nullable
    protected Boolean mSelectable;
    @Nullable
    protected Order mOrder;
    @Nullable
    protected Consignment mConsignment;
    @Nullable
    protected List<Item> mSubstitutionList;
    @Nullable
    protected PostOrderViewModel mActionListener;

    /**
     * All bits set means a binding is pending from creation; the constructor's invalidateAll then
     * narrows this to the one bit every setter uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemOrderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root must be a LinearLayout; its alpha is what executeBindings fades.
        this.mboundView0 = (LinearLayout) root;
        this.ivItemImage = root.findViewById(R.id.iv_item_image);
        this.tvProductName = root.findViewById(R.id.tv_product_name);
        this.quantityText = root.findViewById(R.id.quantity_text);
        this.priceText = root.findViewById(R.id.price_text);
        this.rvSubstitutes = root.findViewById(R.id.rv_substitutes);
        // A RecyclerView lays out no rows without a layout manager, so one is attached before any
        // items can be set.
        this.rvSubstitutes.setLayoutManager(new LinearLayoutManager(root.getContext()));
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each setter overwrites its field and marks the whole binding dirty; several calls before the
     * pass runs lead to a single pass with the latest values.
     */
    public void setItem(@Nullable Item item) { this.mItem = item; markDirty(); }

    public void setAvailable(@Nullable Boolean available) { this.mAvailable = available; markDirty(); }

    public void setProductName(@Nullable String productName) { this.mProductName = productName; markDirty(); }

    public void setImageUrl(@Nullable String imageUrl) { this.mImageUrl = imageUrl; markDirty(); }

    public void setSelectable(@Nullable Boolean selectable) { this.mSelectable = selectable; markDirty(); }

    public void setOrder(@Nullable Order order) { this.mOrder = order; markDirty(); }

    public void setConsignment(@Nullable Consignment consignment) { this.mConsignment = consignment; markDirty(); }

    public void setSubstitutionList(@Nullable List<Item> substitutionList) { this.mSubstitutionList = substitutionList; markDirty(); }

    public void setActionListener(@Nullable PostOrderViewModel actionListener) { this.mActionListener = actionListener; markDirty(); }

    @Nullable
    public Item getItem() {
        return mItem;
    }

    @Nullable
    public String getProductName() {
        return mProductName;
    }

    @Nullable
    public String getImageUrl() {
        return mImageUrl;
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
    public List<Item> getSubstitutionList() {
        return mSubstitutionList;
    }

    @Nullable
    public PostOrderViewModel getActionListener() {
        return mActionListener;
    }

    /**
     * One bit serves every variable, so a pass cannot limit itself to the views whose values
     * changed.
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
            // True from construction until the first pass, and again after any setter.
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
            // The flags are cleared before the views are written, so a setter called during this
            // pass schedules a fresh one.
            mDirtyFlags = 0;
        }
        tvProductName.setText(mProductName);
        // A null url clears any Glide request on the view, so a load started for an earlier value
        // cannot land later, and then shows the placeholder.
        if (mImageUrl != null) {
            ShipmentTypeMapper.loadImage(getRoot().getContext(), mImageUrl, R.drawable.ic_placeholder, ivItemImage);
        } else {
            Glide.with(ivItemImage).clear(ivItemImage);
            ivItemImage.setImageResource(R.drawable.ic_placeholder);
        }
        // An item that is no longer available is shown faded.
        mboundView0.setAlpha(mAvailable == null || mAvailable ? 1f : 0.5f);
        // The substitutes are listed under the item they replace; selectable rows may be opened.
        boolean selectable = mSelectable != null && mSelectable;
        // When mSelectable is null or false the listener passed is null, so the substitute rows
        // get no action handler; only true passes mActionListener.
        RecyclerBindingsKt.setItems(rvSubstitutes, mSubstitutionList, mOrder, mConsignment, true,
                selectable ? mActionListener : null, null, false, false);
        // A null or empty list hides the list with GONE so it takes no space; an item with two
        // substitutes shows both rows under it.
        rvSubstitutes.setVisibility(mSubstitutionList != null && !mSubstitutionList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static ItemOrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent supplies layout params during inflation, but the view is added only when
        // attachToRoot is true and root is non-null.
        View view = inflater.inflate(R.layout.item_order_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemOrderItemBinding bind(@NonNull View view) {
        // The component is null because the views are found by id, not through mapBindings.
        return new ItemOrderItemBinding(null, view);
    }
}
