/*
 * Shared helpers: one Gson instance, mapping a throwable to an error entity, and looking up
 * drawable ids by name. The top-level functions hold the logic, and the object forwards to them
 * for callers that reach them as members.
 */
package app.ftg.product

import android.content.Context
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.UrlClassifier
import com.google.gson.Gson

private val gson = Gson()

/**
 * The error state and the HTTP code both come from the classifier reading the same throwable; the
 * third argument is left empty.
 */
internal fun Throwable.toErrorEntity(): ErrorEntity =
    ErrorEntity(
        UrlClassifier.toErrorState(this),
        this,
        "",
        UrlClassifier.getHttpErrorCode(this)
    )

/**
 * Looks the name up among this package's drawables; the platform gives 0 when there is no such
 * resource.
 */
internal fun Context.getDrawableId(resourceName: String): Int =
    resources.getIdentifier(resourceName, "drawable", packageName)

internal fun getGson(): Gson = gson

/**
 * The helpers above as the members that callers reach them by.
 */
object FtgCommonUtils {
    /**
     * Without this name the property's getter would compile to getGson(), the same JVM signature
     * as the function below.
     */
    @get:JvmName("sharedGson")
    val gson: Gson get() = app.ftg.product.getGson()

    fun getGson(): Gson = gson

    fun toErrorEntity(throwable: Throwable): ErrorEntity = throwable.toErrorEntity()

    fun getDrawableId(context: Context, resourceName: String): Int = context.getDrawableId(resourceName)
}
