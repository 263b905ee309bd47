/*
 * Declares the six views of layout_slim_banner_component_item as final fields for subclasses to
 * supply, plus the entry points that create or attach a binding. The protected constructor
 * forwards the runtime arguments to ViewDataBinding and assigns each view in parameter order, so a
 * subclass must pass them in that same order. The inflate and bind overloads without a component
 * use DataBindingUtil's default component; the others pass the component through with this
 * layout's id.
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
 * The views of layout_slim_banner_component_item (SlimBannerBindingImpl binds it): a slim banner with its
 * background image, banner image or ad image, title and subtitle.
 */
public abstract class SlimBannerBinding extends ViewDataBinding {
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
   * Two parameters of one type, such as adImage and bannerImage, can be swapped without a compile
   * error, so callers must keep the order of the fields.
   */
  protected SlimBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static SlimBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SlimBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SlimBannerBinding>inflateInternal(inflater, R.layout.layout_slim_banner_component_item, root, attachToRoot, component);
  }

  public static SlimBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SlimBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the runtime returns a SlimBannerBinding for this layout id.
    return (SlimBannerBinding) bind(component, view, R.layout.layout_slim_banner_component_item);
  }
}
