/*
 * Callback that passes its fixed plan type to the subscribe function.
 */
package com.norriren.ui.agency

class SubscribePlanAction(
    private val onSubscribe: (String) -> Unit,
    private val planType: String
) : Function0<Unit> {
    override fun invoke() {
        onSubscribe(planType)
    }
}
