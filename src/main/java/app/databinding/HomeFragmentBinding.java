package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import databinding.HomeV2Binding;

/**
 * The views of home_fragment_v2, the home page (HomeFragmentV2Binding binds it): the strips'
 * container, the components' list in its pull-to-refresh layout, and the floating widgets'
 * container. The same views stand under home.HomeFragment's names in HomeV2Binding.
 */
public abstract class HomeFragmentBinding extends HomeV2Binding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final FrameLayout widgetContainer;

  @NonNull
  public final LinearLayout zenreRioContainer;

  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, CoordinatorLayout rootLayout, SwipeRefreshLayout swipeRefreshLayout,
      FrameLayout widgetContainer, LinearLayout zenreRioContainer) {
    super(_bindingComponent, _root, _localFieldCount, zenreRioContainer, recyclerView,
        swipeRefreshLayout, widgetContainer, rootLayout);
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.widgetContainer = widgetContainer;
    this.zenreRioContainer = zenreRioContainer;
  }
}
