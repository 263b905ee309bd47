/*
 * Holds the container, image and title views of the
 * layout_five_in_one_component_small_recycler_item layout and exposes typed inflate and bind entry
 * points. Both paths pass the layout id to ViewDataBinding, which creates the registered concrete
 * binding; that binding in turn feeds the three views into the constructor. The caller fills image
 * and title after obtaining the binding.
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
 * The views of layout_five_in_one_component_small_recycler_item (LayoutFiveInOneComponentSmallRecyclerItemBinding
 * binds it): one of the small tiles of a five-in-one grid, its image and title.
 */
public abstract class FiveInOneSmallItemBinding extends ViewDataBinding {
  /**
   * Assigned once from the view the concrete binding found for it.
   */
  @NonNull
  public final LinearLayout tileContainer;

  /**
   * Target for the tile's picture.
   */
  @NonNull
  public final ImageView tileImage;

  /**
   * Target for the tile's caption.
   */
  @NonNull
  public final TextView tileTitle;

  protected FiveInOneSmallItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout tileContainer,
      ImageView tileImage,
      TextView tileTitle) {
    // The field count is supplied by the concrete binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.tileContainer = tileContainer;
    this.tileImage = tileImage;
    this.tileTitle = tileTitle;
  }

  @NonNull
  public static FiveInOneSmallItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Takes the DataBindingUtil default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FiveInOneSmallItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is non-null, it provides layout params even if attachToRoot is false.
    return ViewDataBinding.<FiveInOneSmallItemBinding>inflateInternal(inflater, R.layout.layout_five_in_one_component_small_recycler_item, root, attachToRoot, component);
  }

  public static FiveInOneSmallItemBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FiveInOneSmallItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, otherwise the built binding is of another type and
    // the cast fails.
    return (FiveInOneSmallItemBinding) bind(component, view, R.layout.layout_five_in_one_component_small_recycler_item);
  }
}
