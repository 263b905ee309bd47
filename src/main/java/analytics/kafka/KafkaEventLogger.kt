/*
 * Converts an analytics Bundle to JSON and posts a JSON event body to a given URL in the
 * background. bundleToJson copies top-level keys and turns the "items" entry into a JSON array,
 * recursing into nested Bundles. logKafkaEvent sends any JSONObject with an API key and reports
 * each network result through optional callbacks. The two are independent: a caller converts
 * first, then logs.
 */
package analytics.kafka

import android.os.Bundle
import unnamed.ApiServiceFactory
import app.network.NetworkResult
import app.network.performSafeNetworkApiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONArray
import org.json.JSONObject

object KafkaEventLogger {

    fun bundleToJson(bundle: Bundle): JSONObject {
        val json = JSONObject()

        for (key in bundle.keySet()) {
            if (key == "items") continue // Skip items for now, we’ll add them later
            // Values are stored as they are, so a Bundle held under any key other than items is
            // not converted recursively.
            json.put(key, bundle.get(key))
        }

        val itemsList = bundle.get("items")
        // Items may be a single Bundle, a list of Bundles or a plain String
        if (itemsList != null) {
            val jsonArray = JSONArray()
            when(itemsList){
                is Bundle ->{
                    jsonArray.put(bundleToJson(itemsList))
                    json.put("items", jsonArray)
                }
                is ArrayList<*> -> {

                    itemsList.forEach { item ->
                        if (item is Bundle) {
                            jsonArray.put(bundleToJson(item))
                            // The put runs inside the loop, so items is written only when at least
                            // one element is a Bundle. Other elements are skipped, so a list like
                            // [Bundle, "x"] gives a one-element array.
                            json.put("items", jsonArray)
                        }
                    }
                }
                is String -> {
                    json.put("items", itemsList)
                }
                else -> {

                }
            }

        }

        return json
    }

    fun logKafkaEvent(
        params: JSONObject,
        apiKey: String,
        url: String,
        onSuccess: (() -> Unit)?,
        onFailure: (() -> Unit)?,
        onLoading: (() -> Unit)?
    ) {
        // Each call starts its own scope on the IO dispatcher and returns at once. The scope is
        // not kept, so the caller cannot cancel it, and the callbacks run on that background
        // context rather than the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            Logger.log("KafkaEventManager ${params.toString()}")
            performSafeNetworkApiCall {
                ApiServiceFactory.createApi(url).postEvent(
                    bodyJson = params,
                    key = apiKey
                )
            }.collect { result ->
                when(result){
                    is NetworkResult.Loading -> {
                        Logger.log("KafkaEventManager onLoader ")

                        onLoading?.invoke()
                    }
                    is NetworkResult.RenderSuccess<*> -> {
                        Logger.log("KafkaEventManager RenderSuccess ")

                        onSuccess?.invoke()
                    }

                    is NetworkResult.RenderFailure -> {
                        Logger.log("KafkaEventManager RenderFailure ")
                        onFailure?.invoke()
                    }
                    else -> {
                    }
                }

            }

        }
    }


}
