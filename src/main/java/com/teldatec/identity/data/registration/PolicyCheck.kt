/*
 * Maps policy acceptance to the single-letter flag y or n.
 */
package com.teldatec.identity.data.registration

enum class PolicyCheck(val value: String) {
    Yes("y"),
    NO("n")
}
