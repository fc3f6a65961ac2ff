/*
 * Builds the agency dashboard's lazy list as a function object that takes a LazyListScope. Each
 * call reads the current values of the given states and emits items in a fixed order: a create
 * header, a status filter, a finished sub-filter only when the status is FINISHED, and then one
 * card per property that passes filterAgencyProperties. The filter states are the same
 * MutableState objects handed to the filter items, so a choice made there shows up here on the
 * next build. Card callbacks write the audience states, call view model actions, or report
 * problems in toasts.
 */
package com.norriren.ui.agency

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.norriren.data.models.Property
import com.norriren.ui.viewmodel.AgencyDashboardViewModel

import java.util.Locale

/**
 * LazyColumn content of the agency dashboard: header, status filter, optional
 * finished sub-filter and the filtered property cards.
 */
internal class AgencyDashboardCompleteScreenLazyContent(
    private val onCreateProperty: () -> Unit,
    private val onNavigateToSubscription: () -> Unit,
    private val canCreateState: State<Boolean>,
    private val statusMetrics: List<StatusMetric>,
    private val selectedStatusState: MutableState<String?>,
    private val finishedSubFilterState: MutableState<String>,
    private val propertiesState: State<List<Property>>,
    private val viewCountsState: State<Map<Long, Long>>,
    private val viewModel: AgencyDashboardViewModel,
    private val audiencePropertyState: MutableState<Property?>,
    private val audienceFilterState: MutableState<String>,
    private val onPropertyClick: (Long) -> Unit,
    private val onEditProperty: (Long) -> Unit,
    private val context: android.content.Context,
) : (LazyListScope) -> Unit {

    /**
     * The order of the item and items calls below is the order of rows on screen.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            CreateHeaderItem(
                onCreate = onCreateProperty,
                onNavigateToSubscription = onNavigateToSubscription,
                canCreate = canCreateState,
            )
        }

        lazyColumn.item {
            StatusFilterItem(
                statusMetrics = statusMetrics,
                selectedStatusState = selectedStatusState,
                finishedSubFilterState = finishedSubFilterState,
            )
        }

        // This is an exact, case-sensitive match on the selected status. The edit check further
        // down uppercases the property status first.
        if (selectedStatusState.value == "FINISHED") {
            lazyColumn.item {
                FinishedSubFilterItem(finishedSubFilterState = finishedSubFilterState)
            }
        }

        // Filtering runs again on every call, using the current property list and both filter
        // values. The status filter may be null here.
        val filteredProperties = filterAgencyProperties(
            properties = propertiesState.value,
            statusFilter = selectedStatusState.value,
            finishedSubFilter = finishedSubFilterState.value,
        )

        // A card is keyed by its id when there is one, otherwise by its hashCode. For example, id
        // 42 gives the Long key 42, while a property with no id whose hash is 42 gives the Int key
        // 42, and the two keys are not equal.
        lazyColumn.items(
            items = filteredProperties,
            key = { it.id ?: it.hashCode() },
        ) { property ->
            val viewCount = property.id?.let { viewCountsState.value[it] } ?: 0L
            // When the id is null, the audience, publish and auction handlers are null. onClick is
            // still passed, but it does nothing.
            AgencyPropertyCard(
                property = property,
                viewCount = viewCount,
                onAudienceClick = property.id?.let { id ->
                    {
                        // The audience target and its filter are set before the load starts, so
                        // the audience view opens on VIEWS for this property.
                        audiencePropertyState.value = property
                        audienceFilterState.value = "VIEWS"
                        viewModel.loadAudience(id, "VIEWS")
                    }
                },
                onClick = {
                    property.id?.let { onPropertyClick(it) }
                },
                onEditClick = if ((property.status ?: "").uppercase(Locale.ROOT) in FINISHED_STATUSES) {
                    // Uppercasing with Locale.ROOT lets a lowercase status such as "finished"
                    // still match the set on any device locale. A null status is treated as an
                    // empty string.
                    null
                } else {
                    { property.id?.let { onEditProperty(it) } }
                },
                onPublishClick = property.id?.let { id ->
                    {
                        // Publication requires an associated commissioner who has
                        // accepted the supervision request.
                        when {
                            // Checks run in order: a missing commissioner is reported first. A
                            // status that is not exactly "ACCEPTED", null included, is reported
                            // second. Only a property that passes both reaches publishProperty.
                            property.judicialCommissionerId == null -> {
                                android.widget.Toast.makeText(
                                    context,
                                    "Impossible de publier : aucun commissaire associé. Obtenez son accord de supervision.",
                                    android.widget.Toast.LENGTH_LONG,
                                ).show()
                            }
                            property.commissionerSupervisionStatus != "ACCEPTED" -> {
                                android.widget.Toast.makeText(
                                    context,
                                    "Impossible de publier : le commissaire n'a pas encore accepté la supervision.",
                                    android.widget.Toast.LENGTH_LONG,
                                ).show()
                            }
                            else -> {
                                // Success shows a short confirmation toast. On failure, the
                                // message supplied by the view model is shown in a long toast.
                                viewModel.publishProperty(
                                    id,
                                    onSuccess = {
                                        android.widget.Toast.makeText(
                                            context,
                                            "Annonce publiée",
                                            android.widget.Toast.LENGTH_SHORT,
                                        ).show()
                                    },
                                    onError = { err ->
                                        android.widget.Toast.makeText(
                                            context,
                                            err,
                                            android.widget.Toast.LENGTH_LONG,
                                        ).show()
                                    },
                                )
                            }
                        }
                    }
                },
                onStartAuctionClick = property.id?.let { id ->
                    {
                        // A refusal or a network failure is told in a toast, as for publishing.
                        viewModel.startAuction(id, {}) { err ->
                            android.widget.Toast.makeText(context, err, android.widget.Toast.LENGTH_LONG).show()
                        }
                    }
                },
                onEndAuctionClick = property.id?.let { id ->
                    {
                        // As with starting an auction, the success callback is empty, so only
                        // errors give visible feedback here.
                        viewModel.endAuction(id, {}) { err ->
                            android.widget.Toast.makeText(context, err, android.widget.Toast.LENGTH_LONG).show()
                        }
                    }
                },
            )
        }
    }
}
