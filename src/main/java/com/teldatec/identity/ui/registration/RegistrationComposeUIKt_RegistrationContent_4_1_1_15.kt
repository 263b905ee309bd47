/*
 * A single shared string handler whose empty body ignores its argument.
 */
package com.teldatec.identity.ui.registration

internal object RegistrationComposeUIKt_RegistrationContent_4_1_1_15 : (String) -> Unit {
	override fun invoke(it: String) {
	}

}
