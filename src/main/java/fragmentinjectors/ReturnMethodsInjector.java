/*
 * Sets four fields of a ReturnMethodsFragment, one static method each. No method reads the
 * fragment or checks its argument, so whatever is passed, null included, ends up in the field.
 */
package fragmentinjectors;

import app.postorder.state.ReturnCreationViewModel;
import app.postorder.state.ReturnRequestState;
import com.teldatec.features.postorder.myorders.fragments.ReturnMethodsFragment;
import postorder.analytics.ReturnAnalytics;
import postorder.viewmodel.PostOrderViewModel;

/** Members injector of ReturnMethodsFragment: each method stores one dependency in the field of the same role. */
public final class ReturnMethodsInjector {

  /**
   * Holds static methods only.
   */
  private ReturnMethodsInjector() {
  }

  public static void injectPostOrderViewModel(ReturnMethodsFragment instance, PostOrderViewModel postOrderViewModel) {
    instance.navigationViewModel = postOrderViewModel;
  }

  /**
   * The request state is stored under dataHolder, the same field name the other return screens'
   * injectors use.
   */
  public static void injectReturnRequestState(ReturnMethodsFragment instance, ReturnRequestState returnRequestState) {
    instance.dataHolder = returnRequestState;
  }

  public static void injectReturnCreationViewModel(ReturnMethodsFragment instance, ReturnCreationViewModel returnCreationViewModel) {
    instance.returnCreationViewModel = returnCreationViewModel;
  }

  public static void injectReturnAnalytics(ReturnMethodsFragment instance, ReturnAnalytics returnAnalytics) {
    instance.analytics = returnAnalytics;
  }
}
