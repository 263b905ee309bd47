package app.ui

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Updater
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.node.ComposeUiNode
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsCategoryResponse
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd

/**
 * Scrollable column of the send-message bottom sheet: title, request types and,
 * while a category is selected, a spacer.
 */
internal class BottomSheetContent(
    private val scrollState: ScrollState,
    private val helper: SendMsgBottomSheetUiHelper,
    private val categories: List<ContactUsCategoryResponse>
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(
        it: PaddingValues,
        composer: Composer,
        i1: Int
    ): Unit {
        var i = i1
        // When bits 2, 4 and 8 of i1 are all zero, this adds 4 if composer.changed(it) is true, else 2.
        if ((i1 and 14
                    ) == 0) {
            i = i or if (composer.changed(it)) 4 else 2
        }
        // The else branch runs unless i masked with 91 equals 18 and composer.skipping returns true.
        if ((i and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1109189932, i, -1,
                    "com.example.shopapp.feature.customercare.helper.SendMsgBottomSheetUiHelper.SetBottomSheetContent.<anonymous> (SendMsgBottomSheetUiHelper.kt:121)"
                )
            }
            val modifierCompanion = Modifier
            // Builds the modifier from the inside out: fillMaxHeight on modifierCompanion, then verticalScroll
            // with scrollState, then padding with it.
            val modifier = modifierCompanion.fillMaxHeight().verticalScroll(scrollState).padding(it)

            // Inlined column layout
            composer.startReplaceableGroup(-483455358)
            val measurePolicy: MeasurePolicy = columnMeasurePolicy(Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = currentCompositeKeyHash(composer, 0)
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val nodeFactory = ComposeUiNode.Companion
            val nodeConstructor = nodeFactory.Constructor
            val skippableContent = modifierMaterializerOf(modifier)
            // invalidApplier() is called when composer.applier is not an Applier instance, and the steps below
            // still run afterwards.
            if (composer.applier !is androidx.compose.runtime.Applier) {
                invalidApplier()
            }
            composer.startReusableNode()
            // composer.o gets nodeConstructor only when composer.inserting is true; otherwise
            // composer.useNode() is called.
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val updater = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
            updater.set(measurePolicy, nodeFactory.SetMeasurePolicy)
            updater.set(localMap, nodeFactory.SetResolvedCompositionLocals)
            val setCompositeKeyHash = nodeFactory.SetCompositeKeyHash
            // The hash is written when updater.inserting is true or the stored value differs, so an
            // unchanged hash is left alone.
            if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                updater.updateRememberedValue(compositeKeyHash)
                updater.apply(compositeKeyHash, setCompositeKeyHash)
            }
            skippableContent.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val columnScope = androidx.compose.foundation.layout.ColumnScopeInstance
            helper.setTitle(
                stringResource(R.string.bottom_sheet_title_send_msg, composer, 0),
                composer,
                64
            )
            helper.showRequestType(categories, composer, 72)
            composer.startReplaceableGroup(342513751)
            // A spacer of 300.dp appears only while a category is selected. It sits inside
            // its own composer.A group.
            if (SendMsgBottomSheetUiHelper.isCategorySelectedFlag(helper)) {
                Spacer(
                    modifierCompanion.height(
                        300.dp
                    ), composer, 6
                )
            }
            // These five closing calls match the four composer.A calls and composer.G above, in
            // reverse order. Adding or removing a group means changing both sides.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
