package com.teldatec.identity.ui.registration

import actions.ActionScope

/**
 * Stateless action callback that does nothing; one instance serves all callers.
 */
internal object NoOpReceiverListener: Function1<ActionScope, Unit> {
    override fun invoke(scope: ActionScope) {}

}
