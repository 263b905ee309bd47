package fragmentinjectors;

import com.teldatec.features.postorder.myorders.fragments.ReturnQuantityInfoBottomSheet;
import postorder.viewmodel.PostOrderViewModel;

/** Members injector of ReturnQuantityInfoBottomSheet: each method stores one dependency in the field of the same role. */
public final class ReturnQuantityInfoInjector {

  private ReturnQuantityInfoInjector() {
  }

  public static void injectPostOrderViewModel(ReturnQuantityInfoBottomSheet instance, PostOrderViewModel postOrderViewModel) {
    instance.navigationViewModel = postOrderViewModel;
  }
}
