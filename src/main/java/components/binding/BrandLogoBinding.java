/*
 * A generated subclass looks up the seven views and hands them to the protected constructor, which
 * keeps them in final fields that callers use directly after inflate or bind. The overloads
 * without a component take DataBindingUtil's default and forward to those that take one.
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
 * The views of page_component_brand_logo (PageComponentBrandLogoBinding binds it): the component's header
 * (title, see-all link, icon) and the brand card (its background, image, title and subtitle).
 */
public abstract class BrandLogoBinding extends ViewDataBinding {
  /**
   * Typed as ConstraintLayout rather than View, so its constraint APIs need no cast.
   */
  @NonNull
  public final ConstraintLayout backgroundView;

  @NonNull
  public final ImageView cmsIcon;

  @NonNull
  public final ImageView cmsImage;

  @NonNull
  public final TextView cmsSeeAllTextView;

  @NonNull
  public final TextView cmsTitleTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Six of the seven views share a type with another view (two ImageViews, four TextViews).
   * Swapping two arguments of the same type would compile and quietly store the wrong view in a
   * field.
   */
  protected BrandLogoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout backgroundView,
      ImageView cmsIcon,
      ImageView cmsImage,
      TextView cmsSeeAllTextView,
      TextView cmsTitleTextView,
      TextView subtitleTextView,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.cmsIcon = cmsIcon;
    this.cmsImage = cmsImage;
    this.cmsSeeAllTextView = cmsSeeAllTextView;
    this.cmsTitleTextView = cmsTitleTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static BrandLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout params and the caller adds getRoot itself.
   */
  @NonNull
  public static BrandLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BrandLogoBinding>inflateInternal(inflater, R.layout.page_component_brand_logo, root, attachToRoot, component);
  }

  public static BrandLogoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be this layout's root; the cast narrows the generic binding.
   */
  public static BrandLogoBinding bind(@NonNull View view, @Nullable Object component) {
    return (BrandLogoBinding) bind(component, view, R.layout.page_component_brand_logo);
  }
}
