/*
 * Builds the agency dashboard screen in Compose. The view model's flows are collected as Compose
 * state: a list of properties, a loading flag, whether creation is allowed, view counts and the
 * audience of one property. The screen keeps status filter, finished sub-filter, audience filter
 * and the property whose audience sheet is open as state holders. It passes those holders, not
 * their values, into the lazy list content, so nested items can read and change them.
 * `loadDashboard` runs once on entry, and the audience is reloaded each time the sheet's property
 * or filter changes.
 */
package com.norriren.ui.agency

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.TaskAlt
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.data.models.Property
import com.norriren.ui.components.NorrirenTopAppBar
import com.norriren.ui.theme.blue600
import com.norriren.ui.theme.gray600
import com.norriren.ui.theme.gray700
import com.norriren.ui.theme.green600
import com.norriren.ui.theme.orange600
import com.norriren.ui.theme.yellow600
import com.norriren.ui.viewmodel.AgencyDashboardViewModel

/**
 * These status strings count as finished. Both the "Terminées" card count and the "FINISHED"
 * filter use this set, so with sub-filter "ALL" the card count equals the number of listed
 * properties.
 */
internal val FINISHED_STATUSES = setOf("ENDED", "SOLD", "CANCELLED", "COMPLETED")

/**
 * A null status filter returns the input unchanged, and any status other than "FINISHED" keeps
 * exact matches only. "FINISHED" first keeps properties whose status is in `FINISHED_STATUSES`,
 * then narrows them to the sub-filter unless it is "ALL". For statuses [DRAFT, SOLD, ENDED],
 * ("FINISHED", "ALL") gives [SOLD, ENDED] and ("FINISHED", "SOLD") gives [SOLD]. A null sub-filter
 * under "FINISHED" gives an empty list, since no finished status equals null.
 */
internal fun filterAgencyProperties(
    properties: List<Property>,
    statusFilter: String?,
    finishedSubFilter: String?
): List<Property> {
    if (statusFilter == null) return properties
    if (statusFilter == "FINISHED") {
        val finishedOnly = properties.filter { it.status in FINISHED_STATUSES }
        return if (finishedSubFilter == "ALL") finishedOnly else finishedOnly.filter { it.status == finishedSubFilter }
    }
    return properties.filter { it.status == statusFilter }
}

