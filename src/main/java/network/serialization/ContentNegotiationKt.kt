package network.serialization

import kotlinx.serialization.json.Json
import io.ktor.http.ContentType
import io.ktor.serialization.Configuration
import io.ktor.serialization.kotlinx.serialization

// Json configuration used when no instance is passed in
private val defaultJson = Json {
    encodeDefaults = true
    isLenient = true
    allowSpecialFloatingPointValues = true
    allowStructuredMapKeys = true
    prettyPrint = false
    useArrayPolymorphism = false
}

/**
 * Install JSON content negotiation.
 */
fun Configuration.install(
    json: Json = defaultJson,
    contentType: ContentType = ContentType.Application.Json
) {
    // Registers json for contentType; callers can override either, otherwise the defaults above
    // apply.
    this.serialization(contentType, json)
}
