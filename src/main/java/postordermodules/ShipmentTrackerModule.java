/*
 * Dagger factory for ShipmentTracker: get() takes a Context from contextProvider and passes it,
 * with the stored PostOrderModule, to provideShipmentTracker. That method returns the module's
 * provideLocationHelper result for the context, and checkNotNullFromProvides throws a
 * NullPointerException when the module returns null. Nothing is cached, so each get() asks the
 * module again.
 */
package postordermodules;

import android.content.Context;
import app.rewards.modules.PostOrderModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import shipment.analytics.ShipmentTracker;

/**
 * Supplies the shipment tracking page's analytics, built on the context it is given.
 */
public final class ShipmentTrackerModule implements Factory<ShipmentTracker> {
  private final PostOrderModule module;

  private final Provider<Context> contextProvider;

  public ShipmentTrackerModule(PostOrderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ShipmentTracker get() {
    return provideShipmentTracker(module, contextProvider.get());
  }

  public static ShipmentTracker provideShipmentTracker(PostOrderModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationHelper(context));
  }

  public static ShipmentTrackerModule create(PostOrderModule module, Provider<Context> contextProvider) {
    return new ShipmentTrackerModule(module, contextProvider);
  }
}
