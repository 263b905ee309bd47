package com.jalladex.carrefouruae.api.model.sns

/** How often a subscription delivers; value is the form the subscription API reads and answers. */
enum class Frequency(val value: String) {
    Weekly("WEEKLY"),
    Monthly("MONTHLY")
}
