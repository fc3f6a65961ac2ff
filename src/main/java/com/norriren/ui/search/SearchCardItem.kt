/*
 * Wraps the search form in a full-width card and returns it as a lazy-list item. Every piece of
 * search state it takes is passed on unchanged to SearchScreenCardContent: the selected locations,
 * the query and summary text, the city input and its suggestions, the map preview centres, the
 * radius, the advanced filter fields, the keyboard and focus controllers, the scope, the view
 * model and the list state. The form therefore reads and writes the same state holders that the
 * rest of the screen observes.
 */
package com.norriren.ui.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.norriren.data.models.CitySuggestion
import com.norriren.ui.viewmodel.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import org.osmdroid.util.GeoPoint

/**
 * The card sets only 8 dp of top padding and 16 dp rounded corners, and leaves horizontal spacing
 * unset.
 */
internal fun SearchCardItem(selectedLocations: SnapshotStateList<CitySuggestion>, searchQuery: MutableState<String>, appliedSearchSummary: MutableState<String>, cityInput: MutableState<String>, showCitySuggestions: MutableState<Boolean>, citySuggestions: State<List<CitySuggestion>>, mapPreviewCenters: State<List<GeoPoint>>, searchRadiusKm: MutableIntState, isAdvancedOpen: MutableState<Boolean>, auctionStatus: MutableState<String>, propertyType: MutableState<String>, minPrice: MutableState<String>, maxPrice: MutableState<String>, minSurface: MutableState<String>, maxSurface: MutableState<String>, keyboardController: SoftwareKeyboardController?, focusManager: FocusManager, scope: CoroutineScope, viewModel: SearchViewModel, listState: LazyListState, hasAdvancedFilters: State<Boolean>): @Composable LazyItemScope.() -> Unit = {
    Card(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        shape = RoundedCornerShape(16.dp),
    ) {
        // Arguments are passed by position, and many share the MutableState<String> type. Swapping
        // two of them would still compile but would wire the wrong field, so both signatures must
        // keep the same order.
        SearchScreenCardContent(selectedLocations, searchQuery, appliedSearchSummary, cityInput, showCitySuggestions, citySuggestions, mapPreviewCenters, searchRadiusKm, isAdvancedOpen, auctionStatus, propertyType, minPrice, maxPrice, minSurface, maxSurface, keyboardController, focusManager, scope, viewModel, listState, hasAdvancedFilters)
    }
}
