/*
 * Writes each dependency of a MyOrdersListFragment straight into one of its fields, with one
 * static method per dependency and no state of its own. The methods write distinct fields, so they
 * can run in any order, and a repeated call replaces the earlier value.
 */
package fragmentinjectors;

import app.postorder.state.ReturnCreationViewModel;
import com.cysanex.base.feature.criteo.AdtechViewModel;
import com.teldatec.features.postorder.myorders.fragments.MyOrdersListFragment;
import postorder.analytics.ScreenAnalytics;
import postorder.viewmodel.NewOrderViewModel;
import postorder.viewmodel.PostOrderViewModel;

/** Members injector of MyOrdersListFragment: each method stores one dependency in the field of the same role. */
public final class MyOrdersListInjector {

  /**
   * Holds static methods only and is never instantiated.
   */
  private MyOrdersListInjector() {
  }

  public static void injectNewOrderViewModel(MyOrdersListFragment instance, NewOrderViewModel newOrderViewModel) {
    instance.ordersViewModel = newOrderViewModel;
  }

  public static void injectAdtechViewModel(MyOrdersListFragment instance, AdtechViewModel adtechViewModel) {
    instance.adtechViewModel = adtechViewModel;
  }

  /**
   * The PostOrderViewModel lands in the field named navigationViewModel, not in a field named
   * after its type.
   */
  public static void injectPostOrderViewModel(MyOrdersListFragment instance, PostOrderViewModel postOrderViewModel) {
    instance.navigationViewModel = postOrderViewModel;
  }

  public static void injectScreenAnalytics(MyOrdersListFragment instance, ScreenAnalytics screenAnalytics) {
    instance.analytics = screenAnalytics;
  }

  public static void injectReturnCreationViewModel(MyOrdersListFragment instance, ReturnCreationViewModel returnCreationViewModel) {
    instance.returnCreationViewModel = returnCreationViewModel;
  }
}
