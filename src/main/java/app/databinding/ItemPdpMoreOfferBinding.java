/*
 * Connects a row showing one of a product's other offers to its views: five children are found by
 * id at construction, and only the seller name and price follow the bound MainOfferContract.
 * setMainOffer stores the offer, raises bit 0x2 and schedules a rebind. executeBindings then takes
 * and clears the flags under the lock and copies text from whatever offer is held at that moment.
 * The image, delivery day and add-to-cart views are public fields that callers fill themselves,
 * since nothing here writes them.
 */
package app.databinding;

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
import com.jalladex.persistence.data.product.contract.MainOfferContract;
import com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductInCartView;

/**
 * Binds layout item_pdp_more_offer: one of the product's other offers (MoreOfferAdapter): image, seller and price of the bound main offer, delivery day, add-to-cart control
 */
@SuppressWarnings("unchecked")
public class ItemPdpMoreOfferBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each child id to its slot in the bindings array; slot 0 is kept for the root, which
        // is why six slots are requested below.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.product_image, 1);
        VIEW_IDS.put(R.id.seller_name_text, 2);
        VIEW_IDS.put(R.id.price_text, 3);
        VIEW_IDS.put(R.id.pdp_delivery_day, 4);
        VIEW_IDS.put(R.id.add_to_cart_view, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView sellerNameText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView pdpDeliveryDay;
    @NonNull
    public final AddRemoveProductInCartView addToCartView;

    public ItemPdpMoreOfferBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private ItemPdpMoreOfferBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The root comes from slot 0; clearing its tag removes the marker used only while mapping.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.productImage = (ImageView) bindings[1];
        this.sellerNameText = (TextView) bindings[2];
        this.priceText = (TextView) bindings[3];
        this.pdpDeliveryDay = (TextView) bindings[4];
        this.addToCartView = (AddRemoveProductInCartView) bindings[5];
        setRootTag(root);
        // Leaves the flags at 1, so the first pass runs even if no offer is ever set and then
        // shows empty seller and price texts.
        invalidateAll();
    }

    @NonNull
    public static ItemPdpMoreOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil inflates the layout and builds this class for it; parent and
        // attachToParent are passed through unchanged.
        return DataBindingUtil.<ItemPdpMoreOfferBinding>inflate(inflater, R.layout.item_pdp_more_offer, parent, attachToParent);
    }

    @NonNull
    public static ItemPdpMoreOfferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPdpMoreOfferBinding bind(@NonNull View view) {
        // Returns the binding for a view already inflated from this layout; the cast assumes that
        // layout is item_pdp_more_offer.
        return (ItemPdpMoreOfferBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    /** The offer the row shows: its seller and price. */
    @Nullable
    private MainOfferContract mMainOffer;

    public void setMainOffer(@Nullable MainOfferContract mainOffer) {
        this.mMainOffer = mainOffer;
        synchronized (this) {
            // ORs in the offer bit so a pending full rebind (bit 1) is not lost.
            this.dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public MainOfferContract getMainOffer() {
        return mMainOffer;
    }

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
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so a generic setVariable call never changes mMainOffer; only
        // setMainOffer does.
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
            this.dirtyFlags = 0;
        }
        // 0x3 covers the full-rebind bit and the offer bit. Example: right after construction the
        // flags are 1, and 1 & 3 = 1, so both texts are set, to null while no offer is held; after
        // setMainOffer the flags are 2, and 2 & 3 = 2, so the texts follow the new offer.
        if ((flags & 0x3L) != 0) {
            MainOfferContract offer = mMainOffer;
            this.sellerNameText.setText(offer != null ? offer.getShopName() : null);
            // A null offer or a null price gives an empty price text instead of an exception.
            this.priceText.setText(offer != null && offer.getPrice() != null ? offer.getPrice().getFormattedPrice() : null);
        }
    }
}
