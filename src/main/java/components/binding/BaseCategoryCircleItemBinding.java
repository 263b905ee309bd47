/*
 * Abstract data-binding base for category_circle_item: the subclass constructor fills the
 * container, image and title fields once, and the static inflate and bind overloads hand the
 * layout id to ViewDataBinding so the binding registered for it is built.
 */
package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.components.R;

/**
 * The views of category_circle_item (CategoryCircleItemBinding binds it): a category as a round image over its
 * name.
 */
public abstract class BaseCategoryCircleItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout circleContainer;

  @NonNull
  public final ImageView circleImage;

  @NonNull
  public final TextView circleTitle;

  /**
   * The views come in already found; _localFieldCount is how many observable fields the subclass
   * watches.
   */
  protected BaseCategoryCircleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout circleContainer,
      ImageView circleImage,
      TextView circleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleContainer = circleContainer;
    this.circleImage = circleImage;
    this.circleTitle = circleTitle;
  }

  @NonNull
  public static BaseCategoryCircleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseCategoryCircleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates category_circle_item and returns its binding; with attachToRoot
    // false, root only lends layout params.
    return ViewDataBinding.<BaseCategoryCircleItemBinding>inflateInternal(inflater, R.layout.category_circle_item, root, attachToRoot, component);
  }

  public static BaseCategoryCircleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BaseCategoryCircleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding ViewDataBinding.bind creates for category_circle_item from an inflated
    // view.
    return (BaseCategoryCircleItemBinding) bind(component, view, R.layout.category_circle_item);
  }
}
