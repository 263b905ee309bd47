/*
 * Supplies view model creation extras: the given producer's result when one is set, otherwise the
 * activity's default extras.
 */
package app.ftg.product

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activityHolder: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activityHolder.defaultViewModelCreationExtras
}
