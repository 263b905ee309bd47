package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The views of home_fragment_v2, the home page (HomeFragmentV2Binding binds it): the strips'
 * container, the components' list in its pull-to-refresh layout, and the floating widgets'
 * container.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FrameLayout widgetContainer;

  @NonNull
  public final LinearLayout zenreRioContainer;

  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, CoordinatorLayout rootLayout, SwipeRefreshLayout swipeRefreshLayout,
      FrameLayout widgetContainer, LinearLayout zenreRioContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.widgetContainer = widgetContainer;
    this.zenreRioContainer = zenreRioContainer;
  }
}
