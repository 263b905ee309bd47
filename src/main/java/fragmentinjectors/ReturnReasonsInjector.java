package fragmentinjectors;

import com.teldatec.features.postorder.myorders.fragments.ReturnReasonsBottomSheet;
import postorder.viewmodel.PostOrderViewModel;

/** Members injector of ReturnReasonsBottomSheet: each method stores one dependency in the field of the same role. */
public final class ReturnReasonsInjector {

  private ReturnReasonsInjector() {
  }

  public static void injectPostOrderViewModel(ReturnReasonsBottomSheet instance, PostOrderViewModel postOrderViewModel) {
    instance.navigationViewModel = postOrderViewModel;
  }
}
