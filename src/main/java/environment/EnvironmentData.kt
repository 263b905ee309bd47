/*
 * Pairs an environment with a flavour, defaulting to production.
 */
package environment

import config.EnvFlavour
import app.config.env.Environment

data class EnvironmentData(
    val environment: Environment = Environment.PRODUCTION,
    val envFlavour: EnvFlavour = EnvFlavour.PROD
)
