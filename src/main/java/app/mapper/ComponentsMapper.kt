package app.mapper

/**
 * The CMS components mapper that [app.di2.ServiceProvidersModule] provides; nothing injected from
 * that module calls a member of it.
 */
class ComponentsMapper
