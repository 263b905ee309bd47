package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teldatec.features.postorder.R;

/**
 * View binding of layout dralarix_widget: the list of the customer's active express orders.
 */
public final class DralaRixWidgetBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvExpressOrders;

  private DralaRixWidgetBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
    this.rvExpressOrders = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DralaRixWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dralarix_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DralaRixWidgetBinding bind(@NonNull View rootView) {
    if (!(rootView instanceof RecyclerView)) {
      throw new NullPointerException("Missing required view with ID: rv_express_orders");
    }
    return new DralaRixWidgetBinding((RecyclerView) rootView);
  }
}
