/*
 * Exposes the container, image and title views of the layout_four_in_one_component_recycler_item
 * layout. Its inflate and bind overloads resolve the layout id through ViewDataBinding, which
 * builds the registered concrete binding; that binding supplies the three views to the
 * constructor. Callers then set image and title on each tile.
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
 * The views of layout_four_in_one_component_recycler_item (LayoutFourInOneComponentRecyclerItemBinding binds it):
 * one tile of a four-in-one grid, its image and title.
 */
public abstract class FourInOneItemBinding extends ViewDataBinding {
  /**
   * Set once from the view the concrete binding maps for the container.
   */
  @NonNull
  public final LinearLayout tileContainer;

  /**
   * Where the tile image is shown.
   */
  @NonNull
  public final ImageView tileImage;

  /**
   * Where the tile title is shown.
   */
  @NonNull
  public final TextView tileTitle;

  protected FourInOneItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout tileContainer,
      ImageView tileImage,
      TextView tileTitle) {
    // The field count comes from the concrete binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.tileContainer = tileContainer;
    this.tileImage = tileImage;
    this.tileTitle = tileTitle;
  }

  @NonNull
  public static FourInOneItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the DataBindingUtil default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FourInOneItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the item view is returned detached, as list adapters expect.
    return ViewDataBinding.<FourInOneItemBinding>inflateInternal(inflater, R.layout.layout_four_in_one_component_recycler_item, root, attachToRoot, component);
  }

  public static FourInOneItemBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FourInOneItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout for the cast to hold.
    return (FourInOneItemBinding) bind(component, view, R.layout.layout_four_in_one_component_recycler_item);
  }
}
