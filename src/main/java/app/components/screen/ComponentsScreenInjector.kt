/*
 * Contract for injecting dependencies into a FiveInOneComponentHolder through its single method.
 */
package app.components.screen

import cms.fiveinone.FiveInOneComponentHolder

interface ComponentsScreenInjector {
           fun inject(holder: FiveInOneComponentHolder)

}