@Composable
fun AgencyDashboardCompleteScreen(
    onNavigateBack: () -> Unit,
    onPropertyClick: (Long) -> Unit,
    onCreateProperty: () -> Unit = {},
    onNavigateToHome: () -> Unit = {},
    onNavigateToSubscription: () -> Unit = {},
    onNavigateToProfile: () -> Unit = {},
    onNavigateToDashboard: () -> Unit = {},
    onNavigateToFavorites: () -> Unit = {},
    onNavigateToMyBids: () -> Unit = {},
    onNavigateToConsents: () -> Unit = {},
    onLogout: () -> Unit = {},
    onEditProperty: (Long) -> Unit = {},
    viewModel: AgencyDashboardViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // The `State` object is kept alongside the delegated value because the holder itself is handed
    // to the lazy content, which reads the latest value. `canCreateState` and `viewCountsState`
    // are kept the same way.
    val propertiesState = viewModel.properties.collectAsState()
    val properties by propertiesState
    val isLoading by viewModel.isLoading.collectAsState()
    val canCreateState = viewModel.canCreate.collectAsState()
    val canCreate by canCreateState
    val viewCountsState = viewModel.viewCountByPropertyId.collectAsState()
    val audienceMembers by viewModel.audienceMembers.collectAsState()
    val audienceLoading by viewModel.audienceLoading.collectAsState()
    // A null value means no status filter is applied. `rememberSaveable` keeps the choice across
    // configuration changes.
    val selectedStatusState = rememberSaveable { mutableStateOf<String?>(null) }
    // Choosing "Terminées", or clearing the selection, resets it to "ALL"
    // (AgencyDashboardCompleteScreenStatusClick).
    val finishedSubFilterState = rememberSaveable { mutableStateOf("ALL") }
    // A non-null property opens the audience sheet. It uses plain `remember`, so an open sheet is
    // not restored after the activity is recreated.
    val audiencePropertyState = remember { mutableStateOf<Property?>(null) }
    var audienceProperty by audiencePropertyState
    // The audience filter is saveable and is not reset when the sheet closes, so reopening the
    // sheet for another property keeps the last filter.
    val audienceFilterState = rememberSaveable { mutableStateOf("ALL") }
    var audienceFilter by audienceFilterState
    val showAudienceSheet = audienceProperty != null

    // `viewModel.currentUser` is read once for the lifetime of this composition, and the top bar
    // receives that same reference on every recomposition.
    val currentUser = remember { viewModel.currentUser }

    // The counts are recomputed only when a new properties list arrives. For statuses [ACTIVE,
    // SOLD, CANCELLED], "En cours" shows 1 and "Terminées" shows 2. A status outside these four
    // groups is counted by no card.
    val statusMetrics = remember(properties) {
        listOf(
            StatusMetric("DRAFT", "Brouillons", properties.count { it.status == "DRAFT" }, gray600, Icons.Default.EditNote),
            StatusMetric("PUBLISHED", "Publiées", properties.count { it.status == "PUBLISHED" }, orange600, Icons.Default.Public),
            StatusMetric("ACTIVE", "En cours", properties.count { it.status == "ACTIVE" }, green600, Icons.Default.Bolt),
            StatusMetric("FINISHED", "Terminées", properties.count { it.status in FINISHED_STATUSES }, yellow600, Icons.Default.TaskAlt)
        )
    }

    // Keyed on `Unit`, so the dashboard loads once when the screen enters composition and not on
    // each recomposition.
    LaunchedEffect(Unit) { viewModel.loadDashboard() }

    // The floating button depends on `canCreate`. When it is true, a blue "+" starts property
    // creation; otherwise a grey bolt button leads to the subscription screen.
    Scaffold(
        topBar = {
            NorrirenTopAppBar(
                userName = "Tableau de bord",
                currentUser = currentUser,
                onNavigateToProfile = onNavigateToProfile,
                onNavigateToDashboard = onNavigateToDashboard,
                onNavigateToFavorites = onNavigateToFavorites,
                onNavigateToMyBids = onNavigateToMyBids,
                onNavigateToConsents = onNavigateToConsents,
                onLogout = onLogout,
                showBackButton = true,
                onNavigateBack = onNavigateBack,
                onNavigateToHome = onNavigateToHome,
                isAgency = true
            )
        },
        floatingActionButton = {
            if (canCreate) FloatingActionButton(
                onClick = onCreateProperty,
                containerColor = blue600
            ) { Text("+") }
            else FloatingActionButton(
                onClick = onNavigateToSubscription,
                containerColor = gray600
            ) { Icon(Icons.Default.Bolt, null) }
        }
    ) { padding ->
        if (isLoading) {
            // While loading, the spinner replaces the whole list. The filter holders live outside
            // the list, so selections reappear once loading ends.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The call returns a function that is applied to this `LazyListScope` to emit the
                // list items. All shared state holders and callbacks are passed in positional
                // order.
                AgencyDashboardCompleteScreenLazyContent(
                    onCreateProperty, onNavigateToSubscription, canCreateState, statusMetrics, selectedStatusState,
                    finishedSubFilterState, propertiesState, viewCountsState, viewModel, audiencePropertyState,
                    audienceFilterState, onPropertyClick, onEditProperty, context
                )(this)
            }
        }
    }

    // When `audienceProperty` is cleared, the sheet and its effect leave composition, which
    // cancels any audience load still running.
    if (showAudienceSheet && audienceProperty != null) {
        val prop = audienceProperty!!
        // Reloads the audience whenever the filter or the property changes
        LaunchedEffect(audienceFilter, prop.id) { prop.id?.let { viewModel.loadAudience(it, audienceFilter) } }
        // The title falls back to "Annonce". The subtitle joins address and city and drops nulls:
        // a null address with city "Lyon" gives "Lyon", and both null give an empty string.
        // Picking a filter writes `audienceFilter`, which restarts the effect above, and
        // dismissing clears `audienceProperty`.
        PropertyAudienceBottomSheet(prop.title ?: "Annonce", listOfNotNull(prop.address, prop.city).joinToString(", "), audienceMembers, audienceFilter, audienceLoading, { audienceFilter = it }, { audienceProperty = null })
    }
}

