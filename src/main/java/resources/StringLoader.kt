package resources

import app.ui.util.LocalizedStrings
import session.AppSession

/**
 * A string of the app (a remote override first, else the bundled resource), read with the
 * application's context, so it also works outside composition (e.g. inside buildAnnotatedString).
 */
fun getString(strResId: Int): String =
    LocalizedStrings.getLocalizedString(AppSession.getContext(), strResId)
