package fragmentinjectors;

import com.teldatec.features.postorder.myorders.fragments.ReturnQuantityBottomSheet;
import postorder.viewmodel.PostOrderViewModel;

/** Members injector of ReturnQuantityBottomSheet: each method stores one dependency in the field of the same role. */
public final class ReturnQuantityInjector {

  private ReturnQuantityInjector() {
  }

  public static void injectPostOrderViewModel(ReturnQuantityBottomSheet instance, PostOrderViewModel postOrderViewModel) {
    instance.navigationViewModel = postOrderViewModel;
  }
}
