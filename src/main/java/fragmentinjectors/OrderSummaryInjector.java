package fragmentinjectors;

import com.teldatec.features.postorder.myorders.fragments.OrderSummaryBottomSheetFragment;
import postorder.viewmodel.PostOrderViewModel;

/** Members injector of OrderSummaryBottomSheetFragment: each method stores one dependency in the field of the same role. */
public final class OrderSummaryInjector {

  private OrderSummaryInjector() {
  }

  public static void injectPostOrderViewModel(OrderSummaryBottomSheetFragment instance, PostOrderViewModel postOrderViewModel) {
    instance.navigationViewModel = postOrderViewModel;
  }
}
