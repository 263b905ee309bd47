/*
 * Forwards start and stop calls to the view model, which owns both the polling subscription and
 * the eligibility check.
 */
package app.fendemex.availability

// 🔸 Starts and stops availability polling
class FendeMexAvailabilityController(
    private val viewModel: FendeMexAvailabilityViewModel
) {
    fun start() {
        viewModel.startAvailabilityPolling()
    }

    fun stop() {
        viewModel.stopAvailabilityPolling()
    }
}
