/*
 * Flutter plugin that answers calls on the "flutter_localization" method channel.
 * onAttachedToEngine creates the channel and registers this object as its handler, and
 * onDetachedFromEngine removes the handler. Only getPlatformVersion gets a real reply.
 */
package app.localization

import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class LocalizationPlugin: FlutterPlugin, MethodCallHandler {

    /**
     * Assigned in onAttachedToEngine; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var channel : MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_localization")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            // Replies with a string such as "Android 13". Any other method name gets
            // notImplemented.
            result.success("Android ${Build.VERSION.RELEASE}")
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

}
