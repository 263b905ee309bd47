package app.customercare.injection;

import app.helpcenter3.HelpCenterViewModelFactory;

import com.jalladex.carrefouruae.feature.customercare.ArticleDetailActivity;

import dagger.MembersInjector;

public final class ArticleDetailActivityMembersInjector
    implements MembersInjector<ArticleDetailActivity> {

  /**
   * Stores the factory in the activity's viewModelFactory field. A null argument is stored as
   * given, unchecked.
   */
  public static void injectCustomerCareHandler(
      ArticleDetailActivity instance, HelpCenterViewModelFactory customerCareHandler) {
    instance.viewModelFactory = customerCareHandler;
  }
}
