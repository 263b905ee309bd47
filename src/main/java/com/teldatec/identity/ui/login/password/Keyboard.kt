/*
 * Enumerates two states, Opened and Closed, for a keyboard's visibility.
 */
package com.teldatec.identity.ui.login.password

enum class Keyboard {
    Opened, Closed
}
