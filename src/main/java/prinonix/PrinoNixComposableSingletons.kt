package prinonix

import alignment.LayoutAlignment
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.a4_2
import androidx.compose.runtime.f_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.o_2
import androidx.compose.runtime.s2_2
import androidx.compose.ui.d_2
import app.theme.TextStyles
import app.ui.util.LocalizedStrings
import com.cysanex.base.R
import typography.ConfigBuilder
import lambdas.ComposeLambdaFactory
import layout.Materializers
import localization.Locales
import observable.ObservableData
import rowlayout.Arrangements
import rowlayout.RowPolicies
import rowlayout.RowScopes
import styling.LocaleBuilder
import uinode.UiNode
import units.DpUnitsKt
import widgets.TextComponents

public object PrinoNixComposableSingletons {
    /**
     * The same key 305935370 is passed to o_2.U below, so change both together.
     */
    public val `lambda-1`: (l_2, Int) -> Unit = ComposeLambdaFactory.create(305935370, false) { composer: l_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.J()
        } else {
            if (o_2.I()) {
                o_2.U(
                    305935370,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.product.list.view.prinonix.ComposableSingletons\$PrinoNixViewKt.lambda-1.<anonymous> (PrinoNixView.kt:47)",
                )
            }
            val verticalAlignment = LayoutAlignment.defaults.centerVertically()
            val baseModifier = d_2.a_5
            val startPadding = DpUnitsKt.dp(6f)
            // verticalPadding feeds both the second and the fourth padding arguments, which keeps
            // them equal at 2dp. The full set is 6, 2, 12 and 2 dp.
            val verticalPadding = 2f
            val bottomPadding = DpUnitsKt.dp(verticalPadding)
            val rowModifier = t_2.z(
                q_2.l(baseModifier, startPadding, DpUnitsKt.dp(verticalPadding), DpUnitsKt.dp(12f), bottomPadding),
                0.0f,
                DpUnitsKt.dp(40f),
                1,
                null,
            )
            // Row layout holding the ad badge text, emitted inline
            composer.A(693286680)
            val measurePolicy = RowPolicies.measurePolicy(Arrangements.shared.horizontalDefault(), verticalAlignment, composer, 48)
            composer.A(-1323940314)
            val compositeKeyHash = j_2.a(composer, 0)
            val localMap = composer.q()
            val nodeFactory = UiNode.factory
            val creator = nodeFactory.creator()
            val skippableContent = Materializers.of(rowModifier)
            if (composer.j() !is f_2) {
                j_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.o(creator)
            } else {
                composer.r()
            }
            val updater = a4_2.a(composer)
            a4_2.c(updater, measurePolicy, nodeFactory.setMeasurePolicy())
            a4_2.c(updater, localMap, nodeFactory.setCompositionLocals())
            val setKeyHash = nodeFactory.setCompositeKeyHash()
            // The key hash is rewritten only when updater.f() is true or the stored value differs
            // from compositeKeyHash.
            if (updater.f() || updater.B() != compositeKeyHash) {
                updater.s(compositeKeyHash)
                updater.w(compositeKeyHash, setKeyHash)
            }
            skippableContent.invoke(s2_2.a(s2_2.b(composer)), composer, 0)
            composer.A(2058660585)
            val rowScope = RowScopes.INSTANCE
            TextComponents.text(
                LocalizedStrings.rememberLocalizedString(R.string.badge_ad_text, composer, 0),
                null,
                TextStyles.shared.colors().adBadgeText(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                ObservableData.shared.value(),
                false,
                1,
                0,
                null,
                LocaleBuilder().base(ConfigBuilder().build().style()).variant(Locales.defaults.selected()).build(),
                composer,
                0,
                3120,
                55290,
            )
            // These four calls match, by count, the three composer.A calls and the composer.G call
            // above. Keep them paired when editing the row.
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
            // o_2.T runs under the same o_2.I() condition as o_2.U, so the two stay balanced.
            if (o_2.I()) {
                o_2.T()
            }
        }
    }
}
