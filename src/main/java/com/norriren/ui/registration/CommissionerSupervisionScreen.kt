package com.norriren.ui.registration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.data.models.CommissionerSupervisionProperty
import com.norriren.ui.theme.gray600
import com.norriren.ui.viewmodel.AuctionRegistrationViewModel
import com.norriren.utils.DateFormatter

/**
 * Demandes de supervision des agences : accepter permet à l'agence de publier l'annonce ; refuser
 * ouvre un motif facultatif sous la carte concernée.
 */
@Composable
fun CommissionerSupervisionScreen(
    onNavigateBack: () -> Unit,
    viewModel: AuctionRegistrationViewModel = hiltViewModel()
) {
    val requests by viewModel.supervisionRequests.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    // The card whose reject form is open, and the reason typed there.
    val rejectId = remember { mutableStateOf<Long?>(null) }
    val rejectReason = remember { mutableStateOf("") }

    LaunchedEffect(Unit) {
        viewModel.loadSupervisionRequests()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Demandes de supervision") },
                navigationIcon = { CommissionerSupervisionBackButton(onNavigateBack)() },
                actions = {
                    IconButton(onClick = LoadSupervisionRequestsAction(viewModel)) {
                        Icon(Icons.Default.Refresh, contentDescription = "Actualiser")
                    }
                }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            error?.let { message -> item { Text(message, color = MaterialTheme.colorScheme.error) } }
            if (requests.isEmpty() && !isLoading) {
                item { Text("Aucune demande de supervision en attente.", color = gray600) }
            }
            items(requests, key = { CommissionerPropertyIdOrZero()(it) }) { item ->
                SupervisionRequestCard(item, viewModel, rejectId, rejectReason, isLoading)
            }
        }
    }
}

@Composable
private fun SupervisionRequestCard(
    item: CommissionerSupervisionProperty,
    viewModel: AuctionRegistrationViewModel,
    rejectId: MutableState<Long?>,
    rejectReason: MutableState<String>,
    isLoading: Boolean
) {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(item.title ?: "", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Text(listOfNotNull(item.address, item.city).joinToString(", "), color = gray600)
            item.agencyName?.let { Text("Agence : $it", style = MaterialTheme.typography.bodyMedium) }
            if (item.auctionStartDate != null || item.auctionEndDate != null) {
                Text(
                    "Vente du ${DateFormatter.formatDate(item.auctionStartDate)} au ${DateFormatter.formatDate(item.auctionEndDate)}",
                    style = MaterialTheme.typography.bodySmall,
                    color = gray600
                )
            }
            if (rejectId.value != null && rejectId.value == item.propertyId) {
                OutlinedTextField(
                    value = rejectReason.value,
                    onValueChange = SetRejectReasonAction(rejectReason),
                    label = { Text("Motif du refus (facultatif)") },
                    modifier = Modifier.fillMaxWidth()
                )
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    Button(onClick = RejectSupervisionAction(item, viewModel, rejectReason, rejectId), enabled = !isLoading) {
                        Text("Confirmer le refus")
                    }
                    TextButton(onClick = ResetRejectFormAction(viewModel, rejectId, rejectReason)) { Text("Annuler") }
                }
            } else {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    Button(onClick = AcceptSupervisionAction(item, viewModel), enabled = !isLoading) { Text("Accepter") }
                    OutlinedButton(onClick = SetRejectIdFromItemAction(item, rejectId), enabled = !isLoading) { Text("Refuser") }
                }
            }
        }
    }
}
