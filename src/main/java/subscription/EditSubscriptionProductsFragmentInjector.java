/*
 * Field injection helpers for the edit-subscription fragment: one stores the tracking object in
 * the analytics field, the other stores the view model in subscribeNSavePdpViewModel. Each writes
 * one field only, so they can be called in either order.
 */
package subscription;

import com.jalladex.carrefouruae.feature.subscribeandsave.manage.edit.EditSubscriptionProductsFragment;

import subscription.tracking.SubscriptionTracking;

import subscribe.pdp.SubscribeNSavePdpViewModel;

import injector.FieldInjector;

public final class EditSubscriptionProductsFragmentInjector implements FieldInjector<EditSubscriptionProductsFragment> {
  public static void injectTracking(EditSubscriptionProductsFragment instance,
      SubscriptionTracking viewModel) {
    instance.analytics = viewModel;
  }

  public static void injectViewModel(EditSubscriptionProductsFragment instance,
      SubscribeNSavePdpViewModel viewModel) {
    instance.subscribeNSavePdpViewModel = viewModel;
  }
}
