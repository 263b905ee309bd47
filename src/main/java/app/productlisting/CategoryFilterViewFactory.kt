/*
 * Factory callback that returns a new BottomElementAnimator on each call, so no instance is
 * shared.
 */
package app.productlisting

import com.jalladex.carrefouruae.feature.product.list.view.custom.BottomElementAnimator

/** Creates a new [BottomElementAnimator]. */
object CategoryFilterViewFactory : Function0<BottomElementAnimator> {
	override fun invoke(): BottomElementAnimator {
		return BottomElementAnimator()
	}
}
