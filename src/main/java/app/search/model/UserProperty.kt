package app.search.model

/**
 * A property of the user that analytics attaches to every later event, e.g. the loyalty member id.
 */
class UserProperty(val name: String, val value: String?)
