/*
 * Dagger factory that needs no providers: each get() asks the stored PostOrderModule's
 * provideCancelledShipmentDao for the DAO, and checkNotNullFromProvides turns a null result into a
 * NullPointerException. Whether calls share one DAO depends on the module, not on this class.
 */
package postordermodules;

import app.rewards.modules.PostOrderModule;
import com.jalladex.persistence.data.postorder.CancelledShipmentDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the DAO of the shipments cancelled on this device, from the app's database.
 */
public final class CancelledShipmentDaoFactory implements Factory<CancelledShipmentDao> {
  private final PostOrderModule module;

  public CancelledShipmentDaoFactory(PostOrderModule module) {
    this.module = module;
  }

  @Override
  public CancelledShipmentDao get() {
    return provideCancelledShipmentDao(module);
  }

  public static CancelledShipmentDao provideCancelledShipmentDao(PostOrderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCancelledShipmentDao());
  }

  public static CancelledShipmentDaoFactory create(PostOrderModule module) {
    return new CancelledShipmentDaoFactory(module);
  }
}
