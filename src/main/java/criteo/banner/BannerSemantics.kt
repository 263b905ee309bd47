package criteo.banner

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import g3.w_2

/**
 * Semantics block that CriteoBanner applies to every banner Column.
 */
internal object BannerSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    override operator fun invoke(item: SemanticsPropertyReceiver) {
        w_2.a(item, true)
    }
}
