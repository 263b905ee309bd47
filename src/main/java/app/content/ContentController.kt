package app.content

import android.app.Application
import app.ftg.repository.FtgHomeRepository
import app.ftg.repository.FtgOrdersRepository
import app.ftg.repository.FtgProductRepository
import instore.service.InStoreService
import javax.inject.Inject

/**
 * Fronts the in-store (Food-To-Go) API service and the local product state for the FTG view models.
 */
class ContentController @Inject constructor(
    val application: Application,
    val service: InStoreService,
    val productCache: FtgProductRepository,
    val ordersRepository: FtgOrdersRepository,
    val homeRepository: FtgHomeRepository
) {
    /** The session the FTG screens run in, read from the service at each call. */
    fun getSessionData(): SessionData = SessionData(service)
}
