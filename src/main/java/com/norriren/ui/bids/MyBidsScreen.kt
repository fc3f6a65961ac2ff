/*
 * Lists the current user's bids. loadMyBids is triggered once when the screen enters composition,
 * and the bids and isLoading flows are collected into a LazyColumn of cards. While the list is
 * empty, a single extra row shows either a spinner or an empty message. A tap on a card or on its
 * status chip passes the bid's propertyId to onPropertyClick.
 */
package com.norriren.ui.bids

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.ui.components.NorrirenTopAppBar
import com.norriren.ui.theme.Gray600
import com.norriren.ui.theme.blue600
import com.norriren.utils.DateFormatter
import com.norriren.ui.viewmodel.MyBidsViewModel

/** Mes offres : chaque enchère placée, son montant, sa date et son statut ; un appui ouvre le bien. */
@Composable
fun MyBidsScreen(
    onNavigateBack: () -> Unit,
    onPropertyClick: (Long) -> Unit,
    viewModel: MyBidsViewModel = hiltViewModel(),
) {
    val bids by viewModel.bids.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()

    // The Unit key runs this only when the screen enters composition, not on every recomposition.
    LaunchedEffect(Unit) { viewModel.loadMyBids() }

    Scaffold(
        topBar = { NorrirenTopAppBar(title = "Mes offres", showBackButton = true, onBackClick = onNavigateBack) }
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(16.dp)) {
            // Adds at most one row. The spinner shows only when loading with no bids, so a reload
            // with bids already listed shows no spinner. The empty message shows when not loading
            // and the list is empty.
            when {
                isLoading && bids.isEmpty() -> item {
                    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                }
                bids.isEmpty() -> item { Text("Vous n'avez placé aucune offre.") }
            }
            // A bid without an id falls back to its hashCode as the list key.
            items(bids, key = { it.id ?: it.hashCode().toLong() }) { bid ->
                Card(Modifier.fillMaxWidth().padding(vertical = 6.dp).clickable { onPropertyClick(bid.propertyId) }) {
                    Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text("Bien n°${bid.propertyId}", style = MaterialTheme.typography.titleMedium)
                            // Converting to Long drops the fractional part, so 1500.75 shows as
                            // "1500 €".
                            Text("${bid.amount.toLong()} €", fontWeight = FontWeight.Bold, color = blue600)
                            Text(DateFormatter.formatDateTime(bid.bidDate), style = MaterialTheme.typography.bodySmall, color = Gray600)
                        }
                        // The chip shows the status string as received and opens the same property
                        // as the card.
                        AssistChip(onClick = { onPropertyClick(bid.propertyId) }, label = { Text(bid.status) })
                    }
                }
            }
        }
    }
}
