/*
 * Draws one numbered tag row: the index and a dot, a 22dp gap, then a rounded white pill with the
 * tag name and a delete button that passes the name to onCrossClicked. TagItem works with the
 * Compose runtime directly. It keeps a dirty bitmask of which of its three arguments changed and
 * skips its body when none did. It builds two nested Row layout nodes with start and end calls
 * that must stay balanced. It also registers itself to run again with the same arguments.
 */
package wishlist.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material.IconButton
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import colors.AppColors
import kotlin.jvm.internal.Intrinsics
import androidx.compose.ui.graphics.Color
import typography.TextStyles
import unnamed.TagTextStyles
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.draw.clip

/**
 * Each argument owns a slot in changed, read with the masks 14, 112 and 896 for name, index and
 * onCrossClicked.
 */
public fun TagItem(
  name: String,
  index: Int,
  onCrossClicked: (String) -> Unit,
  composer: Composer,
  changed: Int
) {
  var dirty = changed
  val restartComposer = composer.startRestartGroup(-1659964509)
  // A zero slot means the caller left the question open, so the composer is asked: 4 marks a
  // changed name and 2 an unchanged one, and the same codes are shifted into the other two slots.
  if (changed and 14 == 0) {
    dirty = (dirty or (if (restartComposer.changed(name)) 4 else 2))
  }
  if (changed and 112 == 0) {
    dirty = (dirty or (if (restartComposer.changed(index)) 32 else 16))
  }
  if (changed and 896 == 0) {
    // The callback is compared by instance, so a fresh lambda on each call always counts as
    // changed.
    dirty = (dirty or (if (restartComposer.changedInstance(onCrossClicked)) 256 else 128))
  }
  // A skip needs every slot to hold its unchanged code, 2 + 16 + 128 = 146, with bit 0 clear. A
  // changed name puts 4 in its slot, so dirty and 731 no longer equals 146 and the body runs.
  if (dirty and 731 != 146 || !restartComposer.skipping) {
    if (isTraceInProgress()) traceEventStart(
      -1659964509,
      dirty,
      -1,
      "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.TagItem (CreateTagPage.kt:33)"
    )
    val arrangement = androidx.compose.foundation.layout.Arrangement.SpaceBetween
    val alignment = androidx.compose.ui.Alignment.CenterVertically
    val modifier = Modifier.padding(
      vertical = 4.dp
    )
    // Outer Row node. Every start call from here on is closed by the end calls at the bottom, in
    // reverse order, so adding or removing a child must keep that nesting.
    restartComposer.startReplaceableGroup(693286680)
    val materializerOf = rowMeasurePolicy(arrangement, alignment, restartComposer, 54)
    restartComposer.startReplaceableGroup(-1323940314)
    val composeNode = currentCompositeKeyHash(restartComposer, 0)
    val compositionLocalMap = restartComposer.currentCompositionLocalMap
    val composeUiNode = ComposeUiNode.Companion
    val function0 = composeUiNode.Constructor
    val function3 = modifierMaterializerOf(modifier)

    if (restartComposer.applier !is Applier<*>)
      invalidApplier()
    restartComposer.startReusableNode()
    // The first composition creates the layout node, and later passes reuse the existing one.
    if (restartComposer.inserting)
      restartComposer.createNode(function0)
    else
      restartComposer.useNode()
    val invoke = Updater.`constructor-impl`(restartComposer)
    Updater.`set-impl`(invoke, materializerOf, composeUiNode.SetMeasurePolicy)
    Updater.`set-impl`(invoke, compositionLocalMap, composeUiNode.SetResolvedCompositionLocals)
    val function2 = composeUiNode.SetCompositeKeyHash
    // The key hash is pushed to the node only when inserting or when it differs from the
    // remembered hash.
    if (invoke.inserting || !Intrinsics.areEqual(invoke.rememberedValue(), composeNode)) {
      invoke.updateRememberedValue(composeNode)
      invoke.apply(composeNode, function2)
    }

    function3.invoke(SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(restartComposer)), restartComposer, 0)
    restartComposer.startReplaceableGroup(2058660585)
    val rowScope = RowScopeInstance.INSTANCE

    // For example, index 3 is shown as "3.".
    Text(
      java.lang.String.valueOf(index) + ".",
      null,
      AppColors.primaryText(),
      0L,
      null,
      null,
      null,
      0L,
      null,
      null,
      0L,
      0,
      false,
      0,
      0,
      null,
      TagTextStyles.indexText(),
      restartComposer,
      0,
      1572864,
      65530
    )

    Spacer(Modifier.width(22.dp), restartComposer, 6)
    // Clip comes before background, so the white fill takes the 18dp rounded shape and fills the
    // rest of the row.
    val modifier2 = Modifier.clip(
          RoundedCornerShape(18.dp)
        ).background(
        Color.White
      ).fillMaxWidth()

    restartComposer.startReplaceableGroup(693286680)
    val materializerOf2 = rowMeasurePolicy(
      androidx.compose.foundation.layout.Arrangement.SpaceBetween,
      androidx.compose.ui.Alignment.CenterVertically,
      restartComposer,
      54
    )
    restartComposer.startReplaceableGroup(-1323940314)
    val composeNode2 = currentCompositeKeyHash(restartComposer, 0)
    val compositionLocalMap2 = restartComposer.currentCompositionLocalMap
    val function02 = composeUiNode.Constructor
    val function32 = modifierMaterializerOf(modifier2)

    if (restartComposer.applier !is Applier<*>) invalidApplier()
    restartComposer.startReusableNode()
    if (restartComposer.inserting) restartComposer.createNode(function02)
    else restartComposer.useNode()
    val invoke2 = Updater.`constructor-impl`(restartComposer)
    Updater.`set-impl`(invoke2, materializerOf2, composeUiNode.SetMeasurePolicy)
    Updater.`set-impl`(invoke2, compositionLocalMap2, composeUiNode.SetResolvedCompositionLocals)
    val function22 = composeUiNode.SetCompositeKeyHash
    if (invoke2.inserting || !Intrinsics.areEqual(invoke2.rememberedValue(), composeNode2)) {
      invoke2.updateRememberedValue(composeNode2)
      invoke2.apply(composeNode2, function22)
    }

    function32.invoke(SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(restartComposer)), restartComposer, 0)
    restartComposer.startReplaceableGroup(2058660585)
    // With weight fill false, the name may be narrower than its share of the row. Padding is 24dp
    // at the start and 8dp at the top and bottom.
    Text(
      java.lang.String.valueOf(name),
      rowScope.weight(Modifier.padding(24.dp, 8.dp, bottom = 8.dp), false),
      AppColors.primaryText(),
      0L,
      null,
      null,
      null,
      0L,
      null,
      null,
      0L,
      0,
      false,
      0,
      0,
      null,
      TextStyles.bodyText(),
      restartComposer,
      0,
      0,
      65528
    )
    restartComposer.startReplaceableGroup(-150717859)

    // The click handler is remembered and only recreated when the name or the callback changes
    val invalid = (dirty and 896 == 256) || (dirty and 14 == 4)
    var rememberedValue = restartComposer.rememberedValue()
    if (invalid || rememberedValue === Composer.Empty) {
      rememberedValue = { onCrossClicked.invoke(name) }
      restartComposer.updateRememberedValue(rememberedValue)
    }
    val onClick = rememberedValue as () -> Unit
    restartComposer.endReplaceableGroup()

    // Tapping the icon reports this row's name, not its index.
    IconButton(
      onClick,
      null,
      false,
      null,
      CreateTagPageComposables.deleteTagIconContent,
      restartComposer, 24576, 14)
    restartComposer.endReplaceableGroup()
    restartComposer.endNode()
    restartComposer.endReplaceableGroup()
    restartComposer.endReplaceableGroup()
    restartComposer.endReplaceableGroup()
    restartComposer.endNode()
    restartComposer.endReplaceableGroup()
    restartComposer.endReplaceableGroup()

    if (isTraceInProgress()) traceEventEnd()
  } else restartComposer.skipToGroupEnd()
  // A non-null scope reruns TagItem with the same arguments and changed or 1. Bit 0 lies inside
  // 731 but not in 146, so the rerun always executes the body.
  val updateScope = restartComposer.endRestartGroup()
  if (updateScope != null) {
    updateScope.updateScope { innerComposer: Composer, _: Int ->
      TagItem(name, index, onCrossClicked, innerComposer, updateChangedFlags(changed or 1))
    }
    return
  }
  return
}
