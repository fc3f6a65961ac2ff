/*
 * Sets the shared tab index to 1, which selects the bidders tab in AuctionTabs.
 */
package com.norriren.ui.commissioner

import androidx.compose.runtime.MutableIntState

internal fun SelectBiddersTabAction(selectedTab: MutableIntState) {
                            selectedTab.intValue = 1
}
