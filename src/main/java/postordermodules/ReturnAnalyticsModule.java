/*
 * Dagger factory for ReturnAnalytics: get() resolves a Context and hands it, with the stored
 * PostOrderModule, to provideReturnAnalytics. That method returns what the module's
 * provideShipmentTracker builds for the context, and checkNotNullFromProvides stops a null result
 * with a NullPointerException. create wraps the module and the context provider without resolving
 * either.
 */
package postordermodules;

import android.content.Context;
import app.rewards.modules.PostOrderModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import postorder.analytics.ReturnAnalytics;

/**
 * Supplies the return flow's analytics, built on the context it is given.
 */
public final class ReturnAnalyticsModule implements Factory<ReturnAnalytics> {
  private final PostOrderModule module;

  private final Provider<Context> contextProvider;

  public ReturnAnalyticsModule(PostOrderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReturnAnalytics get() {
    return provideReturnAnalytics(module, contextProvider.get());
  }

  public static ReturnAnalytics provideReturnAnalytics(PostOrderModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideShipmentTracker(context));
  }

  public static ReturnAnalyticsModule create(PostOrderModule module, Provider<Context> contextProvider) {
    return new ReturnAnalyticsModule(module, contextProvider);
  }
}
