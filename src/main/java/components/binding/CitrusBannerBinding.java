/*
 * Abstract holder for the views of layout_citrus_banner_item: the end image, the icon, the
 * ConstraintLayout root layout, and the subtitle and title TextViews. Subclasses hand the views to
 * the protected constructor, which keeps them in final public fields. The static helpers inflate
 * or bind that layout and cast the result to this type, filling in the default component when the
 * caller supplies none.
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
 * The views of layout_citrus_banner_item (LayoutCitrusBannerItemBinding binds it): a sponsored (Citrus) banner:
 * its icon, end image, title and subtitle on a background the banner's image or colour fills.
 */
public abstract class CitrusBannerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView endImage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  protected CitrusBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView endImage,
      ImageView icon,
      ConstraintLayout rootLayout,
      TextView subtitleText,
      TextView titleText) {
    // The base gets the component, the root and the observed field count before the five view
    // fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.endImage = endImage;
    this.icon = icon;
    this.rootLayout = rootLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public static CitrusBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CitrusBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_citrus_banner_item and returns its binding, which is then
    // typed as this class.
    return ViewDataBinding.<CitrusBannerBinding>inflateInternal(inflater, R.layout.layout_citrus_banner_item, root, attachToRoot, component);
  }

  public static CitrusBannerBinding bind(@NonNull View view) {
    // Uses the default component, the same as the short inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CitrusBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from layout_citrus_banner_item.
    return (CitrusBannerBinding) bind(component, view, R.layout.layout_citrus_banner_item);
  }
}
