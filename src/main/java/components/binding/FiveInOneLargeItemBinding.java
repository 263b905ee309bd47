/*
 * Holds the container, image and title views of the
 * layout_five_in_one_component_large_recycler_item layout, with typed inflate and bind entry
 * points. Both paths hand the layout id to ViewDataBinding, which builds the registered concrete
 * binding; that binding passes the three views into the constructor. A caller inflates or binds
 * first and then fills tileImage and tileTitle itself.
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
 * The views of layout_five_in_one_component_large_recycler_item (LayoutFiveInOneComponentLargeRecyclerItemBinding
 * binds it): the wide first tile of a five-in-one grid, its image and title.
 */
public abstract class FiveInOneLargeItemBinding extends ViewDataBinding {
  /**
   * Set from the view the concrete binding maps for this slot; final after construction.
   */
  @NonNull
  public final LinearLayout tileContainer;

  /**
   * Receives the tile's picture, which the caller loads into it.
   */
  @NonNull
  public final ImageView tileImage;

  /**
   * Receives the tile's caption.
   */
  @NonNull
  public final TextView tileTitle;

  protected FiveInOneLargeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout tileContainer,
      ImageView tileImage,
      TextView tileTitle) {
    // The field count comes from the concrete binding and tells ViewDataBinding how many
    // observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.tileContainer = tileContainer;
    this.tileImage = tileImage;
    this.tileTitle = tileTitle;
  }

  @NonNull
  public static FiveInOneLargeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FiveInOneLargeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the item view is returned unattached, which suits list adapters
    // that attach it themselves.
    return ViewDataBinding.<FiveInOneLargeItemBinding>inflateInternal(inflater, R.layout.layout_five_in_one_component_large_recycler_item, root, attachToRoot, component);
  }

  public static FiveInOneLargeItemBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FiveInOneLargeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Correct only for a view inflated from this layout, because the layout id selects the binding
    // that is cast here.
    return (FiveInOneLargeItemBinding) bind(component, view, R.layout.layout_five_in_one_component_large_recycler_item);
  }
}
