/*
 * Gives Dagger the receipts adapter by passing a ReceiptsRepository to
 * ReceiptsListModule.provideReceiptsAdapter, which pairs it with the fragment's activity. In the
 * receipts component this factory is wrapped by DoubleCheck. So although get() builds anew, the
 * fragment receives one adapter per component.
 */
package receiptslist.di;

import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptItem;
import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptsRepository;
import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptsAdapter;

import javax.inject.Provider;

/**
 * Produces the receipts list adapter, typed ReceiptsAdapter<ReceiptItem>,
 * from the module.
 */
public final class ReceiptsAdapterFactory implements dagger.internal.Factory<ReceiptsAdapter<ReceiptItem>> {
  private final ReceiptsListModule module;

  private final Provider<ReceiptsRepository> repositoryProvider;

  public ReceiptsAdapterFactory(ReceiptsListModule module,
      Provider<ReceiptsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static ReceiptsAdapterFactory create(ReceiptsListModule module,
      Provider<ReceiptsRepository> repositoryProvider) {
    return new ReceiptsAdapterFactory(module, repositoryProvider);
  }

  public static ReceiptsAdapter<ReceiptItem> provideReceiptsAdapter(
      ReceiptsListModule instance, ReceiptsRepository receiptsRepository) {
    // A null adapter from the module is reported as a NullPointerException by Dagger's check
    // instead of being injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideReceiptsAdapter(receiptsRepository));
  }

  /**
   * Resolves the ReceiptsRepository provider on every call and caches nothing.
   */
  @Override
  public ReceiptsAdapter<ReceiptItem> get() {
    return provideReceiptsAdapter(module, repositoryProvider.get());
  }
}
