/*
 * Fills eight fields of a ShipmentItemDetailsFragment, one static method per field, and keeps no
 * state. The fields are distinct, so the calls may run in any order, and a second call to one
 * method replaces its value. The fragment holds three analytics objects (screen, return and
 * bottom-sheet), each in its own field.
 */
package fragmentinjectors;

import app.postorder.state.ReturnCreationViewModel;
import app.postorder.state.ReturnRequestState;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.features.postorder.myorders.fragments.ShipmentItemDetailsFragment;
import postorder.analytics.ReturnAnalytics;
import postorder.analytics.ScreenAnalytics;
import postorder.analytics.ShipmentBottomSheetAnalytics;
import postorder.viewmodel.NewOrderViewModel;
import postorder.viewmodel.PostOrderViewModel;

/** Members injector of ShipmentItemDetailsFragment: each method stores one dependency in the field of the same role. */
public final class ShipmentItemDetailsInjector {

  /**
   * Holds static methods only.
   */
  private ShipmentItemDetailsInjector() {
  }

  public static void injectPostOrderViewModel(ShipmentItemDetailsFragment instance, PostOrderViewModel postOrderViewModel) {
    instance.navigationViewModel = postOrderViewModel;
  }

  public static void injectScreenAnalytics(ShipmentItemDetailsFragment instance, ScreenAnalytics screenAnalytics) {
    // The ScreenAnalytics takes the plain analytics field, and the ReturnAnalytics below gets
    // returnAnalytics.
    instance.analytics = screenAnalytics;
  }

  public static void injectReturnCreationViewModel(ShipmentItemDetailsFragment instance, ReturnCreationViewModel returnCreationViewModel) {
    instance.returnCreationViewModel = returnCreationViewModel;
  }

  public static void injectReturnRequestState(ShipmentItemDetailsFragment instance, ReturnRequestState returnRequestState) {
    instance.dataHolder = returnRequestState;
  }

  public static void injectReturnAnalytics(ShipmentItemDetailsFragment instance, ReturnAnalytics returnAnalytics) {
    instance.returnAnalytics = returnAnalytics;
  }

  public static void injectNewOrderViewModel(ShipmentItemDetailsFragment instance, NewOrderViewModel newOrderViewModel) {
    instance.ordersViewModel = newOrderViewModel;
  }

  public static void injectSharedPreferences(ShipmentItemDetailsFragment instance, BaseSharedPreferences baseSharedPreferences) {
    // The preferences are kept in a field named prefs here.
    instance.prefs = baseSharedPreferences;
  }

  public static void injectShipmentBottomSheetAnalytics(ShipmentItemDetailsFragment instance, ShipmentBottomSheetAnalytics shipmentBottomSheetAnalytics) {
    // As in the shipment details injector, the ShipmentBottomSheetAnalytics goes to
    // serialReturnerAnalytics.
    instance.serialReturnerAnalytics = shipmentBottomSheetAnalytics;
  }
}
