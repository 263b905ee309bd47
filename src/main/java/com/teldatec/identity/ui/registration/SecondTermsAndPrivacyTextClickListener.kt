/*
 * Maps a tap offset in the terms text to a callback. The first string annotation at that offset
 * picks either the terms-and-conditions listener or the privacy-policy listener by tag.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.ui.text.AnnotatedString

internal class SecondTermsAndPrivacyTextClickListener(
    private val termAndConditionAnnotatedString: AnnotatedString,
    private val termAndConditionTag: String,
    private val carrefourTermAndConditionListener: () -> Unit,
    private val privacyPolicyTag: String,
    private val carrefourPrivacyPolicyListener: () -> Unit,
    ) : Function1<Int, Unit> {
    override fun invoke(offset: Int) {
        // Querying offset..offset returns the annotations at that position. If there are none, the
        // result is null and the tap is ignored, as is any tag matching neither name.
        val annotation = termAndConditionAnnotatedString.getStringAnnotations(offset, offset).firstOrNull()

        if (annotation != null) {
            val tag = annotation.item
            // Handling the click on the terms and conditions tag
            if (tag == termAndConditionTag) {
                carrefourTermAndConditionListener()
            }
            // Handling the click on the privacy policy tag
            else if (tag == privacyPolicyTag) {
                carrefourPrivacyPolicyListener()
            }
        }
    }
}
