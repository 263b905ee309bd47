/*
 * Shows one product row from seven plain fields: a text, a currency, two prices and three flags.
 * Each setter stores its value and calls changed, which sets bit 1 and requests a rebind. Several
 * setters called before the pass therefore lead to one executeBindings, which redraws every view
 * from the current fields. Views are found by id without the mapper, and bind always builds a new
 * instance with no binding component.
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
import com.jalladex.carrefouruae.landeria.R;
import java.util.Locale;

/**
 * Binds substitute_product: one product of the substitution screens (image, "quantity x name", unit and
 * total price in the currency, an out-of-stock label), or, for the do-not-replace option, its description.
 */
public class SubstituteProductBinding extends ViewDataBinding {

    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView productName;
    @NonNull
    public final TextView unitPrice;
    @NonNull
    public final TextView totalPrice;
    @NonNull
    public final TextView outOfStockLabel;
    @NonNull
    public final TextView doNotReplaceDescription;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected String mProductText;
    @Nullable
    protected String mCurrency;
    @Nullable
    protected Boolean mIsOutOfStock;
    @Nullable
    protected Boolean mIsSelected;
    @Nullable
    protected Boolean mIsViewDontReplace;
    @Nullable
    protected Double mProductTotalPrice;
    @Nullable
    protected Double mProductUnitPrice;

    /**
     * All bits are set before the constructor body runs; invalidateAll in the constructor then
     * replaces them with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SubstituteProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root must itself be the LinearLayout; any other root type fails here with
        // ClassCastException.
        this.mboundView0 = (LinearLayout) root;
        this.productImage = root.findViewById(R.id.product_image);
        this.productName = root.findViewById(R.id.product_name);
        this.unitPrice = root.findViewById(R.id.unit_price);
        this.totalPrice = root.findViewById(R.id.total_price);
        this.outOfStockLabel = root.findViewById(R.id.out_of_stock_label);
        this.doNotReplaceDescription = root.findViewById(R.id.do_not_replace_description);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Shared by every setter. One bit covers all variables because executeBindings always rewrites
     * every view.
     */
    private void changed() {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public void setProductText(@Nullable String productText) { this.mProductText = productText; changed(); }
    @Nullable public String getProductText() { return mProductText; }

    /**
     * The currency only appears inside price strings, so changing it alone still redraws both
     * prices through the shared rebind.
     */
    public void setCurrency(@Nullable String currency) { this.mCurrency = currency; changed(); }
    @Nullable public String getCurrency() { return mCurrency; }

    public void setIsOutOfStock(@Nullable Boolean isOutOfStock) { this.mIsOutOfStock = isOutOfStock; changed(); }
    @Nullable public Boolean getIsOutOfStock() { return mIsOutOfStock; }

    public void setIsSelected(@Nullable Boolean isSelected) { this.mIsSelected = isSelected; changed(); }
    @Nullable public Boolean getIsSelected() { return mIsSelected; }

    public void setIsViewDontReplace(@Nullable Boolean isViewDontReplace) { this.mIsViewDontReplace = isViewDontReplace; changed(); }
    @Nullable public Boolean getIsViewDontReplace() { return mIsViewDontReplace; }

    public void setProductTotalPrice(@Nullable Double productTotalPrice) { this.mProductTotalPrice = productTotalPrice; changed(); }
    @Nullable public Double getProductTotalPrice() { return mProductTotalPrice; }

    public void setProductUnitPrice(@Nullable Double productUnitPrice) { this.mProductUnitPrice = productUnitPrice; changed(); }
    @Nullable public Double getProductUnitPrice() { return mProductUnitPrice; }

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

    /**
     * A null price gives an empty string; otherwise the price is shown with two decimals and a
     * dot, from the English locale. A non-empty currency is put in front with a space: 12.5 with
     * "EUR" gives "EUR 12.50", and 3 with no currency gives "3.00".
     */
    private String price(Double value) {
        if (value == null) {
            return "";
        }
        String amount = String.format(Locale.ENGLISH, "%.2f", value);
        return mCurrency == null || mCurrency.isEmpty() ? amount : mCurrency + " " + amount;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared first, then every view is rewritten no matter which setter ran;
            // this pass never reads the bits.
            mDirtyFlags = 0;
        }
        // Null Booleans count as false here and below, so a row with unset flags shows as a
        // normal, unselected, in-stock product.
        boolean doNotReplace = Boolean.TRUE.equals(mIsViewDontReplace);
        mboundView0.setSelected(Boolean.TRUE.equals(mIsSelected));
        productName.setText(mProductText);
        unitPrice.setText(price(mProductUnitPrice));
        totalPrice.setText(price(mProductTotalPrice));
        // In do-not-replace mode, the image and name are hidden and only the description stays.
        // Even with both prices set, the price views are hidden too.
        int productVisibility = doNotReplace ? View.GONE : View.VISIBLE;
        productImage.setVisibility(productVisibility);
        productName.setVisibility(productVisibility);
        // A price view is also hidden when its value is null: a null unit price with a total of
        // 4.0 and currency "EUR" shows only "EUR 4.00".
        unitPrice.setVisibility(doNotReplace || mProductUnitPrice == null ? View.GONE : View.VISIBLE);
        totalPrice.setVisibility(doNotReplace || mProductTotalPrice == null ? View.GONE : View.VISIBLE);
        // The out-of-stock label needs the flag to be true and do-not-replace to be off.
        outOfStockLabel.setVisibility(Boolean.TRUE.equals(mIsOutOfStock) && !doNotReplace ? View.VISIBLE : View.GONE);
        doNotReplaceDescription.setVisibility(doNotReplace ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static SubstituteProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubstituteProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated unattached and added afterwards, so the parent still supplies layout params.
        // attachToRoot with a null root just returns a view that is not attached.
        View view = inflater.inflate(R.layout.substitute_product, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SubstituteProductBinding bind(@NonNull View view) {
        // Builds a fresh binding on every call with a null component, so two calls on one view
        // give two separate instances.
        return new SubstituteProductBinding(null, view);
    }
}
