/*
 * Lists every pairing of an environment with one of its flavours as an immutable list.
 */
package environment

import kotlinx.collections.immutable.toImmutableList
import app.config.env.Environment
import config.flavours

fun getEnvironmentConfigs(): List<EnvironmentData> {
    // Entries follow enum order, then each environment's flavour order; an environment with two
    // flavours yields two entries.
    return Environment.values().toList().flatMap { environment ->
        environment.flavours.map {
            EnvironmentData(environment, it)
        }
    }.toImmutableList()
}
