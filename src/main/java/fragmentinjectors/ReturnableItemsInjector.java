package fragmentinjectors;

import app.postorder.state.ReturnRequestState;
import com.teldatec.features.postorder.myorders.fragments.ReturnableItemsFragment;
import postorder.viewmodel.PostOrderViewModel;

/** Members injector of ReturnableItemsFragment: each method stores one dependency in the field of the same role. */
public final class ReturnableItemsInjector {

  private ReturnableItemsInjector() {
  }

  public static void injectPostOrderViewModel(ReturnableItemsFragment instance, PostOrderViewModel postOrderViewModel) {
    instance.navigationViewModel = postOrderViewModel;
  }

  public static void injectReturnRequestState(ReturnableItemsFragment instance, ReturnRequestState returnRequestState) {
    instance.dataHolder = returnRequestState;
  }
}
