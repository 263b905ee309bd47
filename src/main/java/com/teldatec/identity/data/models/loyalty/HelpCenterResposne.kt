/*
 * Top-level holder whose contactusinfo property nests the ContactUsInfo option list.
 */
package com.teldatec.identity.data.models.loyalty

data class HelpCenterResposne(
    val contactusinfo: ContactUsInfo
)
