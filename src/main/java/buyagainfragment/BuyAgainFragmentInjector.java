/*
 * Static setters that put the buy-again view model, the post-order view model and the analytics
 * into the fragment's fields. The private constructor means the class is never instantiated.
 */
package buyagainfragment;

import analytics4.BuyAgainAnalytics;
import com.teldatec.features.postorder.buyagain.fragments.FragmentBuyAgainPostOrder;
import com.teldatec.features.postorder.buyagain.viewmodel.PostOrderBuyAgainViewModel;
import postorder.viewmodel.PostOrderViewModel;

/** Members injector of FragmentBuyAgainPostOrder: each method stores one dependency in the field of the same role. */
public final class BuyAgainFragmentInjector {

  private BuyAgainFragmentInjector() {
  }

  public static void injectBuyAgainViewModel(FragmentBuyAgainPostOrder instance, PostOrderBuyAgainViewModel postOrderBuyAgainViewModel) {
    instance.viewModel = postOrderBuyAgainViewModel;
  }

  public static void injectPostOrderViewModel(FragmentBuyAgainPostOrder instance, PostOrderViewModel postOrderViewModel) {
    // The post-order view model goes into the field named helper.
    instance.helper = postOrderViewModel;
  }

  public static void injectBuyAgainAnalytics(FragmentBuyAgainPostOrder instance, BuyAgainAnalytics buyAgainAnalytics) {
    instance.analytics = buyAgainAnalytics;
  }
}
