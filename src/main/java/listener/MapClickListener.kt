package listener

import app.store.Stores

/** What a store card on the in-store map does when the user sets that store as theirs. */
interface MapClickListener {
    fun onStoreClick(store: Stores)
}
