/*
 * Non-null deep link, image URL and share-icon visibility flag for sharing.
 */
package com.jalladex.persistence.data.switchcountry

data class InstoreSocialShareURL(
    val deepLinkURL: String,
    val shouldShowShareIcon: Boolean,
    val imageURL: String
)
