/*
 * Abstract data-binding base for aggregator_item_v2: the subclass constructor sets its three view
 * fields once from the mapped view tree, and its static inflate and bind overloads pass the layout
 * id to ViewDataBinding, which builds the binding registered for that layout.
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
 * The views of aggregator_item_v2 (AggregatorItemBindingImpl binds it): one entry of the categories
 * menu, its round image and its title.
 */
public abstract class AggregatorItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The views arrive already found; _localFieldCount is the number of observable fields the
   * subclass watches.
   */
  protected AggregatorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView menuImage,
      TextView menuTitle,
      LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuImage = menuImage;
    this.menuTitle = menuTitle;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static AggregatorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the DataBindingComponent set as the default on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AggregatorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the inflated view.
    return ViewDataBinding.<AggregatorItemBinding>inflateInternal(inflater, R.layout.aggregator_item_v2, root, attachToRoot, component);
  }

  public static AggregatorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AggregatorItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts what ViewDataBinding.bind builds for this layout id from an already inflated view.
    return (AggregatorItemBinding) bind(component, view, R.layout.aggregator_item_v2);
  }
}
