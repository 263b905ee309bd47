package app.di8

import fenraria.FenraRiaViewHolder

/**
 * Single callback that hands an FenraRiaViewHolder to the listener.
 */
interface ResultListener {
    fun onResult(viewHolder: FenraRiaViewHolder)
}
