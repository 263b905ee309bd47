/*
 * Holds three reusable composable lambdas for a wishlist edit dialog. Two of them are button
 * labels taken from localized strings. The third is a dialog body that fills the height on black
 * and shows CenteredContent's default content at the bottom center. Each lambda is created once as
 * an object property, so callers get the same instance on every composition. Each checks its
 * changed flags first and skips when allowed.
 */
package wishlist.compose

import androidx.compose.ui.res.colorResource
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.material.Text
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.jalladex.carrefouruae.R.string
import com.cysanex.base.R.color
import kotlin.jvm.internal.Intrinsics
import app.ui.util.LocalizedStrings
import androidx.compose.ui.graphics.Color
import typography.TextStyles
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.internal.composableLambdaInstance

object WishlistEditDialogComposables {
  /**
   * Row-scoped content for a cancel button: the localized cancel_option string with 16dp padding
   * in the button text style.
   */
  val cancelButtonContent: (RowScope, Composer, Int) -> Unit =
    composableLambdaInstance(
      -1549966032,
      false
    ) { rowScope: RowScope, composer: Composer, changed: Int ->
      if ((changed and 0x51 == 16) && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(
            -1549966032,
            changed,
            -1,
            "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.ComposableSingletons\$WishlistEditDialogViewsKt.lambda-1.<anonymous> (WishlistEditDialogViews.kt:120)"
          )
        }
        Text(
          LocalizedStrings.rememberLocalizedString(string.cancel_option, composer, 0),
          Modifier.padding(16.dp),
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
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    } as (RowScope, Composer, Int) -> Unit

  /**
   * Row-scoped button label: the localized dont_delete_wishlist string in the color_primary
   * resource color and the button text style, with no extra padding.
   */
  val dontDeleteButtonContent: (RowScope, Composer, Int) -> Unit =
    composableLambdaInstance(
      459629989,
      false
    ) { rowScope: RowScope, composer: Composer, changed: Int ->
      if ((changed and 0x51 == 16) && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(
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
        // The color is resolved from the resources available to the current composition.
        val buttonColor = colorResource(color.color_primary, composer, 0)
        Text(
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
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    } as (RowScope, Composer, Int) -> Unit

  /**
   * Dialog body with no scope receiver: a Box that fills the available height on black and aligns
   * its child to the bottom center.
   */
  val dialogBodyContent: (Composer, Int) -> Unit =
    composableLambdaInstance(
      -845623172,
      false
    ) { composer: Composer, changed: Int ->
      if ((changed and 0b1011 == 0b0010) && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(
            -845623172,
            changed,
            -1,
            "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.ComposableSingletons\$WishlistEditDialogViewsKt.lambda-3.<anonymous> (WishlistEditDialogViews.kt:274)"
          )
        }
        val columnModifier = Modifier.fillMaxHeight().background(
          Color.Black
        )
        val centerAlignment = androidx.compose.ui.Alignment.BottomCenter
        composer.startReplaceableGroup(733328855)
        // Holds the Box measure policy for BottomCenter. With false, the box doesn't pass its
        // minimum size constraints down to its child.
        val rowScope = rememberBoxMeasurePolicy(centerAlignment, false, composer, 6)
        composer.startReplaceableGroup(-1323940314)
        val composeNode = currentCompositeKeyHash(composer, 0)
        val compositionLocalMap = composer.currentCompositionLocalMap
        val composeUiNode = ComposeUiNode.Companion
        val function01 = composeUiNode.Constructor
        val function03 = modifierMaterializerOf(columnModifier)
        if (composer.applier !is Applier<*>) invalidApplier()
        composer.startReusableNode()
        // The node is created on the first composition and reused after that.
        if (composer.inserting) composer.createNode(function01) else composer.useNode()
        val obj = Updater.`constructor-impl`(composer)
        Updater.`set-impl`(obj, rowScope, composeUiNode.SetMeasurePolicy)
        Updater.`set-impl`(obj, compositionLocalMap, composeUiNode.SetResolvedCompositionLocals)
        val function02 = composeUiNode.SetCompositeKeyHash
        // The key hash is reapplied only when inserting or when it has changed.
        if (obj.inserting || !Intrinsics.areEqual(obj.rememberedValue(), composeNode)) {
          obj.updateRememberedValue(composeNode)
          obj.apply(composeNode, function02)
        }
        function03.invoke(SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        val columnScope = BoxScopeInstance.INSTANCE
        // The box's only child. The end calls that follow close the earlier starts in reverse
        // order.
        CenteredContent.show(CenteredContent.defaultContent(), composer, 0)
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    } as (Composer, Int) -> Unit
}
