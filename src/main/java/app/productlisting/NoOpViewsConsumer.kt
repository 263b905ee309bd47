package app.productlisting

import android.view.View

/** Ignores the given views. */
internal object NoOpViewsConsumer {
    /**
     * Does nothing with the list, whether empty or not.
     */
    fun ignoreViews(it: List<View>) {
    }
}
