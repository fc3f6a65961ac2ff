/*
 * Sets the shared tab index to 0, which selects the bids tab in AuctionTabs.
 */
package com.norriren.ui.commissioner

import androidx.compose.runtime.MutableIntState

internal fun SelectBidsTabAction(selectedTab: MutableIntState) {
                            selectedTab.intValue = 0
}
