/*
 * Binds an inflated item_cart_entry row to typed fields for all of its views. The constructor has
 * mapBindings collect 20 views into an array: slots 0 to 2 hold the root, title and quantity
 * views, and slots 3 to 19 come from VIEW_IDS. Each setter stores its value, ORs in its dirty bit
 * and requests a rebind. executeBindings later takes and clears the bits under the lock and
 * rewrites only the texts whose inputs changed.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry;
import com.jalladex.persistence.data.checkout.product.CartProduct;
import com.teldatec.features.cart.R;

/**
 * Binds layout item_cart_entry: a cart entry row (CartEntryViewHolder). The variables cartEntry and product fill the
 * quantity and the product's title; the other views are set by the holder.
 */
@SuppressWarnings("unchecked")
public class ItemCartEntryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each view id to its slot in the bindings array; slots 3 to 19 follow the order of
        // the constructor's casts, and the count of 20 passed to mapBindings must stay one past
        // the highest slot.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.cb_select_entry, 3);
        VIEW_IDS.put(R.id.view_cart_icon_bg, 4);
        VIEW_IDS.put(R.id.iv_product_icon, 5);
        VIEW_IDS.put(R.id.tv_cart_entry_currency, 6);
        VIEW_IDS.put(R.id.tv_cart_entry_price, 7);
        VIEW_IDS.put(R.id.tv_cart_entry_old_price, 8);
        VIEW_IDS.put(R.id.iv_remove, 9);
        VIEW_IDS.put(R.id.lyt_services, 10);
        VIEW_IDS.put(R.id.tv_services, 11);
        VIEW_IDS.put(R.id.lyt_quantity_selector, 12);
        VIEW_IDS.put(R.id.iv_quantity_decrease, 13);
        VIEW_IDS.put(R.id.pb_quantity, 14);
        VIEW_IDS.put(R.id.iv_quantity_increase, 15);
        VIEW_IDS.put(R.id.lyt_buy_more_save_more, 16);
        VIEW_IDS.put(R.id.tv_buy_more_save_more_message, 17);
        VIEW_IDS.put(R.id.tv_buy_more_save_more_add, 18);
        VIEW_IDS.put(R.id.cl_cart_card, 19);
    }

    @NonNull
    public final LinearLayout lytCartEntry;
    @NonNull
    public final TextView tvProductTitle;
    @NonNull
    public final TextView tvQuantity;
    @NonNull
    public final CheckBox cbSelectEntry;
    @NonNull
    public final FrameLayout viewCartIconBg;
    @NonNull
    public final ImageView ivProductIcon;
    @NonNull
    public final TextView tvCartEntryCurrency;
    @NonNull
    public final TextView tvCartEntryPrice;
    @NonNull
    public final TextView tvCartEntryOldPrice;
    @NonNull
    public final ImageView ivRemove;
    @NonNull
    public final LinearLayout lytServices;
    @NonNull
    public final TextView tvServices;
    @NonNull
    public final LinearLayout lytQuantitySelector;
    @NonNull
    public final ImageView ivQuantityDecrease;
    @NonNull
    public final ProgressBar pbQuantity;
    @NonNull
    public final ImageView ivQuantityIncrease;
    @NonNull
    public final LinearLayout lytBuyMoreSaveMore;
    @NonNull
    public final TextView tvBuyMoreSaveMoreMessage;
    @NonNull
    public final TextView tvBuyMoreSaveMoreAdd;
    /** The row's card (icon, title, price, remove): the foreground that a swipe moves. */
    @NonNull
    public final LinearLayout clCartCard;

    @Nullable
    protected CartEntry mCartEntry;
    @Nullable
    protected CartProduct mProduct;

    public ItemCartEntryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the size of the bindings array: one slot per mapped view, indices 0 to 19.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, INCLUDES, VIEW_IDS));
    }

    private ItemCartEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.lytCartEntry = (LinearLayout) bindings[0];
        // The root, title and quantity views are the three not listed in VIEW_IDS, and their tags
        // are cleared once they have been mapped.
        this.lytCartEntry.setTag(null);
        this.tvProductTitle = (TextView) bindings[1];
        this.tvProductTitle.setTag(null);
        this.tvQuantity = (TextView) bindings[2];
        this.tvQuantity.setTag(null);
        this.cbSelectEntry = (CheckBox) bindings[3];
        this.viewCartIconBg = (FrameLayout) bindings[4];
        this.ivProductIcon = (ImageView) bindings[5];
        this.tvCartEntryCurrency = (TextView) bindings[6];
        this.tvCartEntryPrice = (TextView) bindings[7];
        this.tvCartEntryOldPrice = (TextView) bindings[8];
        this.ivRemove = (ImageView) bindings[9];
        this.lytServices = (LinearLayout) bindings[10];
        this.tvServices = (TextView) bindings[11];
        this.lytQuantitySelector = (LinearLayout) bindings[12];
        this.ivQuantityDecrease = (ImageView) bindings[13];
        this.pbQuantity = (ProgressBar) bindings[14];
        this.ivQuantityIncrease = (ImageView) bindings[15];
        this.lytBuyMoreSaveMore = (LinearLayout) bindings[16];
        this.tvBuyMoreSaveMoreMessage = (TextView) bindings[17];
        this.tvBuyMoreSaveMoreAdd = (TextView) bindings[18];
        this.clCartCard = (LinearLayout) bindings[19];
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemCartEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<ItemCartEntryBinding>inflate(inflater, R.layout.item_cart_entry, parent, attachToParent);
    }

    @NonNull
    public static ItemCartEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCartEntryBinding bind(@NonNull View view) {
        // DataBindingUtil.bind picks the binding class from the view's layout, so the cast fails
        // if the view comes from a layout that maps to another class.
        return (ItemCartEntryBinding) DataBindingUtil.bind(view);
    }

    @Nullable
    public CartEntry getCartEntry() {
        return mCartEntry;
    }

    public void setCartEntry(@Nullable CartEntry cartEntry) {
        // The field is written before the flag is set, so a rebind triggered by the flag reads the
        // new value.
        this.mCartEntry = cartEntry;
        synchronized (this) {
            // Bit 0x1 marks the cart entry as changed; it is ORed in so that a pending product
            // change (0x2) is kept.
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public CartProduct getProduct() {
        return mProduct;
    }

    public void setProduct(@Nullable CartProduct product) {
        this.mProduct = product;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    /** Bit 1 is cartEntry, bit 2 product, bit 3 a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 alone is enough, because each text in executeBindings is tested
            // against a mask that includes 0x4, so both texts are rewritten.
            this.dirtyFlags = 0x4L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // The flags are copied and cleared under the lock, so a setter running during the bind
            // sets fresh bits that cause another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        CartEntry cartEntry = mCartEntry;
        CartProduct product = mProduct;
        // Mask 0x5 is the cart-entry bit or the full rebind; after setProduct alone, for example,
        // flags is 0x2 and the quantity text is left as it is.
        if ((flags & 0x5L) != 0) {
            // A null entry sets the text to null rather than keeping the old quantity.
            tvQuantity.setText(cartEntry == null ? null : cartEntry.getQuantityInPieceOrKg());
        }
        // Mask 0x6 is the product bit or the full rebind, so setCartEntry alone (0x1) skips the
        // title.
        if ((flags & 0x6L) != 0) {
            tvProductTitle.setText(product == null ? null : product.getProductTitle());
        }
    }
}
