/*
 * Declares the typed views and the view-model slot of cms_myclub_points_view, and creates bindings
 * for that layout through ViewDataBinding. A subclass finds the views and applies the model. The
 * static inflate and bind methods pass the layout id to the library, which returns the concrete
 * binding. The subclass's setViewModel stores the model in mViewModel, and getViewModel reads it
 * back.
 */
package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.myclub.MyClubViewModel;
import com.jalladex.components.R;

/**
 * The views of cms_myclub_points_view (CmsMyclubPointsViewBinding binds it): the summary card,
 * the share-points and redeem links; its variable is the strip's MyClubViewModel.
 */
public abstract class CmsMyclubPointsBinding extends ViewDataBinding {
  /**
   * Wraps the included card, so its views are reached as summaryLayout.summaryCard and
   * summaryLayout.myClubButton.
   */
  @NonNull
  public final CmsMyclubSummaryBinding summaryLayout;

  @NonNull
  public final TextView shareView;

  @NonNull
  public final TextView redeemView;

  @Bindable
  protected MyClubViewModel mViewModel;

  protected CmsMyclubPointsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CmsMyclubSummaryBinding summaryLayout,
      TextView shareView,
      TextView redeemView) {
    // _localFieldCount is the number of observable fields the binding tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.summaryLayout = summaryLayout;
    this.shareView = shareView;
    this.redeemView = redeemView;
  }

  public abstract void setViewModel(@Nullable MyClubViewModel viewModel);

  @Nullable
  public MyClubViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CmsMyclubPointsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CmsMyclubPointsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with a null root it is left
    // unattached.
    return ViewDataBinding.<CmsMyclubPointsBinding>inflateInternal(inflater, R.layout.cms_myclub_points_view, root, attachToRoot, component);
  }

  public static CmsMyclubPointsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CmsMyclubPointsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from cms_myclub_points_view.
    return (CmsMyclubPointsBinding) bind(component, view, R.layout.cms_myclub_points_view);
  }
}
