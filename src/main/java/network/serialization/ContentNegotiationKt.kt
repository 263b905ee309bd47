package network.serialization

import kotlinx.serialization.json.Json
import ol0.b_2
import ql0.a_2
import rl0.a

// Json configuration used when no instance is passed in
private val defaultJson = Json {
    e(true)
    g(true)
    c(true)
    d(true)
    h(false)
    i(false)
}

/**
 * Install JSON content negotiation.
 */
fun a_2.install(
    json: Json = defaultJson,
    contentType: b_2 = b_2.a_2.a()
) {
    // Registers json for contentType; callers can override either, otherwise the defaults above
    // apply.
    this.a(contentType, json)
}
