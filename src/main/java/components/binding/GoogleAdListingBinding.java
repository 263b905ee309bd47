/*
 * Exposes the single ImageView of the item_google_ad_monetization_listing layout, with typed
 * inflate and bind entry points. Both paths go through ViewDataBinding with the layout id, and it
 * builds the registered concrete binding, which hands adImage to the constructor.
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
 * The views of item_google_ad_monetization_listing (ItemGoogleAdMonetizationListingBinding binds it): a sponsored
 * banner's image in a product listing.
 */
public abstract class GoogleAdListingBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view the concrete binding maps.
   */
  @NonNull
  public final ImageView adImage;

  protected GoogleAdListingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adImage) {
    // The field count comes from the concrete binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.adImage = adImage;
  }

  @NonNull
  public static GoogleAdListingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the DataBindingUtil default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GoogleAdListingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If root is non-null, it supplies layout params even when attachToRoot is false.
    return ViewDataBinding.<GoogleAdListingBinding>inflateInternal(inflater, R.layout.item_google_ad_monetization_listing, root, attachToRoot, component);
  }

  public static GoogleAdListingBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static GoogleAdListingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated as this layout's root.
    return (GoogleAdListingBinding) bind(component, view, R.layout.item_google_ad_monetization_listing);
  }
}
