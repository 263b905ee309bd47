/*
 * Contract implemented by Flutter activities and fragments, so channel handlers can call Dart, go
 * back, open routes and read preferences. callFlutterMethod's result defaults to null.
 */
package app.flutter

import android.content.Context
import com.cysanex.base.utils.BaseSharedPreferences
import app.flutter.pigeon.DartCallResult

interface FlutterHost {
    fun callFlutterMethod(
        context: Context,
        methodName: String,
        arguments: Map<String, Any>?,
        result: ((Any?) -> Unit)? = null
    )

    fun handleBackPress()

    val baseSharedPreferences: BaseSharedPreferences

    fun openRoute(routeName: String, context: Context, result: DartCallResult?)
}
