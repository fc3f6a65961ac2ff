/*
 * Builds the admin dashboard's lazy list from state that the caller holds and passes in. An
 * optional message banner comes first, then the overview block, then the items for the selected
 * section. Most sections show a header, then one keyed item per row, or an empty card when the
 * list is empty. The mutable holders are handed to the header and row builders, so those builders
 * can write back into the caller's state.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.norriren.data.models.AdminAgencyStatusCounts
import com.norriren.data.models.AdminAgencySubscription
import com.norriren.data.models.AdminRevenueStats
import com.norriren.data.models.AdminStats
import com.norriren.data.models.Agency
import com.norriren.data.models.JudicialCommissionerDto
import com.norriren.data.models.Property
import com.norriren.data.models.User
import com.norriren.ui.viewmodel.AdminDashboardViewModel

/**
 * Being a Function1 over LazyListScope, an instance can be passed wherever a LazyListScope.() ->
 * Unit content lambda is expected. filteredUsers, filteredProperties and propertyStatusCounts
 * arrive as plain values already worked out by the caller. The other inputs stay State holders and
 * are read when invoke runs.
 */
internal class AdminDashboardCompleteScreenLazyContent(
    private val filteredUsers: List<User>,
    private val filteredProperties: List<Property>,
    private val userMessage: State<String?>,
    private val viewModel: AdminDashboardViewModel,
    private val selectedSection: MutableState<AdminSection>,
    private val adminStats: State<AdminStats?>,
    private val revenueStats: State<AdminRevenueStats?>,
    private val agencyStatusCounts: State<AdminAgencyStatusCounts?>,
    private val users: State<List<User>>,
    private val userRoleFilter: MutableState<String>,
    private val agencies: State<List<Agency>>,
    private val agencyPendingDelete: MutableState<Agency?>,
    private val inactiveAgencies: State<List<Agency>>,
    private val showCreateCommissioner: MutableState<Boolean>,
    private val commissioners: State<List<JudicialCommissionerDto>>,
    private val editingCommissioner: MutableState<JudicialCommissionerDto?>,
    private val agencySubscriptions: State<List<AdminAgencySubscription>>,
    private val selectedSubscription: MutableState<AdminAgencySubscription?>,
    private val propertyStatusFilter: MutableState<String?>,
    private val propertyStatusCounts: Map<String?, Int>,
    private val onPropertyClick: (Long) -> Unit,
) : Function1<LazyListScope, Unit> {

    /**
     * Each call rebuilds the whole item list from current values. The values read directly here
     * decide which items exist, while each item lambda decides what that item draws.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // Read once into a local so the null check smart-casts and the banner lambda captures the
        // same non-null string that was checked.
        val currentUserMessage = userMessage.value
        if (currentUserMessage != null) {
            lazyColumn.item { adminDashboardUserMessageBanner(viewModel, currentUserMessage) }
        }

        // The overview block sits outside the when below. That when has no OVERVIEW branch, so for
        // the overview it falls to else and adds nothing more.
        if (selectedSection.value == AdminSection.OVERVIEW) {
            lazyColumn.item { adminDashboardOverviewLead() }
            lazyColumn.item { adminDashboardOverviewStatsCards(adminStats) }
            lazyColumn.item { adminDashboardOverviewSecondaryCards(adminStats) }
            lazyColumn.item { adminDashboardOverviewTrendCards(adminStats) }
            lazyColumn.item { adminDashboardOverviewRevenueCards(revenueStats.value) }
            lazyColumn.item { adminDashboardOverviewManagementLead() }
            lazyColumn.item { adminDashboardOverviewSectionTabs(selectedSection) }
            lazyColumn.item { adminDashboardOverviewAgencyStatusCards(agencyStatusCounts.value) }
        }

        when (selectedSection.value) {
            // Unlike the other list sections there is no empty card here, so an empty filter
            // result leaves just the header and the role filter.
            AdminSection.USERS -> {
                lazyColumn.item { adminDashboardUsersSection(filteredUsers) }
                lazyColumn.item { adminDashboardUsersRoleFilter(users.value, userRoleFilter) }
                // The key is the user's id, or the object's hash code when id is null. LazyColumn
                // requires keys to be unique within the list, and keys let rows keep their
                // identity when the list changes.
                lazyColumn.items(
                    items = filteredUsers,
                    key = { it.id ?: it.hashCode() },
                ) { user: User ->
                    adminDashboardUserCard(user, viewModel)
                }
            }

            AdminSection.AGENCIES -> {
                // Agencies get no header item, so an empty list shows only the empty card.
                if (agencies.value.isEmpty()) {
                    lazyColumn.item { adminDashboardAgenciesEmptyCard() }
                } else {
                    lazyColumn.items(
                        items = agencies.value,
                        key = { it.id ?: it.hashCode() },
                    ) { agency: Agency ->
                        adminDashboardAgencyCard(agency, viewModel, agencyPendingDelete)
                    }
                }
            }

            AdminSection.PENDING -> {
                // The header gets the State itself rather than its value, so it reads the list at
                // the time it draws.
                lazyColumn.item { adminDashboardPendingAgenciesHeader(inactiveAgencies) }
                if (inactiveAgencies.value.isEmpty()) {
                    lazyColumn.item { adminDashboardPendingAgenciesEmptyCard() }
                } else {
                    lazyColumn.items(
                        items = inactiveAgencies.value,
                        key = { it.id ?: it.hashCode() },
                    ) { agency: Agency ->
                        adminDashboardPendingAgencyCard(agency, viewModel)
                    }
                }
            }

            AdminSection.COMMISSIONERS -> {
                lazyColumn.item {
                    adminDashboardCommissionersHeader(
                        showCreateCommissioner,
                        commissioners
                    )
                }
                if (commissioners.value.isEmpty()) {
                    lazyColumn.item { adminDashboardCommissionersEmptyCard() }
                } else {
                    lazyColumn.items(
                        items = commissioners.value,
                        key = { it.id ?: it.hashCode() },
                    ) { commissioner: JudicialCommissionerDto ->
                        adminDashboardCommissionerCard(
                            commissioner,
                            editingCommissioner,
                            viewModel
                        )
                    }
                }
            }

            AdminSection.SUBSCRIPTIONS -> {
                // Active subscriptions and those with no remaining property quota
                val activeCount = agencySubscriptions.value.count {
                    // Only true counts, so flags of true, false and null give an active count of
                    // 1.
                    it.subscriptionActive == true
                }
                // A null remainingProperties is treated as 0. Remaining values of 5, 0 and null
                // therefore give an alert count of 2.
                val alertCount = agencySubscriptions.value.count {
                    (it.remainingProperties ?: 0) == 0
                }
                lazyColumn.item {
                    adminDashboardSubscriptionsSummary(
                        activeCount,
                        alertCount,
                        agencySubscriptions,
                    )
                }
                if (agencySubscriptions.value.isEmpty()) {
                    lazyColumn.item { adminDashboardSubscriptionsEmptyCard() }
                } else {
                    // Subscriptions are keyed by hash code alone; no id field is used for them.
                    lazyColumn.items(
                        items = agencySubscriptions.value,
                        key = { it.hashCode() },
                    ) { subscription: AdminAgencySubscription ->
                        adminDashboardSubscriptionCard(subscription, selectedSubscription)
                    }
                }
            }

            AdminSection.PROPERTIES -> {
                lazyColumn.item { adminDashboardPropertiesSummary(filteredProperties) }
                lazyColumn.item {
                    adminDashboardPropertyStatusFilter(
                        propertyStatusFilter,
                        propertyStatusCounts,
                    )
                }
                // The emptiness check uses the filtered list, so a filter that matches nothing
                // shows the empty card while the summary and the status filter stay visible.
                if (filteredProperties.isEmpty()) {
                    lazyColumn.item { adminDashboardPropertiesEmptyCard() }
                } else {
                    lazyColumn.items(
                        items = filteredProperties,
                        key = { it.id ?: it.hashCode() },
                    ) { property: Property ->
                        adminDashboardPropertyCard(
                            property = property,
                            onClick = onPropertyClick,
                        )
                    }
                }
            }

            else -> Unit
        }
    }
}
