/*
 * Declares three injector factories: buildPresenter and buildExpressOrderInjector each take a
 * module, and buildRepository takes none.
 */
package app.di7

import basemodule.ExpressOrderModule
import app.di9.AppInjector
import app.di9.FeatureInjector
import app.di9.NowOrderModule

interface DependencyGraph {

    fun buildPresenter(module: NowOrderModule): FeatureInjector

    fun buildExpressOrderInjector(module: ExpressOrderModule): ExpressOrderInjector

    fun buildRepository(): AppInjector
}
