/*
 * Provides one reusable composable lambda that draws the wishlist page's options icon. It is
 * created once as an object property, so every caller receives the same instance. Like Compose
 * lambdas, it skips drawing when its changed flags allow it and the composer is skipping.
 */
package wishlist.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import androidx.compose.material.Icon
import com.jalladex.carrefouruae.R.drawable
import com.jalladex.carrefouruae.R.string
import app.ui.util.LocalizedStrings
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.internal.composableLambdaInstance

object WishlistPageComposables {
  val wishlistPageOptionsIcon: (Composer, Int) -> Unit =
    composableLambdaInstance(
      2071070697,
      false
    ) { composer: Composer, changed: Int ->
      if ((changed and 0b1011 == 0b0010) && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(
            2071070697,
            changed,
            -1,
            "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.ComposableSingletons\$WishlistPageViewsKt.lambda-1.<anonymous> (WishlistPageViews.kt:158)"
          )
        }
        // The localized wishlist_page_options string serves as the icon's content description,
        // which accessibility services announce for this image.
        Icon(
          painterResource(drawable.ic_ball_menu_wishlist, composer, 0),
          LocalizedStrings.rememberLocalizedString(string.wishlist_page_options, composer, 0),
          null,
          0L,
          composer,
          8,
          12
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    } as (Composer, Int) -> Unit
}
