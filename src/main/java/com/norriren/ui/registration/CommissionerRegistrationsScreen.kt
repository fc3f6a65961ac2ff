package com.norriren.ui.registration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.data.models.AuctionRegistration
import com.norriren.ui.theme.gray600
import com.norriren.ui.viewmodel.AuctionRegistrationViewModel
import com.norriren.utils.DateFormatter

/**
 * Inscriptions en attente sur les ventes que supervise le commissaire ; une carte ouvre la demande.
 */
@Composable
fun CommissionerRegistrationsScreen(
    onNavigateBack: () -> Unit,
    onRegistrationClick: (Long) -> Unit,
    viewModel: AuctionRegistrationViewModel = hiltViewModel()
) {
    val registrations by viewModel.pendingRegistrations.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()

    // Runs each time the screen enters composition, so returning from a reviewed request reloads.
    LaunchedEffect(Unit) {
        viewModel.loadPendingRegistrations()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Inscriptions à valider") },
                navigationIcon = { CommissionerRegistrationBackIcon(onNavigateBack)() }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            error?.let { message -> item { Text(message, color = MaterialTheme.colorScheme.error) } }
            if (registrations.isEmpty() && !isLoading) {
                item { Text("Aucune inscription en attente.", color = gray600) }
            }
            items(registrations, key = { it.id ?: 0L }) { registration ->
                RegistrationRequestCard(registration) { registration.id?.let(onRegistrationClick) }
            }
        }
    }
}

@Composable
private fun RegistrationRequestCard(registration: AuctionRegistration, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(registration.applicantName(), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Text(registration.userEmail ?: "", style = MaterialTheme.typography.bodySmall, color = gray600)
            Text("Vente : ${registration.propertyTitle ?: "—"}", style = MaterialTheme.typography.bodyMedium)
            registration.submittedAt?.let {
                Text("Déposée le ${DateFormatter.formatDateTime(it)}", style = MaterialTheme.typography.bodySmall, color = gray600)
            }
        }
    }
}

/** "Prénom Nom", or the e-mail when both names are missing. */
internal fun AuctionRegistration.applicantName(): String =
    listOfNotNull(userFirstName, userLastName).joinToString(" ").ifBlank { userEmail ?: "" }
