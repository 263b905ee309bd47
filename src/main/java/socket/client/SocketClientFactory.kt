/*
 * Builds a SocketClientViewModel from the given application and scheduler provider.
 */
package socket.client

import android.app.Application
import com.cysanex.base.utils.SchedulerProvider

class SocketClientFactory {
    fun createSocketClient(app: Application, scheduler: SchedulerProvider): SocketClientViewModel {
        return SocketClientViewModel(app, scheduler)
    }
}
