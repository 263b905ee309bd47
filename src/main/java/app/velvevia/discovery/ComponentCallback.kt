/*
 * Declares one factory method that returns a Fragment; ComponentAdapter passes implementations to
 * its video holders.
 */
package app.velvevia.discovery

import androidx.fragment.app.Fragment

interface ComponentCallback {
    fun createFragment() : Fragment
}
