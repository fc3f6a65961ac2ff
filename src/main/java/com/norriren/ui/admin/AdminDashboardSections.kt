package com.norriren.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norriren.data.models.AdminAgencyStatusCounts
import com.norriren.data.models.AdminAgencySubscription
import com.norriren.data.models.AdminRevenueStats
import com.norriren.data.models.AdminStats
import com.norriren.data.models.Agency
import com.norriren.data.models.JudicialCommissionerDto
import com.norriren.data.models.Property
import com.norriren.data.models.User
import com.norriren.data.models.UserRole
import com.norriren.ui.theme.blue600
import com.norriren.ui.theme.green600
import com.norriren.ui.theme.orange600
import com.norriren.ui.theme.purple600
import com.norriren.ui.theme.yellow600
import com.norriren.ui.viewmodel.AdminDashboardViewModel
import com.norriren.ui.viewmodel.adminPropertyStatusLabel

// The items that AdminDashboardCompleteScreenLazyContent emits, one renderer per item.

/** Value "ALL" of the role filter: every user is listed. */
internal const val ALL_ROLES = "ALL"

@Composable
private fun SectionTitle(text: String) {
    Text(text, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
}

/** One figure and its caption, read together by accessibility services (and tests). */
@Composable
private fun StatCard(title: String, value: String, color: Color, modifier: Modifier) {
    Card(modifier) {
        Column(Modifier.padding(12.dp).semantics(mergeDescendants = true) {}) {
            Text(value, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, color = color)
            Text(title, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
private fun StatRow(vararg stats: Triple<String, String, Color>) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        stats.forEach { (title, value, color) -> StatCard(title, value, color, Modifier.weight(1f)) }
    }
}

@Composable
private fun EmptyCard(text: String) {
    Card(Modifier.fillMaxWidth()) { Text(text, Modifier.padding(16.dp)) }
}

private fun euros(amount: Double?) = amount?.let { "${it.toLong()} €" } ?: "—"

@Composable
internal fun LazyItemScope.adminDashboardUserMessageBanner(viewModel: AdminDashboardViewModel, message: String) =
    ErrorMessageCard(viewModel, message)

@Composable
internal fun adminDashboardOverviewLead() = SectionTitle("Vue d'ensemble")

@Composable
internal fun adminDashboardOverviewStatsCards(adminStats: State<AdminStats?>) {
    val stats = adminStats.value ?: AdminStats()
    StatRow(
        Triple("Total utilisateurs", stats.totalUsers.toString(), blue600),
        Triple("Total agences", stats.totalAgencies.toString(), green600),
    )
}

@Composable
internal fun adminDashboardOverviewSecondaryCards(adminStats: State<AdminStats?>) {
    val stats = adminStats.value ?: AdminStats()
    StatRow(
        Triple("Total commissaires", stats.totalCommissioners.toString(), purple600),
        Triple("Total annonces", stats.totalProperties.toString(), orange600),
    )
}

@Composable
internal fun adminDashboardOverviewTrendCards(adminStats: State<AdminStats?>) {
    StatRow(Triple("Enchères en cours", (adminStats.value ?: AdminStats()).activeAuctions.toString(), yellow600))
}

@Composable
internal fun adminDashboardOverviewRevenueCards(revenueStats: AdminRevenueStats?) {
    StatRow(
        Triple("Revenu total", euros(revenueStats?.totalRevenue), green600),
        Triple("Prévision mois prochain", euros(revenueStats?.nextMonthForecast), blue600),
    )
}

@Composable
internal fun adminDashboardOverviewManagementLead() = SectionTitle("Gestion")

@Composable
internal fun LazyItemScope.adminDashboardOverviewSectionTabs(selectedSection: MutableState<AdminSection>) =
    AdminSectionsRowItem(selectedSection)

/** Agencies that have at least one listing in each status. */
@Composable
internal fun adminDashboardOverviewAgencyStatusCards(counts: AdminAgencyStatusCounts?) {
    val c = counts ?: AdminAgencyStatusCounts()
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            SectionTitle("Agences par statut d'annonce (${c.totalAgencies})")
            listOf(
                "DRAFT" to c.draftAgencies, "PUBLISHED" to c.publishedAgencies, "ACTIVE" to c.activeAgencies,
                "ENDED" to c.endedAgencies, "SOLD" to c.soldAgencies, "CANCELLED" to c.cancelledAgencies,
                "COMPLETED" to c.completedAgencies,
            ).forEach { (status, n) -> Text("${adminPropertyStatusLabel(status)} : $n") }
        }
    }
}

@Composable
internal fun adminDashboardUsersSection(filteredUsers: List<User>) = SectionTitle("Utilisateurs (${filteredUsers.size})")

@Composable
internal fun adminDashboardUsersRoleFilter(users: List<User>, userRoleFilter: MutableState<String>) {
    val options = listOf(ALL_ROLES to users.size) + UserRole.entries.map { role -> role.name to users.count { it.role == role } }
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(options) { (role, count) ->
            FilterChip(
                selected = userRoleFilter.value == role,
                onClick = { userRoleFilter.value = role },
                label = { Text("${if (role == ALL_ROLES) "Tous" else role} ($count)") },
            )
        }
    }
}

