package receiptslist.di;

import com.jalladex.carrefouruae.feature.storereceiptslist.FrequentlyBoughtItem;
import com.jalladex.carrefouruae.feature.storereceiptslist.FrequentlyBoughtListener;
import com.jalladex.carrefouruae.feature.storereceiptslist.FrequentlyBoughtView;

import javax.inject.Provider;

/**
 * Produces the frequently-bought list adapter, typed FrequentlyBoughtView<FrequentlyBoughtItem>,
 * from the module.
 */
public final class ReceiptsAdapterFactory implements dagger.internal.Factory<FrequentlyBoughtView<FrequentlyBoughtItem>> {
  private final ReceiptsListModule module;

  private final Provider<FrequentlyBoughtListener> repositoryProvider;

  public ReceiptsAdapterFactory(ReceiptsListModule module,
      Provider<FrequentlyBoughtListener> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static ReceiptsAdapterFactory create(ReceiptsListModule module,
      Provider<FrequentlyBoughtListener> repositoryProvider) {
    return new ReceiptsAdapterFactory(module, repositoryProvider);
  }

  /**
   * Delegates to ReceiptsListModule.provideReceiptsAdapter, which needs the fragment's activity at
   * call time.
   */
  public static FrequentlyBoughtView<FrequentlyBoughtItem> provideReceiptsAdapter(
      ReceiptsListModule instance, FrequentlyBoughtListener frequentlyBoughtListener) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideReceiptsAdapter(frequentlyBoughtListener));
  }

  /**
   * Resolves the FrequentlyBoughtListener provider on every call and caches nothing.
   */
  @Override
  public FrequentlyBoughtView<FrequentlyBoughtItem> get() {
    return provideReceiptsAdapter(module, repositoryProvider.get());
  }
}
