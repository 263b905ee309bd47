/*
 * Abstract data-binding base for the two-in-one banner item: the subclass constructor fills its
 * six final view fields once from the mapped view tree, and the static inflate and bind overloads
 * pass layout_banner_component_two_in_one_item to ViewDataBinding so the binding registered for
 * that layout is built.
 */
package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.components.R;

/**
 * The views of layout_banner_component_two_in_one_item (BannerTwoInOneBindingImpl binds it): one of two banners
 * side by side, with its background image, banner image or ad image, title and subtitle.
 */
public abstract class BannerTwoInOneBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adImage;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerSubtitle;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final ImageView ivBackgroundImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The argument order (ad image, banner image, subtitle, title, background, root) is what the
   * subclass relies on when it passes slots 1 to 5 and then slot 0.
   */
  protected BannerTwoInOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adImage,
      ImageView bannerImage,
      TextView bannerSubtitle,
      TextView bannerTitle,
      ImageView ivBackgroundImage,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adImage = adImage;
    this.bannerImage = bannerImage;
    this.bannerSubtitle = bannerSubtitle;
    this.bannerTitle = bannerTitle;
    this.ivBackgroundImage = ivBackgroundImage;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static BannerTwoInOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default DataBindingComponent from DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BannerTwoInOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params.
    return ViewDataBinding.<BannerTwoInOneBinding>inflateInternal(inflater, R.layout.layout_banner_component_two_in_one_item, root, attachToRoot, component);
  }

  public static BannerTwoInOneBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default DataBindingComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BannerTwoInOneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes bind built the binding for this layout id.
    return (BannerTwoInOneBinding) bind(component, view, R.layout.layout_banner_component_two_in_one_item);
  }
}
