package app.ui.selector

import a3.x_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.runtime.a4_2
import androidx.compose.runtime.g2_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.o_2
import androidx.compose.runtime.s2_2
import androidx.compose.ui.d_2
import c1.q0_2
import n1.y3_2

/**
 * Renders the icon, label and sub-heading of selectorContentParams, in that order.
 */
class SelectorContentImpl(
    private val selectorContentParams: ItemBuilder.Content
) {
    fun renderImageTopContent(composer: l_2, changed: Int) {
        val restartGroup = composer.h(-1398960475)
        if (o_2.I()) {
            o_2.U(
                -1398960475,
                changed,
                -1,
                "com.example.designsystem.widgets.selectors.SelectorContentImpl.imageTopContent (SelectorContentImpl.kt:35)"
            )
        }

        val contentAlignment = i2.b_2.a.g()
        val verticalArrangement = c1.b_2.a.b()
        restartGroup.A(-483455358)
        val baseModifier = d_2.a_5
        val measurePolicy = c1.i_2.a(verticalArrangement, contentAlignment, restartGroup, 54)
        restartGroup.A(-1323940314)
        val compositeKeyHash = androidx.compose.runtime.j_2.a(restartGroup, 0)
        val localMap = restartGroup.q()
        val nodeCompanion = c3.g_2.e0
        val nodeFactory = nodeCompanion.a()
        val modifierContent = x_2.b(baseModifier)
        if (restartGroup.j() !is androidx.compose.runtime.f_2<*>) {
            androidx.compose.runtime.j_2.c()
        }
        restartGroup.G()
        if (restartGroup.f()) {
            restartGroup.o(nodeFactory)
        } else {
            restartGroup.r()
        }
        val updater = a4_2.a(restartGroup)

        a4_2.c(updater, measurePolicy, nodeCompanion.c())
        a4_2.c(updater, localMap, nodeCompanion.e())
        val setCompositeKeyHash = nodeCompanion.b()

        // The key hash is written only when updater.f() is true or the hash differs from the
        // stored one, so unchanged passes skip the write.
        if (updater.f() || updater.B() != compositeKeyHash) {
            updater.s(compositeKeyHash)

            updater.w(
                compositeKeyHash,
                setCompositeKeyHash
            )
        }

        modifierContent.invoke(
            s2_2.a(s2_2.b(restartGroup)),
            restartGroup, 0
        )

        restartGroup.A(2058660585)
        val icon = selectorContentParams.icon
        // Each optional element opens its own group whether or not it renders. This keeps the
        // group layout the same for empty and filled params.
        restartGroup.A(20796984)
        // The spacer sized by spacing is added only after an icon; with no icon, no spacing is
        // emitted.
        if (icon != null) {
            icon.render(restartGroup, 8)
            q0_2.a(
                q_2.m(baseModifier, 0.0f, 0.0f, selectorContentParams.spacing, 0.0f, 11, null),
                restartGroup,
                0
            )
        }
        restartGroup.Q()

        restartGroup.A(20802492)
        // An empty label emits no text, and maxLines applies to the label only.
        if (selectorContentParams.label.length > 0) {
            y3_2.b(
                selectorContentParams.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                selectorContentParams.maxLines, 0, null, selectorContentParams.labelStyle, restartGroup, 0, 0, 57342
            )
        }
        restartGroup.Q()

        restartGroup.A(20812007)
        if (selectorContentParams.subHeading.length > 0) {
            y3_2.b(
                selectorContentParams.subHeading, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, selectorContentParams.subHeadingStyle, restartGroup, 0, 0, 65534
            )
        }
        restartGroup.Q()

        // Groups close in reverse of their opening: the content group, then u(), then the
        // -1323940314 and -483455358 groups.
        restartGroup.Q()

        restartGroup.u()

        restartGroup.Q()

        restartGroup.Q()

        if (o_2.I()) {
            o_2.T()
        }

        val endRestartGroup = restartGroup.k()
        // A restart redraws with changed or 1 and reuses the same selectorContentParams.
        endRestartGroup?.a { nextComposer: l_2, _: Int ->
            renderImageTopContent(nextComposer, g2_2.a(changed or 1))
        }
    }
}
