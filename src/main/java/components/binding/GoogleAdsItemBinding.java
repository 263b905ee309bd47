/*
 * Exposes the header views and the banner image of the layout_google_ads_monetization_item layout:
 * one icon, the title and see-all TextViews, and adImage. The inflate and bind overloads pass that
 * layout id to ViewDataBinding, which builds the registered concrete binding; that binding then
 * supplies all four views. Callers fill the views after obtaining the binding.
 */
package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.components.R;

/**
 * The views of layout_google_ads_monetization_item (LayoutGoogleAdsMonetizationItemBinding binds it): the
 * component's header (title, see-all link, icon) and the sponsored banner's image.
 */
public abstract class GoogleAdsItemBinding extends ViewDataBinding {
  /**
   * Holds the banner image.
   */
  @NonNull
  public final ImageView adImage;

  /**
   * The header icon.
   */
  @NonNull
  public final ImageView cmsIcon;

  /**
   * The see-all link in the header.
   */
  @NonNull
  public final TextView cmsSeeAllTextView;

  /**
   * The header title.
   */
  @NonNull
  public final TextView cmsTitleTextView;

  protected GoogleAdsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adImage,
      ImageView cmsIcon,
      TextView cmsSeeAllTextView,
      TextView cmsTitleTextView) {
    // The four views arrive in the order the concrete binding casts them, and each is assigned
    // once.
    super(_bindingComponent, _root, _localFieldCount);
    this.adImage = adImage;
    this.cmsIcon = cmsIcon;
    this.cmsSeeAllTextView = cmsSeeAllTextView;
    this.cmsTitleTextView = cmsTitleTextView;
  }

  @NonNull
  public static GoogleAdsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which is null unless set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GoogleAdsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The binding class registered for this layout id is resolved and built during inflation.
    return ViewDataBinding.<GoogleAdsItemBinding>inflateInternal(inflater, R.layout.layout_google_ads_monetization_item, root, attachToRoot, component);
  }

  public static GoogleAdsItemBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static GoogleAdsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout for the cast to hold.
    return (GoogleAdsItemBinding) bind(component, view, R.layout.layout_google_ads_monetization_item);
  }
}
