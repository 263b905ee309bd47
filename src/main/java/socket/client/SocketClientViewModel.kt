/*
 * Maintains one Socket.IO connection and publishes order status messages from it. connect builds a
 * new socket against SocketConfig.url only when there is no connected socket with an id, first
 * detaching the old one, and then registers the lifecycle listeners. On connect, connectHandler
 * stores the socket id in shared preferences, emits "authenticate" with the stored token and
 * subscribes to the order status events. Messages that pass the status filter are posted to a
 * single-event LiveData returned by getMessages.
 */
package socket.client

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import logging.Logger
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import session.AppSession
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter.Listener
import org.json.JSONException
import org.json.JSONObject
import java.net.URISyntaxException

class SocketClientViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider
) :
    RemoteDataViewModel(application, schedulerProvider) {

    /**
     * Replaced on each rebuild in connect and null before the first one, so every use goes through
     * a safe call.
     */
    private var socket: Socket? = null
    /**
     * Set by connect before the socket is built, and read by connectHandler when it builds the
     * authenticate payload.
     */
    private var token: String? = null
    /**
     * Compared case-insensitively in onNewMessage, so "ums_left_success" is skipped as well.
     */
    private val ignoredEvent = "UMS_LEFT_SUCCESS"
    private val inProgressEvent = "INPROGRESS"
    /**
     * Written with postValue, because the handlers run on the socket's event thread rather than
     * the main thread.
     */
    private val messages = SingleLiveEvent<Any>()

    /**
     * The authenticated and order status listeners are added here, after the connection is up, not
     * in registerListeners; detachListeners removes them again.
     */
    private val connectHandler = Listener {
        Logger.debug("onConnect", "Id ${socket?.id()} ${socket?.connected()}")
        AppSession.getInstance().baseSharedPreferences
            .setSocketId(socket?.id())
        socket?.on("authenticated", authHandler)
        val authToken = JSONObject().put("token", token)
        emitEvent("authenticate", authToken)
        // Both events share one handler, so their payloads go through the same filter in
        // onNewMessage.
        socket?.on("validateShoppingSessionID", orderStatusHandler)
        socket?.on("mftgOrderStatus", orderStatusHandler)
    }

    private val errorHandler: Listener = Listener {
        onError(it)
    }

    private val connectTimeoutHandler: Listener = Listener {
        onConnectTimeout(it)
    }

    private val disconnectHandler: Listener = Listener {
        onDisconnect(it)
    }

    private val authHandler: Listener = Listener {
        onAuthenticated(it)
    }

    private val orderStatusHandler: Listener = Listener {
        onNewMessage(it)
    }

    private val paymentHandler: Listener = Listener {
        onPaymentCallback(it)
    }

    // Publishes order status updates, skipping ignored and in-progress statuses
    private fun onNewMessage(os: Array<out Any>) {
        Logger.debug("onNewMessage")
        // For example, a first argument of {"meta":{"statusCode":"Delivered"}} passes, while
        // "INPROGRESS", an unlisted status or a missing meta (which gives "") is dropped.
        val status = extractStatusCode(os)

        if (!status.equals(ignoredEvent, true) &&
            !status.equals(inProgressEvent, true) &&
            isOrderStatus(status)
        ) {
            // The whole argument array is published, not just the extracted status.
            // the socket's listeners run on its own event thread
            this.messages.postValue(os)
        }
    }

    private fun onPaymentCallback(os: Array<Any>) {
        Logger.info("onPaymentCallback", "payment confirmation message ")
    }

    /**
     * Does nothing while no socket has been built.
     */
    private fun emitEvent(eventName: String, data: Any) {
        socket?.emit(eventName, data)
    }

    private fun onDisconnect(os: Array<out Any>) {
        Logger.debug("onDisconnect", "Error in socket connection")
        // An empty id is stored in place of the one saved on connect.
        AppSession.getInstance().baseSharedPreferences
            .setSocketId("")
    }

    private fun onConnectTimeout(os: Array<out Any>) {
        Logger.debug("connectTimeOutError", "Error in socket connection")
    }

    private fun onError(os: Array<Any>) {
        Logger.debug("onError", "Error in socket connection")
    }

    private fun onAuthenticated(os: Array<out Any?>) {
        Logger.debug("onAuthenticated", "onAuthenticated ")
    }

    /**
     * Reads meta.statusCode from the first argument. It returns "" when the data is not an array
     * or is empty, and also when a key is missing, after logging the JSONException.
     */
    private fun extractStatusCode(data: Any?): String {
        var status = ""
        if (data is Array<*>) {
            if (data.isNotEmpty()) {
                val item = (data[0] as JSONObject)
                try {
                    val meta = item.get("meta") as JSONObject
                    status = meta.getString("statusCode")
                } catch (e: JSONException) {
                    Logger.error(e)
                }
            }
        }

        return status
    }

    private fun isOrderStatus(status: String): Boolean {
        // Exact, case-sensitive match, unlike the ignored-status checks in onNewMessage.
        return listOf("WaitCooking", "CookingStarted", "CookingCompleted", "OnWay", "Delivered", "Closed", "Cancelled", "Error").contains(status)
    }

    /**
     * The URL is shared through SocketConfig and is read only when connect builds a new socket.
     */
    fun setUrl(url: String) {
        SocketConfig.url = url
    }

    /**
     * Covers the lifecycle and payment events only. The remaining listeners come from
     * connectHandler.
     */
    private fun registerListeners() {
        socket?.let {
            it.on("connect", connectHandler)
            it.on("paymentConfirmation", paymentHandler)
            it.on("connect_timeout", connectTimeoutHandler)
            it.on("connect_error", errorHandler)
            it.on("disconnect", disconnectHandler)
        }
    }

    /**
     * Disconnects and then removes every listener. connect also calls this to tear down the
     * previous socket, but the socket reference itself is kept.
     */
    fun detachListeners() {
        socket?.let {
            it.disconnect()
            it.off("connect", connectHandler)
            it.off("connect_error", errorHandler)
            it.off("authenticated", authHandler)
            it.off("validateShoppingSessionID", orderStatusHandler)
            it.off("mftgOrderStatus", orderStatusHandler)
            it.off("connect_timeout", connectTimeoutHandler)
            it.off("paymentConfirmation", paymentHandler)
            it.off("disconnect", disconnectHandler)
        }
    }

    /**
     * connect passes false and 1000, so a dropped connection is not retried automatically.
     */
    fun createOptions(reconnection: Boolean, timeout: Long): IO.Options {
        val options = IO.Options()
        options.reconnection = reconnection
        options.timeout = timeout
        return options
    }

    fun getMessages(): LiveData<Any> {
        return messages
    }

    private fun isConnected(): Boolean {
        return socket?.connected() ?: false
    }

    fun getSocketId(): String? {
        return socket?.id()
    }

    /**
     * Example: if the socket is connected and has an id, the call does nothing, even the new token
     * is ignored. A URISyntaxException is logged and leaves the previous, already detached socket
     * in place.
     */
    fun connect(authToken: String) {
        if (!isConnected() || TextUtils.isEmpty(getSocketId())) {
            try {
                this.token = authToken
                detachListeners()
                socket = IO.socket(
                    SocketConfig.url, createOptions(
                        false,
                        1000
                    )
                )

                registerListeners()
                socket?.connect()
            } catch (ex: URISyntaxException) {
                Logger.error(ex)
            }
        }
    }
}
