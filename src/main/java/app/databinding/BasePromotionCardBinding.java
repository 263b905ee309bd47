package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.landeria.mafviews.MafButton;
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;

/**
 * The binding of item_promotion_detail (PromotionCardBinding binds it): one promotion card with its
 * image, label, validity, the view-catalog button and the download icon.
 */
public abstract class BasePromotionCardBinding extends ViewDataBinding {

    @NonNull
    public final MafButton btnViewCatalog;
    @NonNull
    public final AppCompatImageView ivDownloadPromotion;
    @NonNull
    public final ImageView ivPromotionImage;
    @NonNull
    public final RelativeLayout layoutContent;
    @NonNull
    public final CardView promotionCardLayout;
    @NonNull
    public final MafTextView tvPromotionLabel;
    @NonNull
    public final MafTextView tvPromotionValidity;

    protected BasePromotionCardBinding(Object bindingComponent, View root, int localFieldCount,
            MafButton btnViewCatalog, AppCompatImageView ivDownloadPromotion, ImageView ivPromotionImage,
            RelativeLayout layoutContent, CardView promotionCardLayout, MafTextView tvPromotionLabel,
            MafTextView tvPromotionValidity) {
        super(bindingComponent, root, localFieldCount);
        this.btnViewCatalog = btnViewCatalog;
        this.ivDownloadPromotion = ivDownloadPromotion;
        this.ivPromotionImage = ivPromotionImage;
        this.layoutContent = layoutContent;
        this.promotionCardLayout = promotionCardLayout;
        this.tvPromotionLabel = tvPromotionLabel;
        this.tvPromotionValidity = tvPromotionValidity;
    }

    @NonNull
    public static BasePromotionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<BasePromotionCardBinding>inflateInternal(inflater, R.layout.item_promotion_detail,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BasePromotionCardBinding bind(@NonNull View view) {
        return (BasePromotionCardBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.item_promotion_detail);
    }
}
