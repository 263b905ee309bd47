/*
 * Binds one promotion banner row: a LinearLayout root with an image and a title, gathered by
 * mapBindings using the VIEW_IDS id-to-slot table. setBanner stores the banner, raises its dirty
 * bit and requests a rebind. executeBindings later takes and clears the flags under the lock. When
 * the full-rebind or banner bit is set and a banner is present, it pushes the image and title
 * through PromotionBannerAdapter. Both inflate and bind go through DataBindingUtil.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.pdp.domain.model.PromotionBanner;
import app.pdp.adapters.PromotionBannerAdapter;

/**
 * Binds layout promotion_banner: one promotion banner of the product page's banner list: its image and title
 */
@SuppressWarnings("unchecked")
public class PromotionBannerBinding extends ViewDataBinding {

    /**
     * Null: the layout includes no other binding layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each child id to its slot in the array mapBindings returns; slot 0 is the root, so
        // the children take 1 and 2 and the array length is 3.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.banner_image, 1);
        VIEW_IDS.put(R.id.banner_title, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ShapeableImageView bannerImage;
    @NonNull
    public final TextView bannerTitle;
    @Nullable
    protected PromotionBanner mBanner;

    public PromotionBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private PromotionBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once it has been mapped; setRootTag then stores this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.bannerImage = (ShapeableImageView) bindings[1];
        this.bannerTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static PromotionBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<PromotionBannerBinding>inflate(inflater, R.layout.promotion_banner, parent, attachToParent);
    }

    @NonNull
    public static PromotionBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromotionBannerBinding bind(@NonNull View view) {
        return (PromotionBannerBinding) DataBindingUtil.bind(view);
    }

    public void setBanner(@Nullable PromotionBanner banner) {
        this.mBanner = banner;
        synchronized (this) {
            // Bit 0x2 is the banner's; it is ORed in so a pending full rebind (bit 0x1) is kept.
            this.dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public PromotionBanner getBanner() {
        return mBanner;
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending variable bits with the full-rebind bit, which executeBindings
            // treats as covering them.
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
        // No variable id is handled, so the banner can only be set through setBanner.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared under the lock: a setter that runs during this pass sets its bit
            // again and requests another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final PromotionBanner banner = this.mBanner;
        // The image and the title go through the adapter's binding adapters (bindBannerImage,
        // bindBannerDetails).
        if ((dirtyFlags & 0x3L) != 0 && banner != null) {
            // Mask 0x3 covers the full-rebind bit and the banner bit: after setBanner alone the
            // flags are 0x2, 0x2 & 0x3 = 0x2, so both views are updated. A null banner leaves the
            // views with their earlier content.
            PromotionBannerAdapter.loadBannerImage(this.bannerImage, banner.getImage());
            // A null title is passed on as an empty string.
            PromotionBannerAdapter.setBannerText(this.bannerTitle, banner.getTitle() == null ? "" : banner.getTitle());
        }
    }
}
