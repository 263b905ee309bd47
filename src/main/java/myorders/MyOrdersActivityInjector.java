/*
 * Static setters that store each dependency in a field of a MyOrdersActivityV3 instance, so they
 * must run after it is created and before anything reads those fields. Field names differ from
 * their types: for example, the post-order view model lands in navigationViewModel and the return
 * request state in dataHolder.
 */
package myorders;

import app.postorder.state.ReturnRequestState;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3;
import postorder.analytics.ScreenAnalytics;
import postorder.viewmodel.PostOrderViewModel;

/** Members injector of MyOrdersActivityV3: each method stores one dependency in the field of the same role. */
public final class MyOrdersActivityInjector {

  /**
   * The private constructor leaves only the static methods usable.
   */
  private MyOrdersActivityInjector() {
  }

  public static void injectPostOrderViewModel(MyOrdersActivityV3 instance, PostOrderViewModel postOrderViewModel) {
    instance.navigationViewModel = postOrderViewModel;
  }

  public static void injectReturnRequestState(MyOrdersActivityV3 instance, ReturnRequestState returnRequestState) {
    instance.dataHolder = returnRequestState;
  }

  public static void injectScreenAnalytics(MyOrdersActivityV3 instance, ScreenAnalytics screenAnalytics) {
    instance.analytics = screenAnalytics;
  }

  public static void injectSharedPreferences(MyOrdersActivityV3 instance, BaseSharedPreferences baseSharedPreferences) {
    instance.prefs = baseSharedPreferences;
  }
}
