package app.productlisting

import android.view.View

/** Ignores the given views. */
internal object NoOpViewsConsumerTwo {
    /**
     * Also empty: any list, including an empty one, is ignored.
     */
    fun ignoreViewsAlt(it: List<View>) {
    }
}
