package start

import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (not part of the test suite: its name ends in neither Test nor Tests):
 *   mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false [-Drobolectric.graphicsMode=NATIVE]
 * Starts the backend stand-in, launches the manifest's launcher through the Application, lets it
 * go on to the home screen, prints the texts the screen shows, and with native graphics (x86) writes
 * the screen to target/start/home.png.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            val backend = StartBackend.shared()
            println("backend stand-in: ${backend.baseUrl()}")
        }
    }

    @Test
    fun start() {
        val backend = StartBackend.shared()
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { StartRun.texts(it).containsAll(StartTest.homeTexts("category-circle")) }
        )
        StartRun.idle()
        println("screen: ${home.javaClass.name}")
        println("backend requests: ${backend.requests()}")
        StartRun.texts(home).forEach { println("  | $it") }
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val png = File(System.getProperty("start.png", "target/start/home.png"))
            StartRun.writePng(home, png)
            println("screen written to ${png.path}")
        }
    }
}
