package app.common

/** The text value "true" that analytics parameters carry, e.g. the "ga4" flag of an event. */
const val VALUE_TRUE = "true"
