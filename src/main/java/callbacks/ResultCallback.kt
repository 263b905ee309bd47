/*
 * Callback contract that hands a loaded Stores value back through onResult.
 */
package callbacks

import app.store.Stores

interface ResultCallback {
    fun onResult(store : Stores)
}
