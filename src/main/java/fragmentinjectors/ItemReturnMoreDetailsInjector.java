/*
 * Static members injector for ItemReturnMoreDetailsFragment. Each method writes one dependency
 * straight into a fragment field, and the class cannot be instantiated. The methods are
 * independent of each other, but each must run before the fragment reads the field it sets.
 */
package fragmentinjectors;

import app.postorder.state.ReturnCreationViewModel;
import app.postorder.state.ReturnRequestState;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.features.postorder.myorders.fragments.ItemReturnMoreDetailsFragment;
import postorder.analytics.ReturnAnalytics;
import postorder.viewmodel.PostOrderViewModel;

/** Members injector of ItemReturnMoreDetailsFragment: each method stores one dependency in the field of the same role. */
public final class ItemReturnMoreDetailsInjector {

  private ItemReturnMoreDetailsInjector() {
  }

  public static void injectPostOrderViewModel(ItemReturnMoreDetailsFragment instance, PostOrderViewModel postOrderViewModel) {
    // The post-order view model goes into navigationViewModel, not a field named after its type.
    instance.navigationViewModel = postOrderViewModel;
  }

  public static void injectReturnRequestState(ItemReturnMoreDetailsFragment instance, ReturnRequestState returnRequestState) {
    // The return request state is held in dataHolder.
    instance.dataHolder = returnRequestState;
  }

  public static void injectReturnAnalytics(ItemReturnMoreDetailsFragment instance, ReturnAnalytics returnAnalytics) {
    instance.analytics = returnAnalytics;
  }

  public static void injectReturnCreationViewModel(ItemReturnMoreDetailsFragment instance, ReturnCreationViewModel returnCreationViewModel) {
    instance.viewModel = returnCreationViewModel;
  }

  public static void injectSharedPreferences(ItemReturnMoreDetailsFragment instance, BaseSharedPreferences baseSharedPreferences) {
    instance.prefs = baseSharedPreferences;
  }
}
