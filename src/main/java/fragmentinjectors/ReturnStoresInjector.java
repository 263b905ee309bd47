package fragmentinjectors;

import com.teldatec.features.postorder.myorders.fragments.ReturnStoresListBottomSheet;
import postorder.analytics.ReturnAnalytics;
import postorder.viewmodel.PostOrderViewModel;

/** Members injector of ReturnStoresListBottomSheet: each method stores one dependency in the field of the same role. */
public final class ReturnStoresInjector {

  private ReturnStoresInjector() {
  }

  public static void injectPostOrderViewModel(ReturnStoresListBottomSheet instance, PostOrderViewModel postOrderViewModel) {
    instance.navigationViewModel = postOrderViewModel;
  }

  public static void injectReturnAnalytics(ReturnStoresListBottomSheet instance, ReturnAnalytics returnAnalytics) {
    instance.analytics = returnAnalytics;
  }
}
