package com.teldatec.identity.domain.registration

/** The customer's title as the registration sends it. */
enum class TitleConstants(val value: String) {
    None(""),
    Mr("mr"),
    Mrs("mrs"),
    MissOrMs("ms"),
}
