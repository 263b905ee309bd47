/*
 * Gives a promotion card's seven views as final public fields, assigned once by a subclass through
 * the protected constructor. Instances come from the static factories. inflate builds the card
 * from item_promotion_detail and can attach it to a parent, while bind wraps a card view that is
 * already inflated. Both end in the library's lookup for that layout id, using the default
 * component unless one is given. The class holds no variables and no rebind logic of its own.
 */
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
 * The views of layout item_promotion_detail, a promotion card: its image, label and validity, the
 * download icon and the view-catalogue button. PromotionCardBinding finds them.
 */
public abstract class BasePromotionCardBinding extends ViewDataBinding {
  @NonNull public final MafButton btnViewCatalog;
  @NonNull public final AppCompatImageView ivDownloadPromotion;
  @NonNull public final ImageView ivPromotionImage;
  @NonNull public final RelativeLayout layoutContent;
  @NonNull public final CardView promotionCardLayout;
  @NonNull public final MafTextView tvPromotionLabel;
  @NonNull public final MafTextView tvPromotionValidity;

  /**
   * Views arrive in the same order as the fields are declared and are stored without any checks.
   */
  protected BasePromotionCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MafButton btnViewCatalog, AppCompatImageView ivDownloadPromotion, ImageView ivPromotionImage,
      RelativeLayout layoutContent, CardView promotionCardLayout, MafTextView tvPromotionLabel,
      MafTextView tvPromotionValidity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnViewCatalog = btnViewCatalog;
    this.ivDownloadPromotion = ivDownloadPromotion;
    this.ivPromotionImage = ivPromotionImage;
    this.layoutContent = layoutContent;
    this.promotionCardLayout = promotionCardLayout;
    this.tvPromotionLabel = tvPromotionLabel;
    this.tvPromotionValidity = tvPromotionValidity;
  }

  @NonNull
  public static BasePromotionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so both inflate overloads share one
    // path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BasePromotionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the library builds for item_promotion_detail, typed as this class.
    return ViewDataBinding.<BasePromotionCardBinding>inflateInternal(inflater, R.layout.item_promotion_detail, root, attachToRoot, component);
  }

  public static BasePromotionCardBinding bind(@NonNull View view) {
    // Uses the same default component as the shorter inflate overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BasePromotionCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding made for item_promotion_detail extends this class.
    return (BasePromotionCardBinding) bind(component, view, R.layout.item_promotion_detail);
  }
}
