/*
 * Fills a product card from nine variables given through setVariable. The product supplies the
 * name, price and thumbnail, while the promo, discount, sponsored and favourite values decide
 * which labels show and whether the heart is selected. Each accepted variable sets bit 0x2 and
 * requests a rebind, and executeBindings then rewrites every view from all fields, so the order in
 * which variables arrive does not matter. The heart's click handler reads the listener, product
 * and position at tap time, so it follows later setVariable calls without being reset.
 */
package databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import callbacks.FavoriteClickListener;
import com.bumptech.glide.Glide;
import com.jalladex.carrefouruae.BR;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductViewV2;
import com.jalladex.persistence.data.product.contract.PriceContract;
import com.jalladex.persistence.data.product.contract.SingleSourceContract;
import java.util.Locale;

/**
 * Binds product_card, a listing's product card: the product (productData) gives the image, name
 * and price (hidePrice is about the country-switch price, which this card does not show); inPromo shows the discount; promoMessage shows while
 * promoLayoutVisibility holds; sponsoredText labels a sponsored product; isFavorite selects the
 * wishlist heart, whose tap goes to listener with the card's position. The card's other variables
 * are kept for its control and tracking. Not in a mapper: inflate builds it on the inflated view.
 */
@SuppressWarnings("unchecked")
public class ProductCardBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the other slots by their ids.
    VIEW_IDS = new SparseIntArray();
    // Slot numbers index the bindings array read in the constructor, so any change here must match
    // the casts there.
    VIEW_IDS.put(R.id.product_card_image, 1);
    VIEW_IDS.put(R.id.product_card_discount, 2);
    VIEW_IDS.put(R.id.wishlist_heart_icon, 3);
    VIEW_IDS.put(R.id.product_card_name, 4);
    VIEW_IDS.put(R.id.product_card_price, 5);
    VIEW_IDS.put(R.id.product_card_promo, 6);
    VIEW_IDS.put(R.id.product_card_sponsored, 7);
    VIEW_IDS.put(R.id.card_view, 8);
  }

  @NonNull
  public final ImageView productImage;
  @NonNull
  public final TextView discountText;
  @NonNull
  public final ImageButton wishlistHeartIcon;
  @NonNull
  public final TextView productName;
  @NonNull
  public final TextView productPrice;
  @NonNull
  public final TextView promoText;
  @NonNull
  public final TextView sponsoredLabel;
  @NonNull
  public final AddRemoveProductViewV2 cardView;

  @Nullable
  private SingleSourceContract mProductData;
  @Nullable
  private Boolean mIsFavorite;
  @Nullable
  private Boolean mInPromo;
  @Nullable
  private String mDiscount;
  @Nullable
  private String mPromoMessage;
  @Nullable
  private Boolean mPromoLayoutVisibility;
  @Nullable
  private String mSponsoredText;
  @Nullable
  private FavoriteClickListener mListener;
  private int mPosition;

  /**
   * Bit 1 marks a full rebind; any variable change rebinds every view.
   */
  private long dirtyFlags = -1L;

  public ProductCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root in slot 0 and the eight views listed in VIEW_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
  }

  private ProductCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.productImage = (ImageView) bindings[1];
    this.discountText = (TextView) bindings[2];
    this.wishlistHeartIcon = (ImageButton) bindings[3];
    this.productName = (TextView) bindings[4];
    this.productPrice = (TextView) bindings[5];
    this.promoText = (TextView) bindings[6];
    this.sponsoredLabel = (TextView) bindings[7];
    this.cardView = (AddRemoveProductViewV2) bindings[8];
    ((LinearLayout) bindings[0]).setTag(null);
    this.wishlistHeartIcon.setOnClickListener(v -> {
      FavoriteClickListener listener = mListener;
      SingleSourceContract product = mProductData;
      // A tap before both listener and product are set does nothing, and mPosition defaults to 0.
      if (listener != null && product != null) {
        listener.onFavoriteClick(mPosition, product);
      }
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Value 1 is the full-rebind bit and replaces any variable bit.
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
    if (BR.productData == variableId) {
      // The casts assume the runtime passes the declared type; a value of another type throws
      // ClassCastException.
      mProductData = (SingleSourceContract) variable;
    } else if (BR.isFavorite == variableId) {
      mIsFavorite = (Boolean) variable;
    } else if (BR.inPromo == variableId) {
      mInPromo = (Boolean) variable;
    } else if (BR.discount == variableId) {
      // Any object is accepted as the discount through toString, so a number such as 15 becomes
      // "15".
      mDiscount = variable == null ? null : variable.toString();
    } else if (BR.promoMessage == variableId) {
      mPromoMessage = (String) variable;
    } else if (BR.promoLayoutVisibility == variableId) {
      mPromoLayoutVisibility = (Boolean) variable;
    } else if (BR.sponsoredText == variableId) {
      mSponsoredText = (String) variable;
    } else if (BR.listener == variableId) {
      mListener = (FavoriteClickListener) variable;
    } else if (BR.position == variableId) {
      // A null position is stored as 0.
      mPosition = variable == null ? 0 : (Integer) variable;
    } else {
      // The card's other variables (layout, tracking, the control's callbacks) bind no view here.
      return true;
    }
    synchronized (this) {
      // Bit 0x2 marks a variable change, but executeBindings does not read which bits are set.
      this.dirtyFlags |= 0x2L;
    }
    requestRebind();
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
    // Only a non-null product writes the name, price and image; with a null product those views
    // keep whatever they showed before.
    SingleSourceContract product = mProductData;
    if (product != null) {
      productName.setText(product.getName());
      PriceContract price = product.getPrice();
      if (price != null) {
        productPrice.setVisibility(View.VISIBLE);
        // Locale.US keeps the decimal point. For currency "USD" and value 12.5 the text is "USD
        // 12.50"; an empty currency gives " 12.50", which trim turns into "12.50".
        productPrice.setText(String.format(Locale.US, "%s %.2f",
            TextUtils.isEmpty(price.getCurrencyName()) ? "" : price.getCurrencyName(), price.getValue()).trim());
      } else {
        // A null price hides the price view rather than showing a blank one.
        productPrice.setVisibility(View.GONE);
      }
      if (!TextUtils.isEmpty(product.getThumbnailImage())) {
        Glide.with(productImage).load(product.getThumbnailImage()).into(productImage);
      } else {
        // Clearing cancels any earlier Glide load into this view, so an old request cannot fill it
        // after the thumbnail is gone.
        Glide.with(productImage).clear(productImage);
        productImage.setImageDrawable(null);
      }
    }
    // The discount shows only when inPromo is exactly true and the discount text is non-empty.
    // Otherwise the view is hidden and its text emptied.
    boolean showDiscount = Boolean.TRUE.equals(mInPromo) && !TextUtils.isEmpty(mDiscount);
    discountText.setVisibility(showDiscount ? View.VISIBLE : View.GONE);
    discountText.setText(showDiscount ? mDiscount : "");
    // The promo message follows the same rule: promoLayoutVisibility must be true and the message
    // non-empty.
    boolean showPromo = Boolean.TRUE.equals(mPromoLayoutVisibility) && !TextUtils.isEmpty(mPromoMessage);
    promoText.setVisibility(showPromo ? View.VISIBLE : View.GONE);
    promoText.setText(showPromo ? mPromoMessage : "");
    // Any non-empty sponsoredText shows the label, and null or empty hides it.
    sponsoredLabel.setVisibility(TextUtils.isEmpty(mSponsoredText) ? View.GONE : View.VISIBLE);
    sponsoredLabel.setText(mSponsoredText);
    // A null isFavorite counts as not favourite, so the heart is unselected.
    wishlistHeartIcon.setSelected(Boolean.TRUE.equals(mIsFavorite));
  }

  /** Inflates product_card into [root] (as its last child when attached) and binds it. */
  @NonNull
  public static ProductCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    View inflated = inflater.inflate(R.layout.product_card, root, attachToRoot);
    // With attachToRoot the inflater returns the parent, so the card's own root is taken as the
    // parent's last child; otherwise the inflated view is the card root.
    View cardRoot = attachToRoot && root != null ? root.getChildAt(root.getChildCount() - 1) : inflated;
    // Built directly with the default component rather than through DataBindingUtil.bind.
    return new ProductCardBinding(DataBindingUtil.getDefaultComponent(), cardRoot);
  }
}
