package wishlist.compose

import androidx.compose.foundation.c_2
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.unit.dp
import com.jalladex.carrefouruae.R.string
import com.cysanex.base.R.color
import kotlin.jvm.internal.Intrinsics
import app.ui.util.LocalizedStrings
import n1.y3_2
import o2.u1_2
import typography.TextStyles

object WishlistEditDialogComposables {
  /**
   * Row content for the cancel button: the localized cancel_option label with a 16 dp modifier and
   * the button text style. It has no parameters of its own, so it is built once and shared.
   */
  val cancelButtonContent: (RowScope, Composer, Int) -> Unit =
    androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(
      -1549966032,
      false
    ) { rowScope: RowScope, composer: Composer, changed: Int ->
      if ((changed and 0x51 == 16) && composer.skipping) {
        // Reached only when the composer reports skipping and the change bits masked with 0x51
        // equal 16. Any other bit pattern re-runs the body.
        composer.skipToGroupEnd()
      } else {
        if (ComposerKt.isTraceInProgress()) {
          // Tracing runs only while a trace is active. The name string is just the event label.
          ComposerKt.traceEventStart(
            -1549966032,
            changed,
            -1,
            "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.ComposableSingletons\$WishlistEditDialogViewsKt.lambda-1.<anonymous> (WishlistEditDialogViews.kt:120)"
          )
        }
        y3_2.b(
          LocalizedStrings.rememberLocalizedString(string.cancel_option, composer, 0),
          q_2.i(Modifier, 16.dp),
          0L,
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
          TextStyles.buttonText(),
          composer,
          48,
          0,
          65532
        )
        // Must test the same condition as the start call so that every traceEventStart gets
        // exactly one traceEventEnd.
        if (ComposerKt.isTraceInProgress()) {
          ComposerKt.traceEventEnd()
        }
      }
    } as (RowScope, Composer, Int) -> Unit

  /**
   * Unlike the cancel content, this passes no modifier (null) and sets the label colour from
   * color_primary.
   */
  val dontDeleteButtonContent: (RowScope, Composer, Int) -> Unit =
    androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(
      459629989,
      false
    ) { rowScope: RowScope, composer: Composer, changed: Int ->
      if ((changed and 0x51 == 16) && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (ComposerKt.isTraceInProgress()) {
          ComposerKt.traceEventStart(
            459629989,
            changed,
            -1,
            "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.ComposableSingletons\$WishlistEditDialogViewsKt.lambda-2.<anonymous> (WishlistEditDialogViews.kt:187)"
          )
        }
        val buttonText = LocalizedStrings.rememberLocalizedString(
          string.dont_delete_wishlist,
          composer,
          0
        )
        val buttonStyle = TextStyles.buttonText()
        // Resolved on every composition, so a theme or configuration change picks up the new
        // colour.
        val buttonColor = ColorResources_androidKt.colorResource(color.color_primary, composer, 0)
        y3_2.b(
          buttonText,
          null,
          buttonColor,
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
          buttonStyle,
          composer,
          0,
          0,
          65530
        )
        if (ComposerKt.isTraceInProgress()) {
          ComposerKt.traceEventEnd()
        }
      }
    } as (RowScope, Composer, Int) -> Unit

  /**
   * Dialog body: a single layout node built from a box measure policy, holding the shared default
   * centered content.
   */
  val dialogBodyContent: (Composer, Int) -> Unit =
    androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(
      -845623172,
      false
    ) { composer: Composer, changed: Int ->
      if ((changed and 0b1011 == 0b0010) && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (ComposerKt.isTraceInProgress()) {
          ComposerKt.traceEventStart(
            -845623172,
            changed,
            -1,
            "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.ComposableSingletons\$WishlistEditDialogViewsKt.lambda-3.<anonymous> (WishlistEditDialogViews.kt:274)"
          )
        }
        val columnModifier = c_2.d(
          t_2.d(Modifier, 0.0f, 1, null),
          u1_2.b.a(),
          null,
          2,
          null
        )
        // Alignment handed to the box measure policy below. This code does not show what it does.
        val centerAlignment = i2.b_2.a.b()
        composer.startReplaceableGroup(733328855)
        // Despite its name, this holds the box measure policy that is set on the node below.
        val rowScope = BoxKt.rememberBoxMeasurePolicy(centerAlignment, false, composer, 6)
        composer.startReplaceableGroup(-1323940314)
        val composeNode = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val compositionLocalMap = composer.currentCompositionLocalMap
        val composeUiNode = ComposeUiNode.Companion
        val function01 = composeUiNode.Constructor
        val function03 = LayoutKt.modifierMaterializerOf(columnModifier)
        if (composer.applier !is Applier<*>) ComposablesKt.invalidApplier()
        composer.startReusableNode()
        // Creates the node on first composition and otherwise reuses the existing one. Both paths
        // must still reach endNode.
        if (composer.inserting) composer.createNode(function01) else composer.useNode()
        val obj = Updater.`constructor-impl`(composer)
        Updater.`set-impl`(obj, rowScope, composeUiNode.SetMeasurePolicy)
        Updater.`set-impl`(obj, compositionLocalMap, composeUiNode.SetResolvedCompositionLocals)
        val function02 = composeUiNode.SetCompositeKeyHash
        // Writes the composite key hash only when the node is new or the stored hash differs,
        // which avoids redundant updates.
        if (obj.inserting || !Intrinsics.areEqual(obj.rememberedValue(), composeNode)) {
          obj.updateRememberedValue(composeNode)
          obj.apply(composeNode, function02)
        }
        function03.invoke(SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        val columnScope = BoxScopeInstance.INSTANCE
        CenteredContent.show(CenteredContent.defaultContent(), composer, 0)
        // Closes in reverse order of opening: the content group, the node, the -1323940314 group,
        // then 733328855. Any added start needs a matching end here.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        if (ComposerKt.isTraceInProgress()) {
          ComposerKt.traceEventEnd()
        }
      }
    } as (Composer, Int) -> Unit
}
