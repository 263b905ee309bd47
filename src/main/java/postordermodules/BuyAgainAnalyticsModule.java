/*
 * Dagger factory whose get() resolves a Context and passes it, with the PostOrderModule captured
 * at construction, to the static provideBuyAgainAnalytics. That method returns whatever the
 * module's provideReturnTracker gives for the context. checkNotNullFromProvides throws a
 * NullPointerException instead of letting a null reach injection.
 */
package postordermodules;

import analytics4.BuyAgainAnalytics;
import android.content.Context;
import app.rewards.modules.PostOrderModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the buy-again analytics, built on the context it is given.
 */
public final class BuyAgainAnalyticsModule implements Factory<BuyAgainAnalytics> {
  private final PostOrderModule module;

  private final Provider<Context> contextProvider;

  public BuyAgainAnalyticsModule(PostOrderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BuyAgainAnalytics get() {
    return provideBuyAgainAnalytics(module, contextProvider.get());
  }

  public static BuyAgainAnalytics provideBuyAgainAnalytics(PostOrderModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideReturnTracker(context));
  }

  public static BuyAgainAnalyticsModule create(PostOrderModule module, Provider<Context> contextProvider) {
    return new BuyAgainAnalyticsModule(module, contextProvider);
  }
}
