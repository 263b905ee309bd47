/*
 * Models the keyboard as either opened or closed, with no other states.
 */
package com.teldatec.identity.ui.registration

internal enum class Keyboard {
    Opened, Closed
}
