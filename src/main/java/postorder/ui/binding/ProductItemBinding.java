/*
 * Shows one product from a single Product variable. setProduct marks the binding dirty and
 * requests a rebind, and the next pass reads the name, image URL and quantity from that product. A
 * null product still runs the pass and hands null to each view and helper, so the previous
 * product's values are overwritten rather than kept.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.order.ui.OrderDetailsBindings;
import com.teldatec.features.postorder.R;
import com.teldatec.features.postorder.data.models.returnorder.Product;
import postorder.ui.RecyclerBindingsKt;

/**
 * Binds product_item: one product of a return, its image, name and returned quantity.
 */
public class ProductItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView productImage;
    @NonNull
    public final TextView productName;
    @NonNull
    public final TextView productQuantity;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected Product mProduct;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ProductItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout's root must be a LinearLayout, or this cast throws.
        this.mboundView0 = (LinearLayout) root;
        this.productImage = root.findViewById(R.id.product_image);
        this.productName = root.findViewById(R.id.product_name);
        this.productQuantity = root.findViewById(R.id.product_quantity);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Passing the same object again still schedules a pass that rereads its getters; this is the
     * only way changes inside a Product reach the views.
     */
    public void setProduct(@Nullable Product product) {
        this.mProduct = product;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Product getProduct() {
        return mProduct;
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
        // Every variable id is refused; the product can be set only through setProduct.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The product is read once into a local, so all three views are filled from the same
        // object even if setProduct runs during the pass.
        Product product = mProduct;
        productName.setText(product == null ? null : product.getName());
        // A null URL still reaches loadImage, which lets the helper reset the image.
        RecyclerBindingsKt.loadImage(productImage, product == null ? null : product.getImageUrl());
        // The quantity goes through the shared helper with both trailing flags false; the
        // thumbnail badge passes its by-weight value in the first of those two positions.
        OrderDetailsBindings.bindQuantity(productQuantity, product == null ? null : product.getQuantity(), false, false);
    }

    @NonNull
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated detached; the view is added to the parent only when one is given and
        // attachToRoot is true.
        View view = inflater.inflate(R.layout.product_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ProductItemBinding bind(@NonNull View view) {
        return new ProductItemBinding(null, view);
    }
}
