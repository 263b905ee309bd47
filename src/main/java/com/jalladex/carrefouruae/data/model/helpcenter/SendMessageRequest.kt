/*
 * Request body with seven non-null fields covering contact details, the topic type and id, and the
 * issue text.
 */
package com.jalladex.carrefouruae.data.model.helpcenter

data class SendMessageRequest(
        val name: String,
        val mobileNumber: String,
        val email: String,
        val topicType: String,
        val topicId: Int,
        val issueText: String,
        val type: String
)
