/*
 * Resolves a tap on the terms text by offset. The first string annotation found there is compared
 * against the two tags, which selects the terms-and-conditions callback or the privacy-policy
 * callback.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.ui.text.AnnotatedString

internal class TermsAndPrivacyTextClickListener(
    private val termAndConditionAnnotatedString: AnnotatedString,
    private val termAndConditionTag: String,
    private val carrefourTermAndConditionListener: () -> Unit,
    private val privacyPolicyTag: String,
    private val carrefourPrivacyPolicyListener: () -> Unit,
    ) : Function1<Int, Unit> {
    override fun invoke(offset: Int) {
        // The range offset..offset returns the annotations at the tapped position. If there are
        // none, the tap is ignored, and an unknown tag also triggers nothing.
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
