/*
 * Holds one share id string in the mutable property link_share_id.
 */
package com.jalladex.carrefouruae.data.model.loyalty.transaction.history.share

data class ShareId (var link_share_id:String)
