/*
 * A BarcodeScannerViewModel subtype that adds no behaviour and only forwards the application and
 * scheduler provider to its parent.
 */
package app.basket.viewmodel2

import android.app.Application
import com.cysanex.base.utils.SchedulerProvider
import scanning.barcode.BarcodeScannerViewModel

class FendeMexViewModel(
    application: Application,
    private val schedulerProvider: SchedulerProvider
) : BarcodeScannerViewModel(application, schedulerProvider) {

}
