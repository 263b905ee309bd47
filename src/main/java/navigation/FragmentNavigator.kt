package navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Puts a screen's fragments into its containers. The first fragment of a container is its root;
 * a fragment added over another one goes on the back stack (under its tag), so back returns to the
 * one below. Replacing keeps no back stack entry.
 */
object FragmentNavigator {

    @JvmStatic
    @JvmOverloads
    fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, containerId: Int, tag: String? = null) {
        addFragment(fragmentManager, fragment, containerId, 0, 0, tag)
    }

    @JvmStatic
    fun addFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        containerId: Int,
        enterAnim: Int,
        exitAnim: Int,
        tag: String?
    ) {
        val stacked = fragmentManager.findFragmentById(containerId) != null
        val transaction = fragmentManager.beginTransaction()
            .setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim)
            .add(containerId, fragment, tag)
        if (stacked) transaction.addToBackStack(tag)
        transaction.commit()
    }

    @JvmStatic
    @JvmOverloads
    fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment, containerId: Int, tag: String? = null) {
        replaceFragment(fragmentManager, fragment, containerId, 0, 0, tag)
    }

    @JvmStatic
    fun replaceFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        containerId: Int,
        enterAnim: Int,
        exitAnim: Int,
        tag: String?
    ) {
        fragmentManager.beginTransaction()
            .setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim)
            .replace(containerId, fragment, tag)
            .commit()
    }

    /**
     * Turns on the activity's up arrow in its support action bar (set before); the screen handles
     * android.R.id.home as back.
     */
    @JvmStatic
    fun setupActionBar(activity: AppCompatActivity) {
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
