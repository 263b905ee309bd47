/*
 * Base activity that builds its dependency component lazily from the session's base component and
 * injects itself with it. It also shows a dimmed, non-cancellable loader dialog while work runs.
 * The component is built once, on the first call to provideComponent or initDagger, and both use
 * that same instance. showProgress keeps at most one dialog and falls back to the parent's
 * progress when the dialog cannot be made.
 */
package ftg.ui

import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.di.ComponentHolder
import session.AppSession
import app.ui.base.ComponentProvider
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefouruae.zalnetix.di.component.DaggerFtgComponent
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent
import com.cysanex.base.utils.ImageUtils

abstract class FtgActivity : ComponentProvider(), ComponentHolder<FtgComponent> {

    private val componentLazy = lazy {
        DaggerFtgComponent.builder().baseComponent(AppSession.getInstance().getBaseComponent()).build()
    }

    private var progressDialog: AlertDialog? = null

    private val ftgComponent by componentLazy

    final override fun provideComponent(): FtgComponent {
        return ftgComponent
    }

    final override fun initDagger() {
        inject(ftgComponent)
    }

    /**
     * Creates a customized progress dialog with a transparent background,
     * a custom layout (`view_progressbar.xml`), and a non-cancellable state.
     *
     * @return the configured [AlertDialog] instance, or null if creation fails.
     */
    private fun createProgressDialog(): AlertDialog? {
        return try {
            val view = LayoutInflater.from(this).inflate(R.layout.view_progressbar, null)
            ImageUtils.loadMafLoader(this, view.findViewById<ImageView>(R.id.maf_loaderview))

            val dialog = AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .create()

            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.setDimAmount(0.2f)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            dialog
        } catch (e: Exception) {
            null
        }
    }

    override fun showProgress() {
        try {
            // Without this guard, a second call while the loader is visible would replace the
            // showing dialog with a new one.
            if (progressDialog?.isShowing == true) return
            progressDialog?.dismiss()
            progressDialog = createProgressDialog()
            // A null dialog, from a failed creation, uses the parent's loader instead.
            progressDialog?.show() ?: super.showProgress()
        } catch (e: Exception) {
            progressDialog = null
            super.showProgress()
        }
    }

    override fun hideProgress() {
        // The parent's loader is hidden too, since showProgress may have fallen back to it instead
        // of this dialog.
        progressDialog?.dismiss()
        progressDialog = null
        super.hideProgress()
    }
}
