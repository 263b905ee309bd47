/*
 * Builds the platform biometric prompt and answers separate questions about the device: whether
 * that prompt exists, whether fingerprint hardware is present, whether fingerprints are enrolled,
 * and whether the fingerprint permission is granted. The checks are stateless and independent, so
 * callers can combine them in any order before calling createPrompt.
 */
package app.auth.biometric

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.cysanex.base.R

object BiometricHelper {

    private fun invokeCallback(biometricCallback: () -> Unit, di: DialogInterface, i: Int) {
        biometricCallback.invoke()
    }

    @TargetApi(28)
    fun createPrompt(
        biometricCallback: () -> Unit,
        context: Context
    ): BiometricPrompt {
        val prompt = BiometricPrompt.Builder(context)
        return prompt.setTitle(context.getString(R.string.fingerprint_prompt_title))
            .setDescription(context.getString(R.string.fingerprint_description))
            .setNegativeButton(context.getString(R.string.cancel), context.mainExecutor, {
                    di, i ->
                invokeCallback(biometricCallback, di, i)
            }
            )
            .build()

    }

    /**
     * API 28 is the level where the platform BiometricPrompt that createPrompt builds becomes
     * available.
     */
    fun supportsBiometricPrompt() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    @SuppressLint("MissingPermission")
    fun isHardwareDetected(context: Context) = FingerprintManagerCompat.from(context).isHardwareDetected

    @SuppressLint("MissingPermission")
    fun hasEnrolledFingerprints(context: Context) = FingerprintManagerCompat.from(context).hasEnrolledFingerprints()
    @TargetApi(Build.VERSION_CODES.M)
    fun hasFingerprintPermission(context: Context) = ContextCompat.checkSelfPermission(context, "android.permission.USE_FINGERPRINT") == PackageManager.PERMISSION_GRANTED
    fun isMarshmallowOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
