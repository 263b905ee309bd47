/*
 * Home-screen widget that shows an active order's status, driven by update broadcasts rather than
 * by onUpdate. For signed-out users, onEnabled broadcasts an update flagged NO_ORDERS; otherwise,
 * on API level 30 and below, it starts the active order service. onReceive then draws either an
 * empty state or a Consignment passed in the broadcast extras, applying the views to every
 * instance of this provider. onDisabled stops that service.
 */
package com.teldatec.features.postorder.widgets.components

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderhistory.Consignment
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import logging.Logger
import app.selritor.ActiveSelriTorHelper
import session.AppSession
import app.widget2.HomeWidgetProvider
import com.teldatec.features.cart.R as CartR

class MinimalSelriTor : HomeWidgetProvider() {



    override fun onEnabled(context: Context) {

        // A signed-out user gets the empty state at once through the same update path that
        // onReceive handles, and no service is started.
        if (!AppSession.getInstance().baseSharedPreferences.isLoggedIn()) {
            val updateIntent = Intent(context, MinimalSelriTor::class.java).putExtra("NO_ORDERS", true)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            context.sendBroadcast(updateIntent)
            return
        }

        // The service is started here only on API level 30 (R) and below; newer versions start
        // nothing from this method.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            ActiveSelriTorHelper.startActiveOrderService(
                context,
                AppSession.getInstance().baseSharedPreferences
            )
        }
    }



    /**
     * Left empty because widget content is set only in onReceive, from the extras of update
     * broadcasts.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {

    }

    override fun onReceive(context: Context, intent: Intent?) {
        // super dispatches the standard widget callbacks first, so an update broadcast also
        // reaches the empty onUpdate.
        super.onReceive(context, intent)
        if (intent != null && intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            Logger.log("On onReceive called.")
            val widgetManager = AppWidgetManager.getInstance(context)
            val widgetComponent = ComponentName(context, MinimalSelriTor::class.java)
            val widgetIds = widgetManager.getAppWidgetIds(widgetComponent)
            val views: RemoteViews
            // The first widget id is used as the PendingIntent request code; with no placed
            // widgets it is null.
            val requestCode = widgetIds.firstOrNull()
            // The flag must be present and true. An explicit false falls through to the
            // consignment check.
            if (intent.hasExtra("NO_ORDERS") && intent.extras?.getBoolean("NO_ORDERS") == true) {
                // Show the empty state
                Logger.log("No orders found.")

                views = RemoteViews(
                    context.packageName,
                    R.layout.minimal_order_widget
                )

                views.setViewVisibility(R.id.ll_fetching_orders, View.GONE)
                views.setViewVisibility(R.id.container, View.GONE)
                views.setViewVisibility(R.id.ll_no_orders, View.VISIBLE)
                views.setOnClickPendingIntent(
                    R.id.btn_start_shopping,
                    buildHomePendingIntent(context, requestCode)
                )

                widgetManager.updateAppWidget(widgetComponent, views)
                return
            }
            // A broadcast with neither NO_ORDERS nor a consignment leaves the widget unchanged,
            // and so does a null consignment.
            if (intent.hasExtra("consignment")) {
                val orders = intent.extras?.getParcelable<Consignment>("consignment")
                val orderCode: String? = intent.extras?.getString("orderCode")
                if (orders == null) {
                    return
                }
                views = RemoteViews(
                    context.packageName,
                    R.layout.minimal_order_widget
                )
                //update the data into widget and notify widget
                views.setViewVisibility(R.id.ll_no_orders, View.GONE)
                views.setViewVisibility(R.id.ll_fetching_orders, View.GONE)
                views.setViewVisibility(R.id.container, View.VISIBLE)

                /*Arriving at*/
                val deliveryInfo = orders.deliveryInfo
                val startTime = deliveryInfo?.startTime
                val endTime = orders.deliveryInfo?.endTime
                // The arriving text is set to null unless both start and end time exist. Below,
                // the progress bar reads statusProgress as "current-max", so "2-4" gives progress
                // 2 of max 4. A missing value gives 0 of 1. A string without a dash uses the whole
                // number for both values, and a non-numeric part throws NumberFormatException.
                views.setTextViewText(
                    R.id.tv_arriving, if (deliveryInfo != null && startTime != null && orders.deliveryInfo != null && endTime != null)
                    formatSlotLabel(
                        context,
                        startTime,
                        endTime
                    )
                else null
                )

                /*Delivery Status*/
                views.setTextViewText(
                    R.id.tv_delivery_status,
                    orders.status?.statusMessage
                        ?.getString(AppSession.getInstance().baseSharedPreferences.getCurrentLanguage())
                )

                //Delivery status progress
                views.setProgressBar(
                    R.id.progress_bar,
                    orders.status?.statusProgress?.substringAfter("-")?.toInt() ?: 1,
                    orders.status
                        ?.statusProgress?.substringBefore("-")?.toInt() ?: 0, false
                )

                // add click listener to outermost layout to open the order in my orders
                val orderIntent = Intent(context, MyOrdersActivityV3::class.java)
                // orderCode is null if the broadcast did not carry it.
                orderIntent.putExtra("orderCode", orderCode)
                views.setOnClickPendingIntent(R.id.container,
                    requestCode?.let {
                        // FLAG_UPDATE_CURRENT with a fixed request code reuses one PendingIntent
                        // per widget id and replaces its orderCode extra on each update. With no
                        // widget id, null is passed and the container gets no click action.
                        PendingIntent.getActivity(context, it, orderIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                    }
                )

                /*Item count*/
                views.setTextViewText(
                    R.id.tv_items_count,
                    String.format(
                        context.resources.getQuantityString(
                            CartR.plurals.item_count_format,
                            orders.items?.size ?: 0
                        ),
                        *arrayOf<Any?>(
                            orders.items?.size
                        )
                    )
                )
                // Applies the same views to every widget of this provider, as the empty-state
                // branch does.
                AppWidgetManager.getInstance(context).updateAppWidget(
                    ComponentName(context, MinimalSelriTor::class.java),
                    views
                )
            }
        }
    }

    override fun onDisabled(context: Context) {
        ActiveSelriTorHelper.stopActiveOrderService(context)
    }
}
