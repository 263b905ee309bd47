/*
 * Keeps the active order widget current by polling order history on a self-adjusting schedule.
 * onCreate injects dependencies and builds a one-thread scheduler plus the update runnable.
 * onStartCommand promotes the service to the foreground when the user is logged in and the widget
 * check passes, then schedules the first run. Each run fetches orders on an IO coroutine and
 * broadcasts either the nearest consignment or a no-orders flag to MinimalSelriTor. When the
 * consignment has a type, the run cancels futureTask and schedules the next run at a tick derived
 * from the remaining time.
 */
package com.teldatec.features.postorder.widgets.services

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.IBinder
import app.di4.AppContextModule
import app.selritor.ActiveSelriTorHelper
import app.postorder.api.PostOrderServices
import app.postorder.di.PostOrderComponent
import app.rewards.modules.PostOrderModule
import com.teldatec.features.postorder.widgets.components.MinimalSelriTor
import logging.Logger
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.DateMillisUtils
import session.AppSession
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ForegroundServiceActiveOrder : ForegroundServiceBase() {

    @Inject
    lateinit var postOrderServices: PostOrderServices

    @Inject
    lateinit var prefs: BaseSharedPreferences

    /**
     * This single-thread scheduler is created in onCreate. onStartCommand and each run schedule
     * runnable on it, and onDestroy shuts it down.
     */
    private lateinit var scheduler: ScheduledExecutorService

    private lateinit var runnable: Runnable

    /**
     * This is the most recently scheduled run. scheduleNextUpdate overwrites it, so only that run
     * can be cancelled through it.
     */
    private lateinit var futureTask: Future<out Any>

    private fun createUpdateRunnable(): Runnable {
        return Runnable {
            Logger.info("Service is running")
            // When isLoggedIn or hasMinimalWidget is false, no request is made and the no-orders
            // broadcast is sent instead.
            if (AppSession.getInstance().baseSharedPreferences.isLoggedIn() &&
                ActiveSelriTorHelper.hasMinimalWidget(this)
            ) {
                // The handler only logs, so a thrown request or parse error ends this run with no
                // broadcast and no further scheduling.
                CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, e ->
                    Logger.debug("Order update failed: ${e.message}")
                }) {
                    val profileResponse = async {
                        postOrderServices.getOrderHistory(
                            prefs.getStoreID(),
                            prefs.getCurrentLanguage(),
                            0,
                            7
                        )
                    }.await()
                    if (profileResponse.isSuccessful) {
                        val data = profileResponse.body()
                        if (data?.orders?.isNotEmpty() == true) {
                            data.orders?.let {
                                val activeOrders = ActiveSelriTorHelper.filterActiveOrders(it)
                                val nearestConsignment =
                                    ActiveSelriTorHelper.findNearestConsignment(activeOrders)
                                // When no nearest consignment is found among the active orders,
                                // the no-orders broadcast is sent, the same as for an empty or
                                // failed response.
                                nearestConsignment?.let { consignment ->
                                    val order =
                                        activeOrders.find { order -> order.consignments?.contains(consignment) == true }

                                    val intent = Intent(this@ForegroundServiceActiveOrder, MinimalSelriTor::class.java)
                                        .putExtra("consignment", consignment)
                                        .putExtra("orderCode", order?.code)
                                        .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                                    sendBroadcast(intent)
                                    // A consignment without a type is still broadcast but
                                    // schedules no further run, so polling waits for the next
                                    // onStartCommand.
                                    consignment.type?.let { type ->
                                        val consignmentEndTime =
                                            DateMillisUtils.parseDate(
                                                consignment.deliveryInfo?.endTime,
                                                "yyyy-MM-dd'T'HH:mm"
                                            )
                                        val currentTime = System.currentTimeMillis()
                                        // Despite the name, this holds milliseconds; the call
                                        // below turns it into minutes. For example, 5,400,000 ms /
                                        // 1000 / 60 = 90, and a past end time gives a negative
                                        // count.
                                        val remainingTimeInMin =
                                            consignmentEndTime.time - currentTime
                                        val tick = ActiveSelriTorHelper.calculateWidgetTick(
                                            type,
                                            remainingTimeInMin / 1000 / 60
                                        )
                                        // Cancel and reschedule run as one step under the
                                        // service's lock, so two coroutines cannot interleave
                                        // between them.
                                        synchronized(this@ForegroundServiceActiveOrder) {
                                            cancelScheduledUpdate()
                                            scheduleNextUpdate(tick)
                                        }
                                    }
                                } ?: run {
                                    showNoOrders()
                                }
                            }
                        } else {
                            showNoOrders()
                        }
                    } else {
                        showNoOrders()
                    }
                }
            } else {
                showNoOrders()
            }
        }
    }

    internal fun scheduleNextUpdate(tick: Long, timeUnit: TimeUnit = TimeUnit.MINUTES) {
        Logger.debug("The tick is $tick")
        // The default unit is minutes, and that is how the tick from calculateWidgetTick is read.
        futureTask = scheduler.schedule(runnable, tick, timeUnit)
    }

    private fun showNoOrders() {
        val intent =
            Intent(this, MinimalSelriTor::class.java)
                .putExtra("NO_ORDERS", true)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        sendBroadcast(intent)
    }

    private fun cancelScheduledUpdate() {
        // futureTask is lateinit, but this is only reached from a run, and a run exists only after
        // scheduleNextUpdate has assigned it.
        if (!futureTask.isCancelled) {
            futureTask.cancel(true)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        PostOrderComponent.builder()
            .appModule(
                AppContextModule(AppSession.getInstance())
            )
            .build()
            .subcomponentBuilder(PostOrderModule())
            .inject(this)

        // Both must exist before onStartCommand schedules the first run; Android calls onCreate
        // before onStartCommand.
        scheduler = Executors.newScheduledThreadPool(1)
        runnable = createUpdateRunnable()
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // When this check fails, the service stays a plain started service.
        // startForegroundNotification also does nothing below Android O.
        if (AppSession.getInstance().baseSharedPreferences.isLoggedIn() && ActiveSelriTorHelper.hasMinimalWidget(this))
            startForegroundNotification(
                1001,
                "Carrefour Widget service.",
                "Fetching active orders ...",
                "ActiveSelriTor"
            )
        // A delay extra of true waits two minutes before the first run. A delay of false, or no
        // extra at all, runs it after five seconds.
        if (intent != null && intent.hasExtra("delay")) {
            if (intent.extras?.getBoolean("delay") == true)
                scheduleNextUpdate(2, TimeUnit.MINUTES)
            else
                scheduleNextUpdate(5, TimeUnit.SECONDS)
        } else
            scheduleNextUpdate(5, TimeUnit.SECONDS)

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // shutdownNow drops the pending run and interrupts one that is executing.
        scheduler.shutdownNow()
        super.onDestroy()
    }
}
