/*
 * Resolves string resources with remote overrides. Each lookup takes the resource's entry name,
 * looks it up in the remote localization map from EventBus.config(), and uses the remote text if
 * it is present, otherwise the bundled resource. The context, fragment and Compose variants differ
 * only in where the resources and the fallback string come from. The formatted variants apply the
 * format arguments to whichever text wins, and the getString overloads just delegate.
 */
package app.ui.util

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import events.EventBus

object LocalizedStrings {

    /**
     * A key missing from the remote map yields null, which every caller here treats as "use the
     * bundled resource".
     */
    fun getRemoteString(stringKeyName: String): String? {
        return EventBus.config().remoteLocalizationMap[stringKeyName]
    }

    @JvmStatic
    fun getLocalizedString(context: Context, resId: Int): String {
        val stringKeyName = context.resources.getResourceEntryName(resId)
        return getRemoteString(stringKeyName) ?: context.getString(resId)
    }

    @JvmStatic
    fun getLocalizedFormattedString(context: Context, resId: Int, vararg formatArgs: Any?): String {
        val stringKeyName = context.resources.getResourceEntryName(resId)
        val localizedString = getRemoteString(stringKeyName)
        // String.format uses the default locale, so a remote template "%d items" with argument 3
        // gives "3 items". A remote template whose placeholders don't fit the arguments throws
        // here instead of falling back.
        return localizedString?.let { String.format(it, *formatArgs) } ?: context.getString(resId, *formatArgs)
    }

    fun getFragmentString(fragment: Fragment, resId: Int): String {
        val stringKeyName = fragment.resources.getResourceEntryName(resId)
        return getRemoteString(stringKeyName) ?: fragment.getString(resId)
    }

    fun getFragmentFormattedString(fragment: Fragment, resId: Int, vararg formatArgs: Any?): String {
        val stringKeyName = fragment.resources.getResourceEntryName(resId)
        val localizedString = getRemoteString(stringKeyName)
        return localizedString?.let { String.format(it, *formatArgs) } ?: fragment.getString(resId, *formatArgs)
    }

    /**
     * Returns a string resource with remote/localized override support.
     */
    @Composable
    fun rememberLocalizedString(resId: Int): String {
        val context = androidx.compose.ui.platform.LocalContext.current
        val stringKeyName = context.resources.getResourceEntryName(resId)
        // The remote lookup is not remembered, so it runs again on every recomposition.
        // stringResource is reached only when no remote text exists.
        return getRemoteString(stringKeyName) ?: stringResource(resId)
    }

    /**
     * Returns a formatted string resource with remote/localized override support.
     */
    @Composable
    fun rememberLocalizedFormattedString(resId: Int, vararg formatArgs: Any): String {
        val context = androidx.compose.ui.platform.LocalContext.current
        val stringKeyName = context.resources.getResourceEntryName(resId)
        val localizedString = getRemoteString(stringKeyName)
        return localizedString?.let { String.format(it, *formatArgs) } ?: stringResource(resId, *formatArgs)
    }

    /** Same as [getLocalizedString]; the name most callers use. */
    fun getString(context: Context, resId: Int): String = getLocalizedString(context, resId)

    /** Same as [getLocalizedString], for composables: read with the composition's context. */
    @Composable
    fun getString(resId: Int): String =
        getLocalizedString(androidx.compose.ui.platform.LocalContext.current, resId)

    /** Same as [getFragmentString], for callers inside a fragment. */
    fun getString(fragment: Fragment, resId: Int): String = getFragmentString(fragment, resId)
}
