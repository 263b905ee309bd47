/*
 * Shows one Products item. setProduct stores it and flags bit 1 dirty, and executeBindings then
 * writes its name and either loads or clears its thumbnail. The constructor finds both views by id
 * under a LinearLayout root and schedules the first pass, and every factory ends there with a null
 * component.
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
import com.jalladex.carrefouruae.api.model.sns.Products;

/**
 * Binds sns_product: one product of the subscription basket, its image and name.
 */
public class SnsProductBinding extends ViewDataBinding {

    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView productName;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected Products mProduct;

    /**
     * All bits are set at first. invalidateAll in the constructor replaces them with bit 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SnsProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.productImage = root.findViewById(R.id.sns_product_image);
        this.productName = root.findViewById(R.id.sns_product_name);
        setRootTag(root);
        invalidateAll();
    }

    public void setProduct(@Nullable Products product) {
        this.mProduct = product;
        markDirty();
    }

    @Nullable
    public Products getProduct() {
        return mProduct;
    }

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
        // No variable id is handled, so the product can only be set through setProduct.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags before reading lets a setProduct that arrives mid-pass schedule a
            // fresh pass instead of being lost.
            mDirtyFlags = 0;
        }
        // A null product blanks the name rather than leaving the previous one.
        productName.setText(mProduct == null ? null : mProduct.getName());
        if (mProduct != null && mProduct.getThumbnail() != null) {
            ImageUtils.loadImgWithGlide(productImage.getContext(), mProduct.getThumbnail(), productImage, null);
        } else {
            // Clearing the drawable stops a rebind without a thumbnail from showing the image of
            // the product bound before.
            productImage.setImageDrawable(null);
        }
    }

    @NonNull
    public static SnsProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SnsProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is inflated unattached, with root used for layout params. It is added to root
        // only when asked and when root is non-null.
        View view = inflater.inflate(R.layout.sns_product, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SnsProductBinding bind(@NonNull View view) {
        return new SnsProductBinding(null, view);
    }
}
