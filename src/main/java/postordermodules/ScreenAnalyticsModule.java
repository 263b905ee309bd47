/*
 * Dagger factory for ScreenAnalytics: get() resolves a Context from its provider and passes it,
 * with the PostOrderModule given at construction, to provideScreenAnalytics. That method returns
 * the module's provideShipmentNotifier result, and checkNotNullFromProvides rejects a null with a
 * NullPointerException. create only stores its two arguments.
 */
package postordermodules;

import android.content.Context;
import app.rewards.modules.PostOrderModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import postorder.analytics.ScreenAnalytics;

/**
 * Supplies the orders screens' analytics, built on the context it is given.
 */
public final class ScreenAnalyticsModule implements Factory<ScreenAnalytics> {
  private final PostOrderModule module;

  private final Provider<Context> contextProvider;

  public ScreenAnalyticsModule(PostOrderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScreenAnalytics get() {
    return provideScreenAnalytics(module, contextProvider.get());
  }

  public static ScreenAnalytics provideScreenAnalytics(PostOrderModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideShipmentNotifier(context));
  }

  public static ScreenAnalyticsModule create(PostOrderModule module, Provider<Context> contextProvider) {
    return new ScreenAnalyticsModule(module, contextProvider);
  }
}
