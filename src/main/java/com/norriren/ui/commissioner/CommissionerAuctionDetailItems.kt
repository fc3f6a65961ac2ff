/*
 * Turns the auction detail screen's plain values into the State objects that
 * CommissionerAuctionDetailLazyContent takes, and calls the result with this LazyListScope to add
 * the rows. Each value is wrapped in a new, unremembered mutableStateOf, so the states hold only
 * this call's values. New values reach the rows only through a new call. The selected tab goes
 * through SelectedTabState, which reads a fixed index and turns writes into onSelectTab calls.
 * CommissionerPropertyHeaderItem reads the property state to draw the summary card.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norriren.data.models.CommissionerBid
import com.norriren.data.models.CommissionerBidder
import com.norriren.data.models.Property
import com.norriren.ui.theme.gray600
import com.norriren.ui.viewmodel.CommissionerAuctionDetailViewModel
import com.norriren.utils.DateFormatter

/**
 * Rows of the commissioner's auction detail: the screen's current values are handed to
 * [CommissionerAuctionDetailLazyContent] as states, and a tab tap goes back through [onSelectTab].
 */
internal fun LazyListScope.commissionerAuctionDetailItems(
    property: Property?,
    actionMessage: String?,
    viewModel: CommissionerAuctionDetailViewModel,
    actionLoading: Boolean,
    selectedTab: Int,
    onSelectTab: (Int) -> Unit,
    bids: List<CommissionerBid>,
    bidders: List<CommissionerBidder>,
    onNavigateToRegistration: (Long) -> Unit,
) = CommissionerAuctionDetailLazyContent(
    mutableStateOf(property),
    mutableStateOf(actionMessage),
    viewModel,
    mutableStateOf(actionLoading),
    SelectedTabState(selectedTab, onSelectTab),
    mutableStateOf(bids),
    mutableStateOf(bidders),
    onNavigateToRegistration,
)(this)

/** The selected tab as the tab row reads and writes it; writing calls [onSelectTab]. */
private class SelectedTabState(private val tab: Int, private val onSelectTab: (Int) -> Unit) : MutableIntState {
    // The setter stores nothing. With tab 0, writing 2 calls onSelectTab(2), but intValue still
    // reads 0 until a new instance is built with 2.
    override var intValue: Int
        get() = tab
        set(value) = onSelectTab(value)

    // Together with component2, this lets callers destructure the state as (tab, setter).
    override fun component1(): Int = tab

    override fun component2(): (Int) -> Unit = onSelectTab
}

/** Title, place, status, prices and end date of the auction. */
@Composable
internal fun CommissionerPropertyHeaderItem(propertyState: State<Property?>) {
    // Nothing is drawn while the property is null.
    val property = propertyState.value ?: return
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(property.title ?: "", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            // Null parts are skipped, so address "3 rue X" with a null city shows "3 rue X", and
            // both null give an empty line.
            Text(listOfNotNull(property.address, property.city).joinToString(", "), color = gray600)
            Text("Statut : ${property.status ?: "—"}", style = MaterialTheme.typography.bodyMedium)
            // toInt drops decimals, so 250000.9 shows as "250000 €".
            Text("Prix actuel : ${property.displayPrice.toInt()} €", fontWeight = FontWeight.SemiBold)
            property.reservePrice?.let { Text("Prix de réserve : ${it.toInt()} €", style = MaterialTheme.typography.bodyMedium) }
            if (property.auctionEndDate != null) {
                // The end date line appears only when a date is set.
                Text("Fin : ${DateFormatter.formatDateTime(property.auctionEndDate)}", color = gray600)
            }
        }
    }
}
