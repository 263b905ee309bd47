package environment

import collections.toImmutableList
import app.config.env.Environment2

/**
 * Builds one entry per environment and flavour pair, in enum order. An environment with no
 * flavours adds nothing.
 */
fun getEnvironmentConfigs(): List<EnvironmentData> {
    return Environment2.values().toList().flatMap { environment ->
        environment.flavours.map {
            EnvironmentData(environment, it)
        }
    }.toImmutableList()
}
