/*
 * A closed set of fixed character counts: one, two or six.
 */
package com.teldatec.identity.ui.login.widgets

sealed class CharLength(val value: Int) {
    data object ONE : CharLength(1)
    data object TWO : CharLength(2)
    data object SIX : CharLength(6)
}
