package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of layout_search_no_results, the search's no-results view. The layout binds no view of its own beyond its root.
 */
public abstract class NoResultsBinding extends ViewDataBinding {
  protected NoResultsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
