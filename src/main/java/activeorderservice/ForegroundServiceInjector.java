package activeorderservice;

import app.postorder.api.PostOrderServices;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.features.postorder.widgets.services.ForegroundServiceActiveOrder;

/** Members injector of ForegroundServiceActiveOrder: each method stores one dependency in the field of the same role. */
public final class ForegroundServiceInjector {

  private ForegroundServiceInjector() {
  }

  public static void injectPostOrderServices(ForegroundServiceActiveOrder instance, PostOrderServices postOrderServices) {
    instance.postOrderServices = postOrderServices;
  }

  public static void injectSharedPreferences(ForegroundServiceActiveOrder instance, BaseSharedPreferences baseSharedPreferences) {
    instance.prefs = baseSharedPreferences;
  }
}
