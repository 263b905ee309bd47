/*
 * Dagger factory that chains two steps. get() first resolves a CancelledShipmentDao from
 * daoProvider, then passes it, with the stored PostOrderModule, to provideCancelledShipmentsRepo,
 * which returns the module's provideCancelledShipmentsRepo result. The DAO is therefore obtained
 * before the repository is built, and a null repository is rejected by checkNotNullFromProvides.
 */
package postordermodules;

import app.rewards.modules.PostOrderModule;
import com.jalladex.persistence.data.postorder.CancelledShipmentDao;
import com.jalladex.persistence.data.postorder.CancelledShipmentsRepo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the repository of the shipments cancelled on this device, over the DAO it is given.
 */
public final class CancelledShipmentsRepoFactory implements Factory<CancelledShipmentsRepo> {
  private final PostOrderModule module;

  private final Provider<CancelledShipmentDao> daoProvider;

  public CancelledShipmentsRepoFactory(PostOrderModule module, Provider<CancelledShipmentDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public CancelledShipmentsRepo get() {
    // The DAO provider is resolved again on every call, so two repositories share a DAO only if
    // the provider returns the same one.
    return provideCancelledShipmentsRepo(module, daoProvider.get());
  }

  public static CancelledShipmentsRepo provideCancelledShipmentsRepo(PostOrderModule instance, CancelledShipmentDao dao) {
    return Preconditions.checkNotNullFromProvides(instance.provideCancelledShipmentsRepo(dao));
  }

  public static CancelledShipmentsRepoFactory create(PostOrderModule module, Provider<CancelledShipmentDao> daoProvider) {
    return new CancelledShipmentsRepoFactory(module, daoProvider);
  }
}
