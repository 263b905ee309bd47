package app.postorder.shipment

import a3.x_2
import androidx.compose.runtime.a4_2
import androidx.compose.runtime.f_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.o_2
import androidx.compose.runtime.s2_2
import app.postorder.cancelreasons.CancelReasonsComposables
import app.postorder.components.TextComposables
import dimens.Dimens
import app.ui.util.LocalizedStrings
import c1.b_2
import c3.g_2
import com.teldatec.features.postorder.R
import d2.c_2

/* compiled from: ShipmentItemDetailsFragment.kt */
internal object ShipmentComposableSingletons {

    /**
     * The key passed to c_2.c is repeated as the first argument of o_2.U. Keep the two equal.
     */
    val lambda1: Function2<l_2, Int, Unit> = c_2.c(
        890658747, false,
        { composer: l_2, i: Int ->
            if ((i and 11) == 2 && composer.i()) {
                composer.J()
            } else {
                // The tracing call runs only when o_2.I() is true, and it is closed by o_2.T at
                // the end.
                if (o_2.I()) {
                    o_2.U(890658747, i, -1, "com.teldatec.features.postorder.myorders.fragments.ComposableSingletons\$ShipmentItemDetailsFragmentKt.lambda-1.<anonymous> (ShipmentItemDetailsFragment.kt:175)")
                }
                CancelReasonsComposables.CancelReasonsSection(composer, 0)
                if (o_2.I()) {
                    o_2.T()
                }
            }
        }
    )

    /**
     * Same shape as lambda1, with its own key, rendering the return reasons section.
     */
    val lambda2: Function2<l_2, Int, Unit> = c_2.c(
        -1036416604, false,
        { composer: l_2, i: Int ->
            if ((i and 11) == 2 && composer.i()) {
                composer.J()
            } else {
                if (o_2.I()) {
                    o_2.U(-1036416604, i, -1, "com.teldatec.features.postorder.myorders.fragments.ComposableSingletons\$ShipmentItemDetailsFragmentKt.lambda-2.<anonymous> (ShipmentItemDetailsFragment.kt:176)")
                }
                CancelReasonsComposables.ReturnReasonsSection(composer, 0)
                if (o_2.I()) {
                    o_2.T()
                }
            }
        }
    )

    // Column with the two bundle return descriptions
    val lambda3: Function2<l_2, Int, Unit> = c_2.c(
        -1959584030, false,
        { composer: l_2, i: Int ->
            if ((i and 11) == 2 && composer.i()) {
                composer.J()
            } else {
                if (o_2.I()) {
                    o_2.U(-1959584030, i, -1, "com.teldatec.features.postorder.myorders.fragments.ComposableSingletons\$ShipmentItemDetailsFragmentKt.lambda-3.<anonymous> (ShipmentItemDetailsFragment.kt:210)")
                }
                val verticalArrangement = b_2.a.o(Dimens.spacing)
                composer.A(-483455358)
                val modifier = androidx.compose.ui.d_2.a_2
                val measurePolicy = c1.i_2.a(verticalArrangement, i2.b_2.a.k(), composer, 0)
                composer.A(-1323940314)
                val compositeKeyHash = androidx.compose.runtime.j_2.a(composer, 0)
                val compositionLocalMap = composer.q()
                val nodeCompanion = g_2.e0
                val constructor = nodeCompanion.a()
                val materializerBlock = x_2.b(modifier)
                // The check against f_2 runs before any of the node calls that follow.
                if (composer.j() !is f_2) {
                    androidx.compose.runtime.j_2.c()
                }
                composer.G()
                // When f() is true the node is built from constructor. Otherwise r() runs instead.
                if (composer.f()) {
                    composer.o(constructor)
                } else {
                    composer.r()
                }
                val nodeComposer = a4_2.a(composer)
                a4_2.c(nodeComposer, measurePolicy, nodeCompanion.c())
                a4_2.c(nodeComposer, compositionLocalMap, nodeCompanion.e())
                val setCompositeKeyHash = nodeCompanion.b()
                // The hash is written only when f() is true or B() differs from it, so an
                // unchanged hash is not written again.
                if (nodeComposer.f() || nodeComposer.B() != compositeKeyHash) {
                    nodeComposer.s(compositeKeyHash)
                    nodeComposer.w(compositeKeyHash, setCompositeKeyHash)
                }

                materializerBlock.invoke(s2_2.a(s2_2.b(composer)), composer, 0)
                composer.A(2058660585)
                val columnScope = c1.l_2.a
                TextComposables.DescriptionText(LocalizedStrings.rememberLocalizedString(R.string.bundle_return_via_customer_care_desc, composer, 0), composer, 0)
                TextComposables.DescriptionText(LocalizedStrings.rememberLocalizedString(R.string.bundle_return_together_desc, composer, 0), composer, 0)
                // Keep these closing calls matched to the opening ones above: three Q for the
                // three A calls and one u for the G call.
                composer.Q()
                composer.u()
                composer.Q()
                composer.Q()
                if (o_2.I()) {
                    o_2.T()
                }
            }
        }
    )
}
