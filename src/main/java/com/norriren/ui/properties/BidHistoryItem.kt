/*
 * Shows a card listing a property's bids, newest first, with a divider between neighbouring
 * entries and a placeholder line when there are none. The bid list arrives as Compose State and is
 * read during composition, so the card recomposes whenever that state holds a new list.
 */
package com.norriren.ui.properties

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.norriren.data.models.Bid
import com.norriren.ui.theme.Gray600
import com.norriren.utils.DateFormatter

import java.time.ZoneId

class BidHistoryItem(
    private val bids: State<List<Bid>>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // The card gets 16dp outer padding and the column 20dp inner padding, with 12dp between
        // the title, the bid entries and the dividers.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp),
            content = { Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
                content = {
                    Text(
                        text = "Historique des enchères",
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.Bold,
                    )
                    if (bids.value.isNotEmpty()) {
                        // Newest bids first; bids without a parsable date count as 0
                        val sortedBids = bids.value.sortedByDescending { bid ->
                            bid.bidDate?.let { DateFormatter.parseToLocalDateTime(it) }
                                ?.atZone(ZoneId.systemDefault())
                                ?.toInstant()?.toEpochMilli() ?: 0L
                        }

                        // sortedByDescending is stable, so bids that share a key, such as several
                        // falling back to 0, keep their order from the original list.
                        sortedBids.forEachIndexed { index, bid ->
                            BidItem(bid = bid)
                            // With three bids, dividers follow indices 0 and 1 only, so none
                            // trails the last entry; a single bid gets no divider.
                            if (index < sortedBids.size - 1) {
                                // The divider's own 8dp vertical padding adds to the column's 12dp
                                // spacing on both sides.
                                HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                            }
                        }
                    } else {
                        // This branch shows only when the list is empty, so the card keeps its
                        // title and never collapses to nothing.
                        Text(
                            text = "Aucune enchère pour le moment",
                            style = MaterialTheme.typography.bodyMedium,
                            color = Gray600,
                            modifier = Modifier.padding(vertical = 8.dp),
                        )
                    }
                },
            ) },
        )
    }
}
