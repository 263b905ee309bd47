/*
 * Wraps a FrameLayout tree holding a ViewPager, a CircleIndicator, a PrinoNixBadgeView and two
 * ImageViews, resolved once into public fields. It also holds two settable values: a
 * ProductContract and a ProductDetailViewModel. Each setter stores its value, ORs in its own dirty
 * bit under the lock and requests a rebind. executeBindings only clears the bits, so neither value
 * is written to any view here, and the getters hand them back unchanged.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.promoBanner.PrinoNixBadgeView;
import me.relex.circleindicator.CircleIndicator;
import sponsor.ProductDetailViewModel;

/**
 * Binds layout layout_pdp_banner_section_view: the product page's image section (PdpBannerView): the image pager with its dots, the discount badge and the wishlist and share buttons
 */
@SuppressWarnings("unchecked")
public class LayoutPdpBannerSectionViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.pdp_new_banner_viewpager, 1);
        VIEW_IDS.put(R.id.indicator, 2);
        VIEW_IDS.put(R.id.badges_area_a, 3);
        VIEW_IDS.put(R.id.pdp_new_wishlist_button, 4);
        VIEW_IDS.put(R.id.pdp_new_share_button, 5);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final ViewPager pdpNewBannerViewpager;
    @NonNull
    public final CircleIndicator indicator;
    @NonNull
    public final PrinoNixBadgeView badgesAreaA;
    @NonNull
    public final ImageView pdpNewWishlistButton;
    @NonNull
    public final ImageView pdpNewShareButton;
    @Nullable
    protected ProductContract mProduct;
    @Nullable
    protected ProductDetailViewModel mViewModel;

    public LayoutPdpBannerSectionViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root in slot 0 and the five ids of VIEW_IDS in slots 1 to 5. The casts
        // below depend on this numbering, so adding an id means extending both.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private LayoutPdpBannerSectionViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root tag only served to find the root while mapping; setRootTag below then attaches
        // this binding to it.
        this.mboundView0.setTag(null);
        this.pdpNewBannerViewpager = (ViewPager) bindings[1];
        this.indicator = (CircleIndicator) bindings[2];
        this.badgesAreaA = (PrinoNixBadgeView) bindings[3];
        this.pdpNewWishlistButton = (ImageView) bindings[4];
        this.pdpNewShareButton = (ImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutPdpBannerSectionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Goes through DataBindingUtil, which finds the binding class for
        // layout_pdp_banner_section_view and returns it typed.
        return DataBindingUtil.<LayoutPdpBannerSectionViewBinding>inflate(inflater, R.layout.layout_pdp_banner_section_view, parent, attachToParent);
    }

    @NonNull
    public static LayoutPdpBannerSectionViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree with no parent, which the caller must add to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPdpBannerSectionViewBinding bind(@NonNull View view) {
        // Returns the binding already recorded on view or creates one; if view's root belongs to
        // another layout's binding, the cast throws.
        return (LayoutPdpBannerSectionViewBinding) DataBindingUtil.bind(view);
    }

    public void setProduct(@Nullable ProductContract product) {
        this.mProduct = product;
        synchronized (this) {
            // Product takes bit 0x2 and the view model bit 0x4, ORed in so that earlier
            // unprocessed changes survive.
            this.dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public ProductContract getProduct() {
        return mProduct;
    }

    public void setViewModel(@Nullable ProductDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Nullable
    public ProductDetailViewModel getViewModel() {
        return mViewModel;
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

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
        // Always false, so a generic setVariable call cannot set product or viewModel; only the
        // typed setters do.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flags are reset; since no bit is tested, a pass after setProduct or
        // setViewModel changes nothing on screen.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