/** The row of status cards; a tap selects a status, or clears it when already selected. */
@Composable
internal fun StatusFilterItem(
    statusMetrics: List<StatusMetric>,
    selectedStatusState: MutableState<String?>,
    finishedSubFilterState: MutableState<String>
) {
    // A card is highlighted when the selected key equals its status. The "FINISHED" card therefore
    // stays highlighted whatever sub-filter is chosen.
    LazyRow(Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(statusMetrics) { metric ->
            StatusMetricCard(
                metric = metric,
                isSelected = selectedStatusState.value == metric.status,
                onClick = AgencyDashboardCompleteScreenStatusClick(metric, selectedStatusState, finishedSubFilterState)
            )
        }
    }
}

/**
 * The chosen key is written straight into the shared holder that the list filtering reads as the
 * finished sub-filter.
 */
@Composable
internal fun FinishedSubFilterItem(finishedSubFilterState: MutableState<String>) {
    FinishedSubFilterRow(selected = finishedSubFilterState.value, onSelect = { finishedSubFilterState.value = it })
}

/**
 * The card is tinted from one colour: the background uses 12% alpha, the icon circle 20% alpha,
 * and the value text uses the full colour.
 */
@Composable
fun StatCard(title: String, value: String, icon: ImageVector, modifier: Modifier = Modifier, color: Color = blue600) {
    Card(modifier = modifier, shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = color.copy(alpha = 0.12f)), elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)) {
        Column(Modifier.padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Box(Modifier.size(48.dp).clip(CircleShape).background(color.copy(alpha = 0.2f)), contentAlignment = Alignment.Center) {
                Icon(icon, null, tint = color, modifier = Modifier.size(24.dp))
            }
            Text(value, color = color, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.ExtraBold)
            Text(title, color = gray700, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
        }
    }
}

/**
 * Each chip key other than "ALL" equals a status in `FINISHED_STATUSES` and is compared exactly by
 * `filterAgencyProperties`. "COMPLETED" has no chip, so properties with that status show only
 * under "Toutes".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FinishedSubFilterRow(selected: String, onSelect: (String) -> Unit) {
    val subFilters = listOf("ALL" to "Toutes", "ENDED" to "Terminées", "SOLD" to "Vendues", "CANCELLED" to "Rejetées")
    LazyRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(subFilters.size) { index ->
            val (key, label) = subFilters[index]
            FilterChip(selected = selected == key, onClick = { onSelect(key) }, label = { Text(label) })
        }
    }
}

/**
 * Selection shows only as background strength: 18% alpha when selected, 8% otherwise. The whole
 * surface is clickable, and the count is printed through a string template.
 */
@Composable
private fun StatusMetricCard(metric: StatusMetric, modifier: Modifier = Modifier, isSelected: Boolean = false, onClick: () -> Unit = {}) {
    Surface(modifier = modifier.clickable(onClick = onClick), shape = RoundedCornerShape(16.dp), color = metric.color.copy(alpha = if (isSelected) 0.18f else 0.08f), tonalElevation = 0.dp) {
        Column(Modifier.padding(horizontal = 12.dp, vertical = 14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Box(Modifier.size(28.dp).clip(CircleShape).background(metric.color.copy(alpha = 0.2f)), contentAlignment = Alignment.Center) {
                    Icon(metric.icon, null, tint = metric.color, modifier = Modifier.size(16.dp))
                }
                Text(metric.label, color = gray700, style = MaterialTheme.typography.bodyMedium)
            }
            Text("${metric.value}", color = metric.color, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        }
    }
}
