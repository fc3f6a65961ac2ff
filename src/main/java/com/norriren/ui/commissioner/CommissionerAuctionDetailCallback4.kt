/*
 * Stateless no-argument callback object; calling it has no effect at all.
 */
package com.norriren.ui.commissioner

internal object CommissionerAuctionDetailCallback4 : Function0<Unit> {
    override fun invoke() {
        // no-op
    }
}
