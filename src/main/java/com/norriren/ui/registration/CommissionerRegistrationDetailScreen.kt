package com.norriren.ui.registration

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.ui.commissioner.registrationStatusLabel
import com.norriren.ui.theme.gray600
import com.norriren.ui.viewmodel.AuctionRegistrationViewModel
import com.norriren.utils.ImageUrlResolver

/**
 * Une demande d'inscription : le demandeur, la vente, ses justificatifs ; tant qu'elle est en
 * attente, le commissaire l'approuve ou la refuse avec un motif.
 */
@Composable
fun CommissionerRegistrationDetailScreen(
    registrationId: Long,
    onNavigateBack: () -> Unit,
    viewModel: AuctionRegistrationViewModel = hiltViewModel()
) {
    val registration by viewModel.registrationDetail.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    val showReject = remember { mutableStateOf(false) }
    var rejectReason by remember { mutableStateOf("") }
    val context = LocalContext.current

    LaunchedEffect(registrationId) {
        viewModel.loadRegistrationDetail(registrationId)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Demande d'inscription") },
                navigationIcon = { CommissionerRegistrationBackIcon(onNavigateBack)() }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            val reg = registration?.takeIf { it.id == registrationId }
            if (reg == null) {
                if (isLoading) CircularProgressIndicator()
                return@Column
            }
            Text(reg.applicantName(), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            Text(listOfNotNull(reg.userEmail, reg.userPhone).joinToString(" · "), color = gray600)
            Text("Vente : ${reg.propertyTitle ?: "—"}", style = MaterialTheme.typography.titleMedium)
            Text(listOfNotNull(reg.propertyAddress, reg.propertyCity).joinToString(", "), color = gray600)
            reg.agencyName?.let { Text("Agence : $it", style = MaterialTheme.typography.bodyMedium) }
            Text(registrationStatusLabel(reg.status ?: ""), fontWeight = FontWeight.SemiBold)
            reg.rejectionReason?.let { Text("Motif du refus : $it", color = MaterialTheme.colorScheme.error) }

            Text("Justificatifs", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            val documents = reg.documents.orEmpty()
            if (documents.isEmpty()) Text("Aucun document.", color = gray600)
            documents.forEach { document ->
                TextButton(
                    onClick = {
                        // A device with no viewer for the file leaves the tap without effect.
                        ImageUrlResolver.resolve(document.fileUrl)?.let { url ->
                            runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                        }
                    }
                ) {
                    Text(listOfNotNull(document.documentLabel, document.fileName).joinToString(" : ").ifBlank { "Document" })
                }
            }

            if (reg.status == "PENDING") {
                if (!showReject.value) {
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        Button(onClick = CommissionerApproveWithReload(viewModel, registrationId), enabled = !isLoading) {
                            Text("Approuver")
                        }
                        OutlinedButton(onClick = CommissionerShowRejectForm(showReject), enabled = !isLoading) {
                            Text("Refuser")
                        }
                    }
                } else {
                    OutlinedTextField(
                        value = rejectReason,
                        onValueChange = { rejectReason = it },
                        label = { Text("Motif du refus") },
                        modifier = Modifier.fillMaxWidth()
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        Button(
                            onClick = {
                                viewModel.rejectRegistration(registrationId, rejectReason.ifBlank { null }) {
                                    showReject.value = false
                                    viewModel.loadRegistrationDetail(registrationId)
                                }
                            },
                            enabled = !isLoading
                        ) { Text("Confirmer le refus") }
                        TextButton(onClick = { showReject.value = false }) { Text("Annuler") }
                    }
                }
            }
        }
    }
}
