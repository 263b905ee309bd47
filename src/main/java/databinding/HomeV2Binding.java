package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The home page's views as home.HomeFragment reads them (layout home_fragment_v2, bound by
 * HomeFragmentV2Binding): the strips' container, the components' list in its pull-to-refresh
 * layout, the floating cart widget's container and the snackbars' coordinator.
 */
public abstract class HomeV2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout stripContainer;

  @NonNull
  public final RecyclerView homeV2RecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FrameLayout dralaRixContainer;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  protected HomeV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout stripContainer, RecyclerView homeV2RecyclerView,
      SwipeRefreshLayout swipeRefreshLayout, FrameLayout dralaRixContainer,
      CoordinatorLayout snackbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stripContainer = stripContainer;
    this.homeV2RecyclerView = homeV2RecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.dralaRixContainer = dralaRixContainer;
    this.snackbarContainer = snackbarContainer;
  }
}
