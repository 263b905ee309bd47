/*
 * A generated subclass finds the single brand image view and passes it to the protected
 * constructor, which keeps it in a final field. Inflate and bind come in pairs, with the shorter
 * ones using DataBindingUtil's default component.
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
 * The views of layout_brand_item (BrandItemBindingImpl binds it): a brand's logo.
 */
public abstract class BrandItemBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; BrandItemBindingImpl supplies it from slot 1 of its mapped views.
   */
  @NonNull
  public final ImageView brandImage;

  protected BrandItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView brandImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brandImage = brandImage;
  }

  @NonNull
  public static BrandItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal is typed with this class, so no cast is needed here.
   */
  @NonNull
  public static BrandItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BrandItemBinding>inflateInternal(inflater, R.layout.layout_brand_item, root, attachToRoot, component);
  }

  public static BrandItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of layout_brand_item; the cast narrows the result.
   */
  public static BrandItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BrandItemBinding) bind(component, view, R.layout.layout_brand_item);
  }
}
