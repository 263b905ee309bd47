/*
 * Wraps the activity's result registry in an Observable. Each subscription checks every
 * permission, emits the granted ones at once, then registers a launcher and asks for the rest in
 * one system prompt. The callback emits one result for each permission that was asked for, then
 * completes.
 */
package permissions

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

/**
 * Asks for runtime permissions from an activity and reports one [Permission] a permission
 * asked for. Permissions already granted are reported at once, without a prompt.
 */
class PermissionRequester(private val activity: FragmentActivity) {

    fun request(vararg permissions: String): Observable<Permission> = Observable.create { emitter ->
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // The granted permissions are emitted before the prompt is shown, so they always come
        // first in the stream.
        permissions.filter { it !in missing }.forEach { emitter.onNext(Permission(it, true, false)) }
        if (missing.isEmpty()) {
            emitter.onComplete()
            return@create
        }
        // The emitter's identity hash is part of the key, so two requests open at the same time
        // for the same permissions register under different keys.
        val key = "permissions-" + missing.joinToString(",") + "-" + System.identityHashCode(emitter)
        val launcher = activity.activityResultRegistry.register(
            key,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            missing.forEach { name ->
                val granted = results[name] == true
                // The rationale flag is only looked up for a refused permission. A granted one
                // always reports false.
                emitter.onNext(
                    Permission(
                        name,
                        granted,
                        !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name)
                    )
                )
            }
            emitter.onComplete()
        }
        // Disposing the subscription unregisters the launcher, which removes its callback from the
        // registry.
        emitter.setCancellable { launcher.unregister() }
        launcher.launch(missing.toTypedArray())
    }
}
