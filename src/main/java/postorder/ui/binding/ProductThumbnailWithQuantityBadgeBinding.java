/*
 * Shows a product thumbnail with a quantity badge, driven by three independent variables: image
 * URL, quantity and a by-weight flag. Every setter raises the same dirty bit and requests a
 * rebind, and the library merges requests made before the next frame into one pass. That pass
 * always loads the image and formats the badge from whatever the three fields hold, nulls
 * included.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.order.ui.OrderDetailsBindings;
import com.teldatec.features.postorder.R;
import postorder.ui.RecyclerBindingsKt;

/**
 * Binds product_thumbnail_with_quantity_badge: a product image with its quantity in a badge (a weight for
 * items sold by weight).
 */
public class ProductThumbnailWithQuantityBadgeBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView thumbnailImage;
    @NonNull
    public final TextView quantityBadge;
    @NonNull
    private final FrameLayout mboundView0;

    @Nullable
    protected Boolean mIsByWeight;
    @Nullable
    protected Double mQuantity;
    @Nullable
    protected String mImageUrl;

    /**
     * Every bit is set at first, then cut to 0x1 by invalidateAll in the constructor; only zero
     * versus non-zero matters.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ProductThumbnailWithQuantityBadgeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout's root must be a FrameLayout, or this cast throws.
        this.mboundView0 = (FrameLayout) root;
        this.thumbnailImage = root.findViewById(R.id.thumbnail_image);
        this.quantityBadge = root.findViewById(R.id.quantity_badge);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * All three setters raise the same single bit, so the binding doesn't track which variable
     * changed, and every pass rebinds both views.
     */
    public void setIsByWeight(@Nullable Boolean isByWeight) {
        this.mIsByWeight = isByWeight;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    /**
     * Each getter returns the last stored value, which may not be on screen yet if a pass is still
     * pending.
     */
    @Nullable
    public Boolean getIsByWeight() {
        return mIsByWeight;
    }

    public void setQuantity(@Nullable Double quantity) {
        this.mQuantity = quantity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Double getQuantity() {
        return mQuantity;
    }

    public void setImageUrl(@Nullable String imageUrl) {
        this.mImageUrl = imageUrl;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getImageUrl() {
        return mImageUrl;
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
        // Refuses every id; values come in only through the three setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes reach the views only through setter calls.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null URL is still handed to loadImage.
        RecyclerBindingsKt.loadImage(thumbnailImage, mImageUrl);
        // The quantity and the by-weight flag are passed to the helper as they are, even when
        // null; the last argument is always false here.
        OrderDetailsBindings.bindQuantity(quantityBadge, mQuantity, mIsByWeight, false);
    }

    @NonNull
    public static ProductThumbnailWithQuantityBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds an unattached view with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductThumbnailWithQuantityBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated detached and added to the parent only when attachToRoot is true and a parent
        // exists.
        View view = inflater.inflate(R.layout.product_thumbnail_with_quantity_badge, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ProductThumbnailWithQuantityBadgeBinding bind(@NonNull View view) {
        return new ProductThumbnailWithQuantityBadgeBinding(null, view);
    }
}
