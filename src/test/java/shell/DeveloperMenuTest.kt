package shell

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import environment.EnvironmentToggleFragment
import app.config.env.Environment
import app.config.env.EnvironmentResolver
import feature.FeatureActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.AppSession
import testsupport.JobRun
import java.security.Permission

/**
 * The developer menu: its environment sheet switches to the testing environment and its QA flavour, kept
 * where the app reads them (the API headers' flavour; the sheet, opened again, has it chosen), and the app
 * closes as the sheet does (exitProcess, which this test's security manager keeps from ending the test JVM).
 * Launched by class: the More menu's row that opens it (the help section's environment row, MoreFragment) is
 * only added while DisabledFlag.isEnabled, which is false in this build.
 */
@RunWith(RobolectricTestRunner::class)
class DeveloperMenuTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theChosenEnvironmentIsKeptAndTheAppCloses() {
        JobRun.prepare()
        JobRun.countryChosen()
        val exits = ArrayList<Int>()
        val choice = "Environment : Testing\nFlavour : QA"
        // The sheet's exit runs on the main thread (and Crashlytics' exit for the exception that stops it on a
        // coroutine worker thread); both are refused for the rest of this test class's JVM (Surefire forks one a
        // class).
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                val thread = Thread.currentThread()
                if (thread != Looper.getMainLooper().thread && !thread.name.startsWith("DefaultDispatcher-worker")) return
                synchronized(exits) { exits.add(status) }
                throw SecurityException("the app exits")
            }
        })
        val intent = Intent(RuntimeEnvironment.getApplication(), FeatureActivity::class.java)
        val menu = JobRun.runUntil(JobRun.launch(intent)) { texts(sheet(it)).contains(choice) }
        assertTrue(tap(sheet(menu), choice))
        JobRun.runUntil(menu) { selected(sheet(it)) == listOf(choice) }
        assertTrue(tap(sheet(menu), "Change Environment"))
        JobRun.runUntil(menu) { synchronized(exits) { exits.isNotEmpty() } }
        assertEquals(listOf(0), synchronized(exits) { exits.take(1) })
        val preferences = AppSession.getInstance().baseSharedPreferences
        assertEquals("QA", preferences.envFlavourConfig)
        assertEquals(Environment.TESTING, EnvironmentResolver.resolveEnvironment(preferences.primaryEnvironmentConfig.orEmpty()))
        val again = JobRun.runUntil(JobRun.launch(Intent(RuntimeEnvironment.getApplication(), FeatureActivity::class.java))) {
            texts(sheet(it)).contains(choice)
        }
        assertEquals(listOf(choice), selected(sheet(again)))
    }

    /** The environment sheet's semantics (its dialog's Compose root), once it shows. */
    private fun sheet(activity: android.app.Activity): SemanticsNode? {
        val view = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag(EnvironmentToggleFragment.getLogTag())?.view
        return ((view as? ViewGroup)?.getChildAt(0) as? RootForTest)?.semanticsOwner?.unmergedRootSemanticsNode
    }

    /** The texts of the chosen row (a selectable row and its radio button both hold the choice). */
    private fun selected(node: SemanticsNode?): List<String> = if (node == null) emptyList() else
        ((if (node.config.getOrNull(SemanticsProperties.Selected) == true) texts(node) else emptyList()) +
            node.children.flatMap { selected(it) }).distinct()

    private fun texts(node: SemanticsNode?): List<String> = if (node == null) emptyList() else
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /** Taps the innermost clickable node that holds [text]. */
    private fun tap(root: SemanticsNode?, text: String): Boolean {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val target = root?.let { all(it) }?.lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }
        return target?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }
}
