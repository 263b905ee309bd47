/*
 * Supplies the ICriteoRepository from the application component as a function object that lazy()
 * can call.
 */
package analytics5

import com.jalladex.carrefouruae.app.CarrefourApplication
import com.cysanex.base.feature.criteo.data.ICriteoRepository

internal object CriteoRepositoryLoader : () -> ICriteoRepository {
    override fun invoke(): ICriteoRepository =
        CarrefourApplication.getInstance().getAppComponent().getCriteoRepository()
}
