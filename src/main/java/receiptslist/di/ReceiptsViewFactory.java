/*
 * Wraps ReceiptsListModule.provideReceiptsView so Dagger can obtain the receipts view. get() calls
 * the module every time, and the receipts component's DoubleCheck turns that into one view per
 * component.
 */
package receiptslist.di;

import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptsView;

/**
 * Produces ReceiptsView from the module's fragment. It takes no providers.
 */
public final class ReceiptsViewFactory implements dagger.internal.Factory<ReceiptsView> {
  private final ReceiptsListModule module;

  public ReceiptsViewFactory(ReceiptsListModule module) {
    this.module = module;
  }

  public static ReceiptsViewFactory create(ReceiptsListModule module) {
    return new ReceiptsViewFactory(module);
  }

  public static ReceiptsView provideReceiptsView(ReceiptsListModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideReceiptsView());
  }

  @Override
  public ReceiptsView get() {
    return provideReceiptsView(module);
  }
}
