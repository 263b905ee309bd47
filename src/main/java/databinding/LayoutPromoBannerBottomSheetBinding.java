/*
 * Holds typed references to the promotion sheet's views and writes the chosen banner's popup text
 * into them. The mapper fills a five-slot array using the ids listed below, with the root at slot
 * 0. setBanner stores the banner, sets its dirty bit and requests a rebind; executeBindings then
 * copies the title and the HTML description. The close and learn-more buttons are only exposed as
 * fields, so their click handling is set by the caller. Rebinds are deferred, so the text appears
 * after the scheduled pass or an explicit executePendingBindings, not during setBanner.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.pdp.domain.model.PromotionBanner;
import pdp.bottomsheet.PromotionBannerBottomSheetFragment;

/**
 * Binds layout layout_promo_banner_bottom_sheet: a promotion banner's detail sheet (PromotionBannerBottomSheetFragment): its title and description, the close button and the learn-more button
 */
@SuppressWarnings("unchecked")
public class LayoutPromoBannerBottomSheetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Indexes 1 to 4 are the slots read in the private constructor, and each must stay below
        // the count of 5 passed to mapBindings.
        VIEW_IDS.put(R.id.close_button, 1);
        VIEW_IDS.put(R.id.promo_title, 2);
        VIEW_IDS.put(R.id.promo_description, 3);
        VIEW_IDS.put(R.id.cta_button, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView promoTitle;
    @NonNull
    public final TextView promoDescription;
    @NonNull
    public final Button ctaButton;
    /**
     * Set only through setBanner, since setVariable accepts no id.
     */
    @Nullable
    protected PromotionBanner mBanner;

    public LayoutPromoBannerBottomSheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private LayoutPromoBannerBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.closeButton = (ImageView) bindings[1];
        this.promoTitle = (TextView) bindings[2];
        this.promoDescription = (TextView) bindings[3];
        this.ctaButton = (Button) bindings[4];
        setRootTag(root);
        // Leaves dirtyFlags at 1, so the first pass writes the banner's text if a banner has been
        // set before that pass runs.
        invalidateAll();
    }

    @NonNull
    public static LayoutPromoBannerBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<LayoutPromoBannerBottomSheetBinding>inflate(inflater, R.layout.layout_promo_banner_bottom_sheet, parent, attachToParent);
    }

    @NonNull
    public static LayoutPromoBannerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPromoBannerBottomSheetBinding bind(@NonNull View view) {
        return (LayoutPromoBannerBottomSheetBinding) DataBindingUtil.bind(view);
    }

    public void setBanner(@Nullable PromotionBanner banner) {
        this.mBanner = banner;
        synchronized (this) {
            // Bit 0x2 is the banner's bit; OR keeps any pending full-rebind bit.
            this.dirtyFlags |= 0x2L;
        }
        // Schedules executeBindings instead of updating the text right away.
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
        // Always false, so a caller using a generic variable id cannot set the banner; setBanner
        // is the only way in.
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
            // Copies and clears the flags under the lock, so a setBanner arriving during this pass
            // marks a new rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so that both text writes use the same banner.
        final PromotionBanner banner = this.mBanner;
        // The sheet shows the banner's popup title, and its popup description as HTML.
        if ((dirtyFlags & 0x3L) != 0 && banner != null) {
            // Mask 0x3 covers the full rebind (1) and the banner bit (2). For example, after
            // invalidateAll the flags are 1 and 1 & 3 = 1, so the text is written. A null banner
            // skips both writes and leaves the views' previous text.
            this.promoTitle.setText(banner.getPopupTitle());
            // A null popup description is passed as an empty string, so setHtmlText always
            // receives a non-null text from here.
            PromotionBannerBottomSheetFragment.setHtmlText(this.promoDescription,
                    banner.getPopupDesc() == null ? "" : banner.getPopupDesc());
        }
    }
}
