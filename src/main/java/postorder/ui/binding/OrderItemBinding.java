/*
 * Keeps a set of nullable display values for one order row and writes them into the row's views in
 * a single pass. Each setter stores its value, raises the one dirty bit and asks the data binding
 * library for a rebind. executeBindings then clears the bit and rewrites every view from the
 * current fields, so the last values set before the pass are the ones shown. Null inputs fall back
 * to defaults: blank text, the placeholder image, full opacity, a hidden and disabled check box,
 * and hidden optional prices and status.
 */
package postorder.ui.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.checkout.pricing.PriceFormatter;
import app.order.ui.ShipmentTypeMapper;
import com.bumptech.glide.Glide;
import com.teldatec.features.postorder.R;
import com.teldatec.features.postorder.data.models.orderhistory.Item;

/**
 * Binds order_item: one item of a shipment, with its name, picture, prices (in the order's currency)
 * and state; the check box shows when the item can be picked.
 */
public class OrderItemBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout itemContainer;
    @NonNull
    public final CheckBox cbItem;
    @NonNull
    public final ImageView ivItemImage;
    @NonNull
    public final TextView tvProductName;
    @NonNull
    public final TextView quantityText;
    @NonNull
    public final TextView tvStatusMessage;
    @NonNull
    public final TextView tvTotalPrice;
    @NonNull
    public final TextView tvShippedPrice;
    @NonNull
    public final TextView tvAcceptedPrice;

    @Nullable
    protected Item mItem;
    @Nullable
    protected Boolean mShowCheckbox;
    @Nullable
    protected String mCurrency;
    @Nullable
    protected String mProductName;
    @Nullable
    protected String mImageUrl;
    @Nullable
    protected Boolean mAvailable;
    @Nullable
    protected Double mTotalPrice;
    @Nullable
    protected String mStatusMessage;
    @Nullable
    protected Boolean mCheckboxEnabled;
    @Nullable
    protected Double mShippedPrice;
    @Nullable
    protected Double mAcceptedPrice;

    /**
     * Starts with every bit set; the constructor's invalidateAll then cuts it to 0x1, and after
     * that only zero versus non-zero is ever tested.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OrderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The inflated layout's root must be a LinearLayout or this cast throws; the same view is
        // the container that gets faded for unavailable items.
        this.itemContainer = (LinearLayout) root;
        // Each child is looked up by id once here and kept in a final field, so binding passes do
        // no view searching.
        this.cbItem = root.findViewById(R.id.cb_item);
        this.ivItemImage = root.findViewById(R.id.iv_item_image);
        this.tvProductName = root.findViewById(R.id.tv_product_name);
        this.quantityText = root.findViewById(R.id.quantity_text);
        this.tvStatusMessage = root.findViewById(R.id.tv_status_message);
        this.tvTotalPrice = root.findViewById(R.id.tv_total_price);
        this.tvShippedPrice = root.findViewById(R.id.tv_shipped_price);
        this.tvAcceptedPrice = root.findViewById(R.id.tv_accepted_price);
        // Tags the root with this binding so the library can find the binding again from the view.
        setRootTag(root);
        // Marks the binding dirty straight away, so the first pass fills every view even if no
        // setter is ever called.
        invalidateAll();
    }

    /**
     * Every setter has the same shape: store, mark dirty, request a rebind. Nothing is compared,
     * so setting an equal value again still schedules a pass.
     */
    public void setItem(@Nullable Item item) { this.mItem = item; markDirty(); }

    public void setShowCheckbox(@Nullable Boolean showCheckbox) { this.mShowCheckbox = showCheckbox; markDirty(); }

    public void setCurrency(@Nullable String currency) { this.mCurrency = currency; markDirty(); }

    public void setProductName(@Nullable String productName) { this.mProductName = productName; markDirty(); }

    public void setImageUrl(@Nullable String imageUrl) { this.mImageUrl = imageUrl; markDirty(); }

    public void setAvailable(@Nullable Boolean available) { this.mAvailable = available; markDirty(); }

    public void setTotalPrice(@Nullable Double totalPrice) { this.mTotalPrice = totalPrice; markDirty(); }

    public void setStatusMessage(@Nullable String statusMessage) { this.mStatusMessage = statusMessage; markDirty(); }

    public void setCheckboxEnabled(@Nullable Boolean checkboxEnabled) { this.mCheckboxEnabled = checkboxEnabled; markDirty(); }

    public void setShippedPrice(@Nullable Double shippedPrice) { this.mShippedPrice = shippedPrice; markDirty(); }

    public void setAcceptedPrice(@Nullable Double acceptedPrice) { this.mAcceptedPrice = acceptedPrice; markDirty(); }

    @Nullable
    public Item getItem() {
        return mItem;
    }

    /**
     * The lock guards the flag shared with executeBindings and hasPendingBindings; requestRebind
     * is called after the lock is released.
     */
    private void markDirty() {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    /**
     * Assigning 0x1 here has the same effect as OR-ing it in, because hasPendingBindings only asks
     * whether any bit is set.
     */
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

    /**
     * Returns false for every id, so setting a variable by id through the library does nothing;
     * values arrive only through the typed setters.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * No fields are observed, so a change inside an object that was handed in never triggers a
     * rebind on its own; only a setter call does.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared before the views are read, so a setter called during this pass
        // marks the binding dirty again and gets its own pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        Context context = getRoot().getContext();
        tvProductName.setText(mProductName);
        // With a URL, ShipmentTypeMapper.loadImage gets the placeholder drawable as well. Without
        // one, Glide's pending request for this view is cleared first so an earlier load can't
        // land on a reused row, and then the placeholder is set directly.
        if (mImageUrl != null) {
            ShipmentTypeMapper.loadImage(context, mImageUrl, R.drawable.ic_placeholder, ivItemImage);
        } else {
            Glide.with(ivItemImage).clear(ivItemImage);
            ivItemImage.setImageResource(R.drawable.ic_placeholder);
        }
        // An item that is no longer available is shown faded.
        itemContainer.setAlpha(mAvailable == null || mAvailable ? 1f : 0.5f);
        // A null total blanks the text; a null currency is passed to the formatter unchanged.
        tvTotalPrice.setText(mTotalPrice == null ? null : PriceFormatter.formatPrice(context, mTotalPrice, mCurrency));
        bindOptionalPrice(context, tvShippedPrice, mShippedPrice);
        bindOptionalPrice(context, tvAcceptedPrice, mAcceptedPrice);
        tvStatusMessage.setText(mStatusMessage);
        // Null and empty messages both hide the view. The text is still set first, so a hidden
        // view keeps the current value.
        tvStatusMessage.setVisibility(mStatusMessage != null && !mStatusMessage.isEmpty() ? View.VISIBLE : View.GONE);
        // A null Boolean counts as false: the box is hidden unless showCheckbox is true, and
        // disabled unless checkboxEnabled is true. The two are set independently, so a visible box
        // can still be disabled.
        cbItem.setVisibility(mShowCheckbox != null && mShowCheckbox ? View.VISIBLE : View.GONE);
        cbItem.setEnabled(mCheckboxEnabled != null && mCheckboxEnabled);
    }

    /** A shipped or accepted price shows only when known and different from the total. */
    private void bindOptionalPrice(Context context, TextView view, @Nullable Double price) {
        // Double.equals compares exact values. A shipped price of 20.0 against a total of 20.0
        // hides the view, while 19.99 shows it. With a null total, any non-null price shows.
        boolean shown = price != null && !price.equals(mTotalPrice);
        view.setText(shown ? PriceFormatter.formatPrice(context, price, mCurrency) : null);
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static OrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates without attaching so the parent can still supply layout params, then adds the
        // view only when attachToRoot is true and a parent exists. A null parent returns an
        // unattached view.
        View view = inflater.inflate(R.layout.order_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static OrderItemBinding bind(@NonNull View view) {
        return new OrderItemBinding(null, view);
    }
}
