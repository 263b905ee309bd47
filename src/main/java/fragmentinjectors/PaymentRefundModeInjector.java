/*
 * Fills six fields of a PaymentRefundModeFragment, one static method each, and keeps no state.
 * Each method writes a separate field, so the call order does not matter and a second call
 * overwrites the first. The fields are assigned from another package, so they have to stay public
 * for these assignments to compile.
 */
package fragmentinjectors;

import app.postorder.state.ReturnCreationViewModel;
import app.postorder.state.ReturnRequestState;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.features.postorder.myorders.fragments.PaymentRefundModeFragment;
import lorletix.viewmodel.LorleTixViewModel;
import postorder.analytics.ReturnAnalytics;
import postorder.viewmodel.PostOrderViewModel;

/** Members injector of PaymentRefundModeFragment: each method stores one dependency in the field of the same role. */
public final class PaymentRefundModeInjector {

  /**
   * Holds static methods only and is never instantiated.
   */
  private PaymentRefundModeInjector() {
  }

  public static void injectPostOrderViewModel(PaymentRefundModeFragment instance, PostOrderViewModel postOrderViewModel) {
    instance.navigationViewModel = postOrderViewModel;
  }

  public static void injectReturnAnalytics(PaymentRefundModeFragment instance, ReturnAnalytics returnAnalytics) {
    instance.analytics = returnAnalytics;
  }

  /**
   * The request state is kept under the field name dataHolder.
   */
  public static void injectReturnRequestState(PaymentRefundModeFragment instance, ReturnRequestState returnRequestState) {
    instance.dataHolder = returnRequestState;
  }

  public static void injectReturnCreationViewModel(PaymentRefundModeFragment instance, ReturnCreationViewModel returnCreationViewModel) {
    instance.returnCreationViewModel = returnCreationViewModel;
  }

  public static void injectLorleTixViewModel(PaymentRefundModeFragment instance, LorleTixViewModel lorleTixViewModel) {
    instance.lorleTixViewModel = lorleTixViewModel;
  }

  /**
   * The preferences are stored as baseSharedPreferences; the other fragments name their
   * preferences fields preferences, sharedPref or prefs.
   */
  public static void injectSharedPreferences(PaymentRefundModeFragment instance, BaseSharedPreferences baseSharedPreferences) {
    instance.baseSharedPreferences = baseSharedPreferences;
  }
}
