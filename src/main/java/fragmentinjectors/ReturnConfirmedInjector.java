/*
 * Sets four fields of a ReturnConfirmedFragment, one static method per field, and keeps no state
 * here. The writes are independent of each other, so any call order works.
 */
package fragmentinjectors;

import app.postorder.state.ReturnRequestState;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.features.postorder.myorders.fragments.ReturnConfirmedFragment;
import postorder.analytics.ReturnAnalytics;
import postorder.viewmodel.PostOrderViewModel;

/** Members injector of ReturnConfirmedFragment: each method stores one dependency in the field of the same role. */
public final class ReturnConfirmedInjector {

  /**
   * Used statically only; never instantiated.
   */
  private ReturnConfirmedInjector() {
  }

  public static void injectPostOrderViewModel(ReturnConfirmedFragment instance, PostOrderViewModel postOrderViewModel) {
    instance.navigationViewModel = postOrderViewModel;
  }

  public static void injectReturnRequestState(ReturnConfirmedFragment instance, ReturnRequestState returnRequestState) {
    instance.dataHolder = returnRequestState;
  }

  /**
   * Here the preferences go into a field named preferences, unlike sharedPref or prefs in the
   * other fragments.
   */
  public static void injectSharedPreferences(ReturnConfirmedFragment instance, BaseSharedPreferences baseSharedPreferences) {
    instance.preferences = baseSharedPreferences;
  }

  public static void injectReturnAnalytics(ReturnConfirmedFragment instance, ReturnAnalytics returnAnalytics) {
    instance.analytics = returnAnalytics;
  }
}
