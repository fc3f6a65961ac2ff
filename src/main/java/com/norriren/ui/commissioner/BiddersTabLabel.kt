/*
 * Labels the bidders tab with the number of bidders, so a list of five reads "Enchérisseurs (5)".
 */
package com.norriren.ui.commissioner

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.norriren.data.models.CommissionerBidder

@Composable
internal fun BiddersTabLabel(bidders: State<List<CommissionerBidder>>) {
                            Text("Enchérisseurs (${bidders.value.size})")
}
