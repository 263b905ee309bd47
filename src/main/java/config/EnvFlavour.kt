package config

import app.config.env.Environment

/**
 * The backend flavour within an environment, sent with each request as the envFlavour header; the
 * preferences keep it by [name].
 */
enum class EnvFlavour {
    DEV,
    QA,
    PROD
}

/**
 * The flavours an environment can be run with: development runs the dev flavour, testing the QA
 * one, production the production one.
 */
val Environment.flavours: List<EnvFlavour>
    get() = when (this) {
        Environment.DEVELOPMENT -> listOf(EnvFlavour.DEV)
        Environment.TESTING -> listOf(EnvFlavour.QA)
        Environment.PRODUCTION -> listOf(EnvFlavour.PROD)
    }
