/*
 * Thin top-level and extension functions that pass each string lookup to LocalizedStrings, so
 * Java, Kotlin and Compose callers share one lookup path. Context lookups go to
 * getLocalizedString, Fragment lookups go to getFragmentString, and composables use the remembered
 * variants. Formatted variants pass their arguments through unchanged.
 */
@file:JvmName("LocalizedStringsKt")

package localization

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import app.ui.util.LocalizedStrings

/*
 * The app's strings with their remote overrides (see [LocalizedStrings]), as functions for
 * contexts, fragments and composables.
 */

fun getLocalizedString(context: Context, resId: Int): String =
    LocalizedStrings.getLocalizedString(context, resId)

/**
 * Without this name, the extension and the top-level getLocalizedString(context, resId) would both
 * compile to getLocalizedString(Context, int) and clash on the JVM.
 */
@JvmName("getLocalizedStringFor")
fun Context.getLocalizedString(resId: Int): String =
    LocalizedStrings.getLocalizedString(this, resId)

/**
 * A fragment lookup goes through LocalizedStrings.getFragmentString rather than through the
 * fragment's context.
 */
fun Fragment.getLocalizedString(resId: Int): String =
    LocalizedStrings.getFragmentString(this, resId)

@Composable
fun getLocalizedString(id: Int): String = LocalizedStrings.rememberLocalizedString(id)

fun getLocalizedFormattedString(context: Context, resId: Int, vararg formatArgs: Any?): String =
    LocalizedStrings.getLocalizedFormattedString(context, resId, *formatArgs)

@JvmName("getLocalizedFormattedStringFor")
fun Context.getLocalizedFormattedString(resId: Int, vararg formatArgs: Any?): String =
    LocalizedStrings.getLocalizedFormattedString(this, resId, *formatArgs)

fun Fragment.getLocalizedFormattedString(resId: Int, vararg formatArgs: Any?): String =
    LocalizedStrings.getFragmentFormattedString(this, resId, *formatArgs)

fun getFragmentString(fragment: Fragment, resId: Int): String =
    LocalizedStrings.getFragmentString(fragment, resId)

@JvmName("getFragmentStringFor")
fun Fragment.getFragmentString(resId: Int): String =
    LocalizedStrings.getFragmentString(this, resId)

@Composable
fun rememberLocalizedString(id: Int): String = LocalizedStrings.rememberLocalizedString(id)

@Composable
fun rememberLocalizedFormattedString(id: Int, vararg formatArgs: Any): String =
    LocalizedStrings.rememberLocalizedFormattedString(id, *formatArgs)
