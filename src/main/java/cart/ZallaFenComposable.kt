/*
 * Composable that renders the ZallaFen banner list from one response model, followed by a vertical
 * spacer. The ZallaFenClickHandler it supplies reports a promotion view for each banner index it
 * is given, using the fragment's context. The body uses the same skip check and trace markers as
 * the other composable bodies in this package.
 */
package cart

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import cyrorex.CyroRexDimens
import checkoutview.RenderBinBannerList
import com.teldatec.models.zallafen.ZallaFenResponseModel
import components.Spacer
import androidx.compose.foundation.layout.height

internal class ZallaFenComposable(
    private val responseModel: ZallaFenResponseModel,
    private val cartFragment: CartFragment,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // For example, changed = 2 with a skipping composer keeps the earlier banners, and nothing
        // is redrawn.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(
                -1705994261,
                changed,
                -1,
                "com.example.shop.feature.checkout.cart.view.activity.CartFragment.observeZallaFenData.<anonymous>.<anonymous>.<anonymous> (CartFragment.kt:423)"
            )
        }
        // The last argument comes from the model's $stable field and is passed where the call
        // takes its change flags.
        RenderBinBannerList(
            responseModel,
            ZallaFenClickHandler(responseModel, cartFragment),
            composer,
            ZallaFenResponseModel.`$stable`
        )
        // The spacer after the list takes its size from CyroRexDimens.spacing().
        Spacer(
            Modifier.height(CyroRexDimens.spacing()),
            composer,
            0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
