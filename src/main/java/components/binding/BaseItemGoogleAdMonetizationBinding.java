/*
 * Abstract data-binding base for item_google_ad_monetization: the subclass constructor sets its
 * one image field once from the mapped views, and the static inflate and bind overloads pass this
 * layout id to ViewDataBinding so the binding registered for it is created.
 */
package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.components.R;

/**
 * The views of item_google_ad_monetization (ItemGoogleAdMonetizationBinding binds it): a sponsored banner's
 * image on a CMS page.
 */
public abstract class BaseItemGoogleAdMonetizationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adImage;

  /**
   * adImage arrives already found by the subclass; this class only stores it.
   */
  protected BaseItemGoogleAdMonetizationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adImage = adImage;
  }

  @NonNull
  public static BaseItemGoogleAdMonetizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The component defaults to DataBindingUtil's.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseItemGoogleAdMonetizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params to the inflated view.
    return ViewDataBinding.<BaseItemGoogleAdMonetizationBinding>inflateInternal(inflater, R.layout.item_google_ad_monetization, root, attachToRoot, component);
  }

  public static BaseItemGoogleAdMonetizationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BaseItemGoogleAdMonetizationBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding ViewDataBinding.bind makes for item_google_ad_monetization from the view.
    return (BaseItemGoogleAdMonetizationBinding) bind(component, view, R.layout.item_google_ad_monetization);
  }
}
