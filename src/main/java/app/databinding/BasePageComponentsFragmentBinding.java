/*
 * Keeps the page's list and its pull-to-refresh wrapper as public fields, set by a subclass
 * through the protected constructor. Four static factories lead to two paths. The inflate pair
 * inflates page_components_fragment through inflateInternal, and the bind pair binds an existing
 * view for the same layout id. The shorter overload of each pair passes DataBindingUtil's default
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.jalladex.carrefouruae.R;

/**
 * The views of page_components_fragment (PageComponentsFragmentBinding binds it): a CMS page's components in a
 * list that refreshes on a pull.
 */
public abstract class BasePageComponentsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView clpMainRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  protected BasePageComponentsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView clpMainRecyclerView,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clpMainRecyclerView = clpMainRecyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static BasePageComponentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BasePageComponentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns whatever binding the library builds for this layout id, typed as this base class.
    return ViewDataBinding.<BasePageComponentsFragmentBinding>inflateInternal(inflater, R.layout.page_components_fragment, root, attachToRoot, component);
  }

  public static BasePageComponentsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BasePageComponentsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding built for page_components_fragment extends this class.
    return (BasePageComponentsFragmentBinding) bind(component, view, R.layout.page_components_fragment);
  }
}
