package trackingwebview;

import com.teldatec.features.postorder.detail.view.activity.TrackingWebViewActivity;
import shipment.analytics.ShipmentTracker;

/** Members injector of TrackingWebViewActivity: each method stores one dependency in the field of the same role. */
public final class TrackingWebViewInjector {

  private TrackingWebViewInjector() {
  }

  public static void injectShipmentTracker(TrackingWebViewActivity instance, ShipmentTracker shipmentTracker) {
    instance.orderHistoryAnalytics = shipmentTracker;
  }
}
