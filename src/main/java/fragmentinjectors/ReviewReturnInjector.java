/*
 * Copies five dependencies into the fields of a ReviewReturnFragment, one static method per field,
 * and holds nothing itself. The fields are distinct, so the calls may come in any order, and
 * repeating one only overwrites its field. The target fields live in another package, so they need
 * public access.
 */
package fragmentinjectors;

import app.postorder.state.ReturnCreationViewModel;
import app.postorder.state.ReturnRequestState;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.features.postorder.myorders.fragments.ReviewReturnFragment;
import postorder.analytics.ReturnAnalytics;
import postorder.viewmodel.PostOrderViewModel;

/** Members injector of ReviewReturnFragment: each method stores one dependency in the field of the same role. */
public final class ReviewReturnInjector {

  /**
   * Not meant to be created.
   */
  private ReviewReturnInjector() {
  }

  public static void injectPostOrderViewModel(ReviewReturnFragment instance, PostOrderViewModel postOrderViewModel) {
    instance.navigationViewModel = postOrderViewModel;
  }

  public static void injectReturnRequestState(ReviewReturnFragment instance, ReturnRequestState returnRequestState) {
    instance.dataHolder = returnRequestState;
  }

  public static void injectReturnCreationViewModel(ReviewReturnFragment instance, ReturnCreationViewModel returnCreationViewModel) {
    instance.returnCreationViewModel = returnCreationViewModel;
  }

  public static void injectReturnAnalytics(ReviewReturnFragment instance, ReturnAnalytics returnAnalytics) {
    instance.analytics = returnAnalytics;
  }

  /**
   * On this fragment the preferences field is named sharedPref.
   */
  public static void injectSharedPreferences(ReviewReturnFragment instance, BaseSharedPreferences baseSharedPreferences) {
    instance.sharedPref = baseSharedPreferences;
  }
}
