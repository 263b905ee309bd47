package environment

import config.EnvFlavour
import app.config.env.Environment2

/**
 * With no arguments this is the production environment with the production flavour.
 */
data class EnvironmentData(
    val environment: Environment2 = Environment2.PRODUCTION,
    val envFlavour: EnvFlavour = EnvFlavour.PROD
)
