/*
 * Dagger factory for ShipmentBottomSheetAnalytics: each get() resolves a Context from its provider
 * and calls the static provideShipmentBottomSheetAnalytics. That method returns what the stored
 * PostOrderModule's provideSupportHelper builds for the context. A null result becomes a
 * NullPointerException in checkNotNullFromProvides, so no null reaches the injection site.
 */
package postordermodules;

import android.content.Context;
import app.rewards.modules.PostOrderModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import postorder.analytics.ShipmentBottomSheetAnalytics;

/**
 * Supplies the serial-returner sheet's analytics, built on the context it is given.
 */
public final class ShipmentBottomSheetAnalyticsModule implements Factory<ShipmentBottomSheetAnalytics> {
  private final PostOrderModule module;

  private final Provider<Context> contextProvider;

  public ShipmentBottomSheetAnalyticsModule(PostOrderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ShipmentBottomSheetAnalytics get() {
    return provideShipmentBottomSheetAnalytics(module, contextProvider.get());
  }

  /**
   * Because it is static, it can build the value straight from a module and a context without a
   * factory instance.
   */
  public static ShipmentBottomSheetAnalytics provideShipmentBottomSheetAnalytics(PostOrderModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSupportHelper(context));
  }

  public static ShipmentBottomSheetAnalyticsModule create(PostOrderModule module, Provider<Context> contextProvider) {
    return new ShipmentBottomSheetAnalyticsModule(module, contextProvider);
  }
}
