/*
 * Writes a HelpCenterViewModelFactory into ArticleDetailActivity's factory field through the
 * MembersInjector interface. create wraps a provider, and each injectMembers call asks that
 * provider for a factory and passes it to the static injectCustomerCareHandler, which can also be
 * called directly.
 */
package app.customercare.injection;

import app.helpcenter3.HelpCenterViewModelFactory;

import com.jalladex.carrefouruae.feature.customercare.ArticleDetailActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ArticleDetailActivityMembersInjector
    implements MembersInjector<ArticleDetailActivity> {
  /**
   * Queried once per injectMembers call; the injector does not keep the factory it receives.
   */
  private final Provider<HelpCenterViewModelFactory> customerCareHandlerProvider;

  public ArticleDetailActivityMembersInjector(Provider<HelpCenterViewModelFactory> customerCareHandlerProvider) {
    this.customerCareHandlerProvider = customerCareHandlerProvider;
  }

  @Override
  public void injectMembers(ArticleDetailActivity instance) {
    injectCustomerCareHandler(instance, customerCareHandlerProvider.get());
  }

  public static MembersInjector<ArticleDetailActivity> create(Provider<HelpCenterViewModelFactory> customerCareHandlerProvider) {
    return new ArticleDetailActivityMembersInjector(customerCareHandlerProvider);
  }


  /**
   * Stores the factory in the activity's factory field. A null argument is stored as
   * given, unchecked.
   */
  public static void injectCustomerCareHandler(
      ArticleDetailActivity instance, HelpCenterViewModelFactory customerCareHandler) {
    instance.factory = customerCareHandler;
  }
}
