/*
 * Holds the views of one subscribed product row and six nullable values, and writes those values
 * into the views when a rebind runs. Each setter stores its value, sets bit 1 of the dirty flags
 * and requests a rebind. executeBindings clears the flags and recomputes every text, visibility
 * and the image from all six fields at once. The quantity picker is only exposed as a field and is
 * never set by this binding. The static inflate and bind methods build the binding over a root
 * that must be a LinearLayout.
 */
package app.databinding;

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
import com.cysanex.base.utils.ImageUtils;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.subscribeandsave.common.views.NumberPickerView;

/**
 * Binds subscription_item_view: one subscribed product (image, title, size, price with the original price and the amount saved, a badge) and its quantity picker.
 */
public class SubscriptionItemViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView originalPriceText;
    @NonNull
    public final TextView savedAmountText;
    @NonNull
    public final TextView badge;
    @NonNull
    public final NumberPickerView quantityPicker;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected String mTitle;
    @Nullable
    protected String mImageUrl;
    @Nullable
    protected String mSize;
    @Nullable
    protected String mPrice;
    @Nullable
    protected String mOriginalPrice;
    @Nullable
    protected Double mSavedAmount;

    /**
     * All bits set at first. invalidateAll in the constructor replaces this with 1, and any
     * non-zero value reports pending bindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SubscriptionItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Throws ClassCastException when the root of the view is not a LinearLayout.
        this.mboundView0 = (LinearLayout) root;
        this.productImage = root.findViewById(R.id.sns_item_image);
        this.titleText = root.findViewById(R.id.sns_item_title);
        this.sizeText = root.findViewById(R.id.sns_item_size);
        this.priceText = root.findViewById(R.id.sns_item_price);
        this.originalPriceText = root.findViewById(R.id.sns_item_original_price);
        this.savedAmountText = root.findViewById(R.id.sns_item_saved_amount);
        this.badge = root.findViewById(R.id.sns_item_badge);
        // Only looked up here; executeBindings never sets anything on the picker.
        this.quantityPicker = root.findViewById(R.id.sns_item_quantity_picker);
        setRootTag(root);
        invalidateAll();
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        markDirty();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public void setImageUrl(@Nullable String imageUrl) {
        this.mImageUrl = imageUrl;
        markDirty();
    }

    @Nullable
    public String getImageUrl() {
        return mImageUrl;
    }

    public void setSize(@Nullable String size) {
        this.mSize = size;
        markDirty();
    }

    @Nullable
    public String getSize() {
        return mSize;
    }

    public void setPrice(@Nullable String price) {
        this.mPrice = price;
        markDirty();
    }

    @Nullable
    public String getPrice() {
        return mPrice;
    }

    public void setOriginalPrice(@Nullable String originalPrice) {
        this.mOriginalPrice = originalPrice;
        markDirty();
    }

    @Nullable
    public String getOriginalPrice() {
        return mOriginalPrice;
    }

    /**
     * Stores the amount, null included, and schedules a rebind. Whether the saved text shows is
     * decided from this value in executeBindings.
     */
    public void setSavedAmount(@Nullable Double savedAmount) {
        this.mSavedAmount = savedAmount;
        markDirty();
    }

    @Nullable
    public Double getSavedAmount() {
        return mSavedAmount;
    }

    private void markDirty() {
        synchronized (this) {
            // OR under the same lock that executeBindings uses to reset the flags, so a concurrent
            // mark is not dropped.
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
        // Accepts no variable id and returns false, so values can only be set through the typed
        // setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the views are written. A setter called during the
            // writes therefore leaves a new pending rebind instead of being wiped.
            mDirtyFlags = 0;
        }
        titleText.setText(mTitle);
        sizeText.setText(mSize);
        priceText.setText(mPrice);
        originalPriceText.setText(mOriginalPrice);
        // OR adds the strike-through flag while keeping the other paint flags, and repeating it on
        // each rebind changes nothing.
        originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        // Hidden when there is no original price or it equals the current price. For example,
        // price "10.00" with original "12.50" shows it, while "10.00" with "10.00" hides it. The
        // comparison is on the strings, so "10.0" and "10.00" count as different.
        originalPriceText.setVisibility(mOriginalPrice == null || mOriginalPrice.equals(mPrice) ? View.GONE : View.VISIBLE);
        // Formats the amount into the sns_saved_amount string resource. A null amount passes null,
        // which leaves the text empty.
        savedAmountText.setText(mSavedAmount == null ? null : savedAmountText.getResources().getString(R.string.sns_saved_amount, mSavedAmount));
        // Shown only for a positive amount: 2.5 is visible, while null, 0.0 or -1.0 hide it. Null
        // is tested first, so unboxing for the comparison never meets null.
        savedAmountText.setVisibility(mSavedAmount == null || mSavedAmount <= 0.0 ? View.GONE : View.VISIBLE);
        // A null URL clears the drawable, so an image from a product bound earlier is not left on
        // screen. Otherwise loading goes to ImageUtils with the view's context and a null last
        // argument.
        if (mImageUrl != null) {
            ImageUtils.loadImgWithGlide(productImage.getContext(), mImageUrl, productImage, null);
        } else {
            productImage.setImageDrawable(null);
        }
    }

    @NonNull
    public static SubscriptionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscriptionItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses root only for layout parameters. The view is added to root only when attachToRoot
        // is true and root is not null.
        View view = inflater.inflate(R.layout.subscription_item_view, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SubscriptionItemViewBinding bind(@NonNull View view) {
        // Creates the binding with no DataBindingComponent over an already inflated view.
        return new SubscriptionItemViewBinding(null, view);
    }
}
