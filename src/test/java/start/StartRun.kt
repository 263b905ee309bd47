package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.FileOutputStream
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * The program's start under Robolectric: launches the manifest's launcher activity (the Application
 * named in the manifest is already created), follows the activities it starts until the home shell
 * shows, and reads what the screen shows.
 */
object StartRun {

    /** The launcher activity that the manifest declares (action MAIN, category LAUNCHER). */
    fun launcherIntent(): Intent {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val resolved = context.packageManager.queryIntentActivities(intent, 0)
        check(resolved.isNotEmpty()) { "the manifest declares no launcher activity" }
        val info = resolved[0].activityInfo
        return intent.setClassName(info.packageName, info.name)
    }

    /**
     * Starts the launcher and goes on through each activity it starts, until [isHome] holds for the
     * resumed activity and [ready] for its screen, or until timeoutMs passes. Returns the last
     * activity.
     */
    fun startToHome(
        isHome: (Activity) -> Boolean,
        ready: (Activity) -> Boolean,
        timeoutMs: Long = 30_000,
        user: (Activity) -> Unit = ::userChoices
    ): Activity {
        ShadowChoreographer.setPaused(true)
        touchMode()
        connectNetwork()
        // Compose's frames (its recompositions) on this test's Choreographer: bound later in the run, its
        // frame callback waited for a vsync that never came, and Compose content kept its first, empty size
        testsupport.JobRun.composeOnThisTestsChoreographer()
        val controllers = ArrayList<ActivityController<out Activity>>()
        var current = launch(launcherIntent(), controllers)
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            idle()
            val next = shadowOf(current).peekNextStartedActivity()
                ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null && next.component != null) {
                shadowOf(current).nextStartedActivity
                finishFinished(controllers)
                current = launch(next, controllers)
                continue
            }
            if (isHome(current) && ready(current)) return current
            user(current)
            Thread.sleep(50)
        }
        return current
    }

    /**
     * Destroys the launched activities that have finished (as the system does with a finished
     * activity behind the one it starts), so that what they registered in the app ends with them.
     */
    fun finishFinished(controllers: List<ActivityController<out Activity>>) {
        for (controller in controllers) {
            val activity = controller.get()
            if (activity.isFinishing && !activity.isDestroyed) controller.pause().stop().destroy()
        }
    }

    /** The country that the start's user picks on the first launch's country list. */
    var country = "United Arab Emirates"

    /**
     * What a user does on the way to the home screen: on the first launch's country list, taps
     * [country]; on the language screen, confirms the language that it offers.
     */
    fun userChoices(activity: Activity) {
        if (activity.javaClass.simpleName != "CountryAndLanguageSelectorActivity" || activity === confirmedIn) return
        val confirm = activity.findViewById<View>(com.teldatec.identity.R.id.btn_confirm)
        if (confirm != null && confirm.isShown && confirm.isEnabled) {
            confirmedIn = activity
            confirm.performClick()
            return
        }
        tapText(activity.window.decorView, country)
    }

    /** The country choice whose Confirm the user has tapped: a user taps it once. */
    private var confirmedIn: Activity? = null

    /** Taps the clickable view that holds a shown text [text]; true when one was tapped. */
    fun tapText(view: View, text: String, clickable: View? = null): Boolean {
        if (!view.isShown) return false
        val target = if (view.isClickable) view else clickable
        if (view is TextView && view.text?.toString() == text && target != null) return target.performClick()
        if (view is ViewGroup) for (i in 0 until view.childCount) if (tapText(view.getChildAt(i), text, target)) return true
        return false
    }

    /**
     * The touch mode that a phone's windows start in when the user taps the app's icon (Robolectric's
     * windows start without it, so a window's first traversal hands focus to its first focusable view).
     */
    fun touchMode() {
        Class.forName("org.robolectric.shadows.ShadowWindowManagerGlobal")
            .getDeclaredMethod("setInTouchMode", Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }
            .invoke(null, true)
    }

    /**
     * The host's network as a device on Wi-Fi has it: Robolectric's default active network lacks the
     * internet capability, so the app would take itself for offline and ask nothing of the backend.
     */
    fun connectNetwork() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** The activities the runs launched, in order (simple class names). */
    val launched = ArrayList<String>()

    private fun launch(intent: Intent, controllers: MutableList<ActivityController<out Activity>>): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        println("start: ${type.simpleName}")
        launched.add(type.simpleName)
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers.add(controller)
        return controller.get()
    }

    /**
     * Runs the main looper for a bounded stretch of its clock, frame by frame, and lets the network
     * threads answer in between. A plain idle() never returns while an infinite Compose animation runs
     * (each frame posts the next), so the Choreographer is paused: a frame comes only as the clock
     * steps on.
     */
    fun idle(frames: Int = 10) {
        ShadowChoreographer.setPaused(true)
        repeat(frames) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            traverse()
            Thread.sleep(5)
        }
    }

    /**
     * Runs the traversal that each window has scheduled and that no frame reached: with the
     * Choreographer paused, Robolectric keeps one next-vsync time for all display event receivers
     * and hands the vsync to the first that sees the clock pass it, so a newly added window's
     * traversal may wait for good. ViewRootImpl.doTraversal() is what its frame callback would run
     * (attach, measure, layout), and it does nothing once the traversal has run.
     */
    fun traverse() {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val roots = global.getDeclaredField("mRoots").apply { isAccessible = true }.get(instance) as List<*>
        val impl = Class.forName("android.view.ViewRootImpl")
        val scheduled = impl.getDeclaredField("mTraversalScheduled").apply { isAccessible = true }
        val doTraversal = impl.getDeclaredMethod("doTraversal").apply { isAccessible = true }
        for (root in ArrayList(roots)) if (root != null && scheduled.getBoolean(root)) doTraversal.invoke(root)
    }

    /** Every text the screen shows, in layout order: the views' texts and the Compose texts. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        collect(activity.window.decorView, out)
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) out.add(view.text.toString())
        if (view is RootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) out.add(it.text) }
        node.children.forEach { collect(it, out) }
    }

    /** Draws the screen into a PNG (needs Robolectric's native graphics). */
    fun writePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
