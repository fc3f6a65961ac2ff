package com.norriren.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.data.models.AdminAgencySubscription
import com.norriren.data.models.Agency
import com.norriren.data.models.JudicialCommissionerDto
import com.norriren.ui.components.NorrirenTopAppBar
import com.norriren.ui.viewmodel.AdminDashboardViewModel

/** Slate tone of the admin top bar's separator. */
val AdminSurfaceVariant = Color(0xFF334155)

/**
 * Tableau de bord administrateur : vue d'ensemble, puis une section par liste (utilisateurs,
 * agences, agences en attente, commissaires, abonnements, annonces). Each action reports through
 * the view model's message and reloads every list.
 */
@Composable
fun AdminDashboardCompleteScreen(
    onNavigateBack: () -> Unit,
    onNavigateToHome: () -> Unit,
    onNavigateToProfile: () -> Unit,
    onNavigateToDashboard: () -> Unit,
    onNavigateToFavorites: () -> Unit,
    onNavigateToMyBids: () -> Unit,
    onNavigateToConsents: () -> Unit,
    onLogout: () -> Unit,
    onPropertyClick: (Long) -> Unit,
    viewModel: AdminDashboardViewModel = hiltViewModel(),
) {
    val users = viewModel.users.collectAsState()
    val agencies = viewModel.agencies.collectAsState()
    val inactiveAgencies = viewModel.inactiveAgencies.collectAsState()
    val commissioners = viewModel.commissioners.collectAsState()
    val adminProperties by viewModel.adminProperties.collectAsState()
    val agencySubscriptions = viewModel.agencySubscriptions.collectAsState()
    val adminStats = viewModel.adminStats.collectAsState()
    val revenueStats = viewModel.revenueStats.collectAsState()
    val agencyStatusCounts = viewModel.agencyStatusCounts.collectAsState()
    val userMessage = viewModel.userMessage.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val credentials by viewModel.commissionerCreateCredentials.collectAsState()
    val currentUser = remember { viewModel.getCurrentUser() }

    val selectedSection = remember { mutableStateOf(AdminSection.OVERVIEW) }
    val onSelectSection = remember { SelectSection(selectedSection) }
    val userRoleFilter = remember { mutableStateOf(ALL_ROLES) }
    val propertyStatusFilter = remember { PropertyStatusFilterState() }
    val agencyPendingDelete = remember { mutableStateOf<Agency?>(null) }
    val showCreateCommissioner = remember { mutableStateOf(false) }
    val editingCommissioner = remember { mutableStateOf<JudicialCommissionerDto?>(null) }
    val selectedSubscription = remember { mutableStateOf<AdminAgencySubscription?>(null) }

    LaunchedEffect(Unit) { viewModel.loadData() }
    // The new commissioner's login takes the place of the creation form.
    LaunchedEffect(credentials) { if (credentials != null) showCreateCommissioner.value = false }

    val filteredUsers = users.value.filter { userRoleFilter.value == ALL_ROLES || it.role?.name == userRoleFilter.value }
    val filteredProperties = adminProperties.filter { propertyStatusFilter.value == null || it.status == propertyStatusFilter.value }
    // The null key holds the total, which the "Toutes" chip reads.
    val propertyStatusCounts: Map<String?, Int> =
        mapOf<String?, Int>(null to adminProperties.size) + adminProperties.mapNotNull { it.status }.groupingBy { it }.eachCount()

    Scaffold(
        topBar = {
            Column {
                NorrirenTopAppBar(
                    title = "Administration",
                    user = currentUser,
                    onNavigateBack = onNavigateBack,
                    onNavigateToHome = onNavigateToHome,
                    onNavigateToProfile = onNavigateToProfile,
                    onNavigateToDashboard = onNavigateToDashboard,
                    onNavigateToFavorites = onNavigateToFavorites,
                    onNavigateToMyBids = onNavigateToMyBids,
                    onNavigateToConsents = onNavigateToConsents,
                    onLogout = onLogout,
                )
                AdminTopBarSlotContents.separator()
            }
        }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            ScrollableTabRow(selectedTabIndex = selectedSection.value.ordinal, edgePadding = 16.dp) {
                AdminSection.entries.forEach { section ->
                    Tab(
                        selected = selectedSection.value == section,
                        onClick = { onSelectSection(section) },
                        text = { Text(section.label) },
                    )
                }
            }
            if (isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
            // Each section opens at its top, with its own scroll position.
            key(selectedSection.value) {
                val listState = rememberLazyListState()
                // An action's message is the list's first item: bring it into view.
                LaunchedEffect(userMessage.value) { if (userMessage.value != null) listState.animateScrollToItem(0) }
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    content = AdminDashboardCompleteScreenLazyContent(
                        filteredUsers, filteredProperties, userMessage, viewModel, selectedSection, adminStats,
                        revenueStats, agencyStatusCounts, users, userRoleFilter, agencies, agencyPendingDelete,
                        inactiveAgencies, showCreateCommissioner, commissioners, editingCommissioner,
                        agencySubscriptions, selectedSubscription, propertyStatusFilter, propertyStatusCounts,
                        onPropertyClick,
                    ),
                )
            }
        }
    }

    agencyPendingDelete.value?.let { agency ->
        AlertDialog(
            onDismissRequest = ClearPendingAgencyAction(agencyPendingDelete),
            title = { Text("Supprimer l'agence ?") },
            text = { Text("${agency.name ?: "Cette agence"} sera supprimée.") },
            confirmButton = {
                Button(onClick = DeleteAgencyAction(agency, viewModel, agencyPendingDelete)) { Text("Supprimer définitivement") }
            },
            dismissButton = { TextButton(onClick = ClearPendingAgencyAction(agencyPendingDelete)) { Text("Annuler") } },
        )
    }
    selectedSubscription.value?.let { QuotaDialog(it, viewModel, selectedSubscription) }
    if (showCreateCommissioner.value) CreateCommissionerDialog(viewModel) { showCreateCommissioner.value = false }
    editingCommissioner.value?.let { EditCommissionerDialog(it, viewModel) { editingCommissioner.value = null } }
    credentials?.let { CommissionerCredentialsDialog(it, viewModel::dismissCommissionerCreateCredentials) }
}

/** Monthly listing quota of one agency: digits only. */
@Composable
private fun QuotaDialog(
    subscription: AdminAgencySubscription,
    viewModel: AdminDashboardViewModel,
    selectedSubscription: MutableState<AdminAgencySubscription?>,
) {
    val quotaInput = remember(subscription) { mutableStateOf(subscription.maxPropertiesPerMonth?.toString().orEmpty()) }
    AlertDialog(
        onDismissRequest = ClearSelectedSubscriptionAction(selectedSubscription),
        title = { Text("Quota mensuel") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(subscription.agencyName.orEmpty())
                OutlinedTextField(
                    value = quotaInput.value,
                    onValueChange = QuotaInputFilter(quotaInput),
                    label = { Text("Annonces par mois") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
            }
        },
        confirmButton = {
            Button(onClick = AdminQuotaSubmitAction(subscription, viewModel, quotaInput, selectedSubscription)) { Text("Enregistrer") }
        },
        dismissButton = { TextButton(onClick = ClearSelectedSubscriptionAction(selectedSubscription)) { Text("Annuler") } },
    )
}
