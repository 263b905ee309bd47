/*
 * Fills a home screen widget with one tappable item per quick link from the country config.
 * onUpdate calls updateWidget for each widget id; updateWidget builds a fresh layout and hands the
 * config list to buildListOfButtons. That method adds an item view per link, wires its click
 * through pendingIntentForScreen and createPendingIntent, and pushes the layout to the widget
 * manager. Icons load later on an IO coroutine, which sets the bitmap on the item view and pushes
 * the whole layout again from the main thread.
 */
package com.teldatec.features.postorder.widgets.components

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.RemoteViews
import app.country.CountryConfigHelper
import logging.Logger
import com.jalladex.persistence.data.switchcountry.QuickLinkWidgetModel
import com.bumptech.glide.Glide
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.runOnMainThread
import com.teldatec.features.postorder.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementation of App Widget functionality.
 */
class QuickLinksHomeWidget : AppWidgetProvider() {

    /**
     * These are intent action strings, not class lookups: createPendingIntent uses each value as
     * the action of an implicit intent limited to this app's package.
     */
    private val cartPackage = "com.jalladex.carrefouruae.cart"
    private val cartV2Package = "com.jalladex.carrefouruae.cart.v2"
    private val wishlistActivity = "com.jalladex.carrefouruae.feature.wishlistv2.view.WishlistActivityV2"
    private val ordersHistoryPackage = "com.teldatec.ordersHistory"
    private val dealsActivity = "com.jalladex.carrefouruae.feature.deal.DealsActivity"

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onEnabled(context: Context) {
        Logger.debug("Widget Enabled")
    }

    override fun onDisabled(context: Context) {
        Logger.debug("Widget Disabled")
    }

    private fun buildListOfButtons(
        context: Context,
        quickLinkList: List<QuickLinkWidgetModel>?,
        views: RemoteViews,
        appWidgetId: Int,
        appWidgetManager: AppWidgetManager
    ) {
        // For an empty list, indices is 0..-1, so the loop adds nothing. A null list gives 0..0,
        // so the loop runs once and every lookup resolves to null.
        val range = quickLinkList?.indices ?: IntRange(0, 0)
        for (i in range.first..range.last) {

            // create new layout for each item
            val customButtonView = RemoteViews(context.packageName, R.layout.quick_link_widget_item)

            // set text for custom view
            customButtonView.setTextViewText(R.id.tv_name, quickLinkList?.get(i)?.name)
            // set button click listener for each custom view
            quickLinkList?.get(i)?.screen?.let {
                customButtonView.setOnClickPendingIntent(
                    R.id.ll_quick_item_view,
                    pendingIntentForScreen(context, appWidgetId, it)
                )
            }
            // Each item starts its own coroutine and the loop does not wait for it, so the item is
            // added and the layout pushed before any icon arrives.
            CoroutineScope(Dispatchers.IO).launch {
                quickLinkList?.get(i)?.icon?.let {
                    if (it.isNotEmpty()) {
                        try {
                            // submit().get() blocks this IO thread until the image is loaded and
                            // decoded, and it throws on failure; the catch below logs that, and
                            // the item keeps no icon.
                            val bitmap: Bitmap = Glide.with(context)
                                .asBitmap()
                                .load(it)
                                .submit()
                                .get()
                            // The bitmap is set and the whole views tree is sent again on the main
                            // thread, once per icon that loads.
                            runOnMainThread {
                                customButtonView.setImageViewBitmap(R.id.img_icon, bitmap)
                                appWidgetManager.updateAppWidget(appWidgetId, views)
                            }
                        } catch (e: Exception) {
                            Logger.error(e)
                        }
                    }

                }
            }
            // add custom widget to main linear layout
            views.addView(R.id.dyn_menu, customButtonView)
        }

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)

    }

    private fun pendingIntentForScreen(
        context: Context,
        appWidgetId: Int,
        screen: String
    ): PendingIntent {
        // Only "cart" depends on a feature toggle, which chooses between the two cart actions. Any
        // unmatched screen value falls back to the deals action.
        return when (screen) {
            "cart" -> if (FeatureToggleHelperImp.isFeatureSupported("cart.cart_activity_v2.enabled")) {
                createPendingIntent(context, cartV2Package, appWidgetId)
            } else {
                createPendingIntent(context, cartPackage, appWidgetId)
            }
            "orders" -> return createPendingIntent(context, ordersHistoryPackage, appWidgetId)
            "wishlist" -> return createPendingIntent(context, wishlistActivity, appWidgetId)
            "deals" -> return createPendingIntent(context, dealsActivity, appWidgetId)
            else -> return createPendingIntent(context, dealsActivity, appWidgetId)
        }
    }

    fun createPendingIntent(context: Context, action: String, appWidgetId: Int): PendingIntent {
        val intent = Intent(action)
        intent.setPackage(context.packageName)
        // The widget id is the request code, so each widget gets its own PendingIntent, and items
        // within one widget differ by their intent actions. FLAG_IMMUTABLE stops the widget host
        // from filling in or changing the intent.
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        return pendingIntent
    }

    fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        Logger.debug("updateAppWidget")

        // Construct the RemoteViews object
        val views: RemoteViews = RemoteViews(context.packageName, R.layout.quick_links_widget_layout)
        views.removeAllViews(R.id.dyn_menu)

        // The config may be null, in which case a null list reaches buildListOfButtons.
        val appConfig = CountryConfigHelper.getCountryConfig()
        buildListOfButtons(
            context,
            appConfig?.quickLinkWidgets,
            views,
            appWidgetId,
            appWidgetManager
        )
    }
}
