package ftg.ui

import android.os.Looper
import app.content.ContentController
import app.zalnetix.convert.FtgTypeConvertors
import com.cysanex.base.viewmodel.BaseAndroidViewModel
import instore.service.InStoreService
import kotlinx.coroutines.CoroutineDispatcher
import app.ftg.product.FtgCommonUtils
import com.jalladex.carrefour.instore.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

open class BaseViewModel(protected val contentController: ContentController) :
    BaseAndroidViewModel(contentController.application) {

    val repository: InStoreService = contentController.service
    protected val uiState: FtgTypeConvertors = contentController.service.typeConvertors
    /**
     * These casts throw if the service dispatchers are not CoroutineDispatcher instances.
     */
    private val backgroundScope = contentController.service.dispatchers.io()
    protected val mainScope = contentController.service.dispatchers.main()

    fun isConnected() = contentController.service.isInstructionsRead()

    protected fun isOnMainThread(): Boolean {
        // True only when called on the thread that owns the main looper.
        return Looper.getMainLooper().thread == Thread.currentThread()
    }

    /**
     * Delegates to the service's logError. The throwable is optional.
     */
    fun printMessage(message: String, throwable: Throwable? = null) {
        contentController.service.logError(message, throwable)
    }

    /**
     * Runs the API call on the background dispatcher: Success with its result, or Error with the error
     * of what it threw (an HttpException keeps the HTTP message and code). As in the cart's own network
     * flows, the first emission is the result: the screens' one-off events (a channel that hands each
     * event to one collector) then reach the screen that waits for the result, such as the store list
     * that goes on to the home once the basket is created.
     */
    protected fun <T> safeApiFlow(call: suspend () -> T): Flow<Resource<T>> = flow {
        val result: Resource<T> = try {
            Resource.Success(call())
        } catch (t: kotlin.coroutines.cancellation.CancellationException) {
            throw t
        } catch (t: Throwable) {
            printMessage("safeApiFlow failed: ${t.message}", t)
            Resource.Error(FtgCommonUtils.toErrorEntity(t))
        }
        emit(result)
    }.flowOn(backgroundScope)
}