@Composable
internal fun LazyItemScope.adminDashboardUserCard(user: User, viewModel: AdminDashboardViewModel) =
    UserItemContent(listOf(user), viewModel)(this, 0)

@Composable
internal fun adminDashboardAgenciesEmptyCard() = EmptyCard("Aucune agence")

@Composable
internal fun LazyItemScope.adminDashboardAgencyCard(
    agency: Agency,
    viewModel: AdminDashboardViewModel,
    agencyPendingDelete: MutableState<Agency?>,
) = AgencyItemContent(listOf(agency), viewModel, agencyPendingDelete)(this, 0)

@Composable
internal fun LazyItemScope.adminDashboardPendingAgenciesHeader(inactiveAgencies: State<List<Agency>>) =
    InactiveAgenciesHeader(inactiveAgencies)

@Composable
internal fun adminDashboardPendingAgenciesEmptyCard() = EmptyCard("Aucune agence en attente")

@Composable
internal fun adminDashboardPendingAgencyCard(agency: Agency, viewModel: AdminDashboardViewModel) =
    AgencyAdminCard(agency, ActivateListedAgencyAction(agency, viewModel), DeactivateListedAgencyAction(agency, viewModel))

@Composable
internal fun adminDashboardCommissionersHeader(
    showCreateCommissioner: MutableState<Boolean>,
    commissioners: State<List<JudicialCommissionerDto>>,
) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) { SectionTitle("Commissaires (${commissioners.value.size})") }
        Button(onClick = OpenCreateCommissioner(showCreateCommissioner)) { Text("Nouveau") }
    }
}

@Composable
internal fun adminDashboardCommissionersEmptyCard() = EmptyCard("Aucun commissaire")

@Composable
internal fun LazyItemScope.adminDashboardCommissionerCard(
    commissioner: JudicialCommissionerDto,
    editingCommissioner: MutableState<JudicialCommissionerDto?>,
    viewModel: AdminDashboardViewModel,
) = CommissionerItemContent(listOf(commissioner), editingCommissioner, viewModel)(this, 0)

@Composable
internal fun adminDashboardSubscriptionsSummary(
    activeCount: Int,
    alertCount: Int,
    agencySubscriptions: State<List<AdminAgencySubscription>>,
) {
    Column {
        SectionTitle("Abonnements (${agencySubscriptions.value.size})")
        Text("$activeCount actifs · $alertCount sans annonce restante", style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
internal fun adminDashboardSubscriptionsEmptyCard() = EmptyCard("Aucun abonnement")

@Composable
internal fun LazyItemScope.adminDashboardSubscriptionCard(
    subscription: AdminAgencySubscription,
    selectedSubscription: MutableState<AdminAgencySubscription?>,
) = SubscriptionItemContent(listOf(subscription), selectedSubscription)(this, 0)

@Composable
internal fun LazyItemScope.adminDashboardPropertiesSummary(filteredProperties: List<Property>) =
    with(PropertiesHeader(filteredProperties)) { invoke() }

@Composable
internal fun LazyItemScope.adminDashboardPropertyStatusFilter(
    propertyStatusFilter: MutableState<String?>,
    propertyStatusCounts: Map<String?, Int>,
) = with(StatusChipsRow(propertyStatusFilter, propertyStatusCounts)) { invoke() }

@Composable
internal fun adminDashboardPropertiesEmptyCard() = EmptyCard("Aucune annonce")

@Composable
internal fun LazyItemScope.adminDashboardPropertyCard(property: Property, onClick: (Long) -> Unit) =
    PropertyItemContent(listOf(property), onClick)(this, 0)
