/*
 * Renders the search card of a property search screen: a place field with a suggestion dropdown,
 * chips for the chosen places, a map preview, an optional advanced panel, and the Search and
 * Advanced buttons. All form state is hoisted. The caller passes MutableState holders, and every
 * edit here writes straight back into them, so the caller and this composable share one copy of
 * the form. Picking a suggestion moves it into selectedLocations. Pressing Search turns the
 * current state into a readable summary and a flat map of string fields, and passes that map to
 * SearchViewModel.performSearch in the given scope. On success it scrolls the list and appends the
 * result count to the summary.
 */
package com.norriren.ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.norriren.data.models.CitySuggestion
import com.norriren.ui.theme.Blue600
import com.norriren.ui.theme.Gray500
import com.norriren.ui.theme.Gray600
import com.norriren.ui.theme.Yellow600
import com.norriren.ui.viewmodel.SearchViewModel

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.osmdroid.util.GeoPoint

/**
 * Uses the experimental Material 3 exposed dropdown APIs for the auction status and property type
 * pickers, so the opt-in covers the whole function.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SearchScreenCardContent(
    selectedLocations: SnapshotStateList<CitySuggestion>,
    searchQueryState: MutableState<String>,
    appliedSearchSummaryState: MutableState<String>,
    cityInputState: MutableState<String>,
    showCitySuggestionsState: MutableState<Boolean>,
    citySuggestionsState: State<List<CitySuggestion>>,
    mapPreviewCentersState: State<List<GeoPoint>>,
    searchRadiusKmState: MutableIntState,
    isAdvancedOpenState: MutableState<Boolean>,
    auctionStatusState: MutableState<String>,
    propertyTypeState: MutableState<String>,
    minPriceState: MutableState<String>,
    maxPriceState: MutableState<String>,
    minSurfaceState: MutableState<String>,
    maxSurfaceState: MutableState<String>,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    scope: CoroutineScope,
    viewModel: SearchViewModel,
    listState: LazyListState,
    hasAdvancedFiltersState: State<Boolean>,
) {
    // Delegating to the caller's state holders means an assignment such as searchQuery = it
    // updates the caller's state and triggers recomposition, with no local copy to keep in sync.
    var searchQuery by searchQueryState
    var appliedSearchSummary by appliedSearchSummaryState
    var cityInput by cityInputState
    var showCitySuggestions by showCitySuggestionsState
    // Suggestions and map preview centres are read-only State here; their producer sits outside
    // this function, and this code only decides whether and how to show them.
    val citySuggestions by citySuggestionsState
    val mapPreviewCenters by mapPreviewCentersState
    var searchRadiusKm by searchRadiusKmState
    var isAdvancedOpen by isAdvancedOpenState
    var auctionStatus by auctionStatusState
    var propertyType by propertyTypeState
    var minPrice by minPriceState
    var maxPrice by maxPriceState
    var minSurface by minSurfaceState
    var maxSurface by maxSurfaceState
    // Drives only the colour of the Advanced button, so the user can tell that filters are set
    // while the panel is closed.
    val hasAdvancedFilters by hasAdvancedFiltersState

    // Serves as both the card's inner padding and the vertical gap between its sections.
    val contentPadding = 16.dp

            Column(
                modifier = Modifier.padding(contentPadding),
                verticalArrangement = Arrangement.spacedBy(contentPadding),
            ) {
                // The summary is empty until the first search, so the line only appears once
                // Search has been pressed at least once.
                if (appliedSearchSummary.isNotBlank()) {
                    Text(
                        text = appliedSearchSummary,
                        style = MaterialTheme.typography.bodySmall,
                        color = Gray600,
                    )
                }
                // The Box stacks the suggestion card over the content below, instead of pushing
                // that content down.
                Box {
                    // Each keystroke reopens the suggestion list, so a list that was closed by a
                    // pick or by clearing reappears as soon as the user types again.
                    OutlinedTextField(
                        value = cityInput,
                        onValueChange = {
                            cityInput = it
                            showCitySuggestions = true
                        },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        placeholder = { Text("Ville, code postal, département ou région") },
                        leadingIcon = { Icon(Icons.Filled.LocationOn, contentDescription = null) },
                        trailingIcon = {
                            if (cityInput.isNotBlank()) {
                                // Clearing also hides the suggestions, so the dropdown does not
                                // linger over an empty field.
                                TextButton(onClick = {
                                    cityInput = ""
                                    showCitySuggestions = false
                                }) {
                                    Text("Effacer")
                                }
                            }
                        },
                    )
                    // Both conditions are needed: the flag tracks user intent, and the list may
                    // still be empty while suggestions are loading or when nothing matched.
                    if (showCitySuggestions && citySuggestions.isNotEmpty()) {
                        // The 56.dp top padding places the card just under the text field inside
                        // the shared Box, so it reads as a dropdown attached to the field.
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 56.dp),
                            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
                            shape = RoundedCornerShape(12.dp),
                        ) {
                            // Height is capped at 240.dp and scrolls vertically, so a long
                            // suggestion list cannot cover the whole card.
                            Column(
                                modifier = Modifier.heightIn(max = 240.dp).verticalScroll(rememberScrollState()),
                            ) {
                                citySuggestions.forEach { suggestion ->
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                // Duplicates are detected by the formatted text.
                                                // Picking the same place twice leaves one chip, and
                                                // the formatted values of entries added here stay
                                                // unique, which the LazyRow below needs because it
                                                // uses them as item keys.
                                                if (selectedLocations.none { it.formatted == suggestion.formatted }) {
                                                    selectedLocations.add(suggestion)
                                                }
                                                // After a pick, the typed text is cleared and the
                                                // list closed. This matters on Search, because a
                                                // non-blank cityInput would otherwise take priority
                                                // over the chips as the headline.
                                                cityInput = ""
                                                showCitySuggestions = false
                                            }
                                            .padding(horizontal = 12.dp, vertical = 8.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        Icon(
                                            Icons.Filled.LocationOn,
                                            contentDescription = null,
                                            tint = Gray600,
                                        )
                                        // Only the formatted label is shown, even though each
                                        // suggestion also carries a type, value and coordinates
                                        // that Search reads later.
                                        Column(modifier = Modifier.padding(start = 12.dp)) {
                                            Text(
                                                text = suggestion.formatted,
                                                style = MaterialTheme.typography.bodyMedium,
                                            )
                                        }
                                    }
                                    // Follows every row, including the last, as a separator.
                                    Divider()
                                }
                            }
                        }
                    }
                }

                // The chip row is only composed when at least one place has been picked, so it
                // takes no vertical space otherwise.
                if (selectedLocations.isNotEmpty()) {
                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Keys come from formatted text so that chip identity survives removals.
                        // Tapping a chip anywhere, not only its clear icon, removes that place
                        // from the shared list.
                        items(
                            items = selectedLocations,
                            key = { it.formatted },
                        ) { suggestion ->
                            AssistChip(
                                onClick = { selectedLocations.remove(suggestion) },
                                label = { Text(suggestion.formatted, maxLines = 1) },
                                trailingIcon = {
                                    Icon(Icons.Filled.Clear, contentDescription = "Supprimer")
                                },
                            )
                        }
                    }
                }

                // The preview only appears when centres are available, and it redraws whenever the
                // slider changes searchRadiusKm.
                if (mapPreviewCenters.isNotEmpty()) {
                    SearchAreaMapPreview(
                        centers = mapPreviewCenters,
                        radiusKm = searchRadiusKm,
                        modifier = Modifier.padding(top = 4.dp),
                    )
                }

                // Everything inside this branch is composed only while the advanced panel is open.
                // Closing the panel does not clear these fields, so their values still go into the
                // next search.
                if (isAdvancedOpen) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            "Alentours (km)",
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.Medium,
                        )
                        // Radius 0 means the place alone, with no widened circle. Any other value,
                        // for example 15, reads "Rayon ± 15 km", and the same zero test later sets
                        // hasRadius.
                        Text(
                            if (searchRadiusKm == 0) {
                                "0 km — lieu uniquement (ville / code postal), sans cercle élargi"
                            } else {
                                "Rayon ± $searchRadiusKm km autour du ou des point(s) choisi(s)"
                            },
                            style = MaterialTheme.typography.bodySmall,
                            color = Gray600,
                            modifier = Modifier.padding(bottom = 8.dp),
                        )
                        // A 0 to 100 range with 99 steps gives 101 stops, one per kilometre.
                        // Rounding plus coerceIn keeps the stored Int within 0..100 even if the
                        // float lands between stops or slightly outside the range.
                        Slider(
                            value = searchRadiusKm.toFloat(),
                            onValueChange = { searchRadiusKm = it.roundToInt().coerceIn(0, 100) },
                            valueRange = 0f..100f,
                            steps = 99,
                            modifier = Modifier.fillMaxWidth(),
                        )
                        // Static end labels for the slider scale, which must match the 0f..100f
                        // range above if that range changes.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Text("0", style = MaterialTheme.typography.labelSmall, color = Gray500)
                            Text("100 km", style = MaterialTheme.typography.labelSmall, color = Gray500)
                        }
                    }

                    // Each pair maps the value stored in auctionStatus to its display label. The
                    // empty value is the no-filter choice, which Search sends as "all".
                    val auctionOptions = listOf(
                        "" to "Toutes les enchères",
                        "active" to "En cours",
                        "upcoming" to "Pas encore commencées",
                    )
                    // Expansion is local UI state held with remember. It is not hoisted, so it
                    // resets when the panel leaves composition.
                    var auctionExpanded by remember { mutableStateOf(false) }
                    ExposedDropdownMenuBox(
                        expanded = auctionExpanded,
                        onExpandedChange = { auctionExpanded = it },
                    ) {
                        // The field is read-only and only shows the label of the current value. A
                        // value that matches no pair falls back to the no-filter label instead of
                        // showing raw text.
                        OutlinedTextField(
                            value = auctionOptions.find { it.first == auctionStatus }?.second ?: "Toutes les enchères",
                            onValueChange = {},
                            readOnly = true,
                            label = { Text("Statut d'enchère") },
                            trailingIcon = {
                                ExposedDropdownMenuDefaults.TrailingIcon(expanded = auctionExpanded)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .menuAnchor(),
                        )
                        // Selecting an item stores its value, not its label, and closes the menu.
                        // Dismissing the menu leaves the value as it was.
                        ExposedDropdownMenu(
                            expanded = auctionExpanded,
                            onDismissRequest = { auctionExpanded = false },
                        ) {
                            auctionOptions.forEach { (value, label) ->
                                DropdownMenuItem(
                                    text = { Text(label) },
                                    onClick = {
                                        auctionStatus = value
                                        auctionExpanded = false
                                    },
                                )
                            }
                        }
                    }

                    // The keyword is trimmed only when it is sent. The summary quotes it
                    // untrimmed, so stray spaces show up there.
                    OutlinedTextField(
                        value = searchQuery,
                        onValueChange = { searchQuery = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Rechercher par mot-clé...") },
                        leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                        trailingIcon = {
                            if (searchQuery.isNotBlank()) {
                                TextButton(onClick = { searchQuery = "" }) {
                                    Text("Effacer")
                                }
                            }
                        },
                        singleLine = true,
                    )

                    // Same value-to-label scheme as the auction options. The raw uppercase value
                    // is what reaches both the summary ("type HOUSE") and the propertyType field.
                    val typeOptions = listOf(
                        "" to "Tous les types",
                        "APARTMENT" to "Appartement",
                        "HOUSE" to "Maison",
                        "STUDIO" to "Studio",
                        "LOFT" to "Loft",
                        "PENTHOUSE" to "Penthouse",
                        "VILLA" to "Villa",
                    )
                    var typeExpanded by remember { mutableStateOf(false) }
                    ExposedDropdownMenuBox(
                        expanded = typeExpanded,
                        onExpandedChange = { typeExpanded = it },
                    ) {
                        // Read-only display of the chosen type's label, falling back to "Tous les
                        // types" for the empty value or an unknown one.
                        OutlinedTextField(
                            value = typeOptions.find { it.first == propertyType }?.second ?: "Tous les types",
                            onValueChange = {},
                            readOnly = true,
                            label = { Text("Type de bien") },
                            trailingIcon = {
                                ExposedDropdownMenuDefaults.TrailingIcon(expanded = typeExpanded)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .menuAnchor(),
                        )
                        ExposedDropdownMenu(
                            expanded = typeExpanded,
                            onDismissRequest = { typeExpanded = false },
                        ) {
                            typeOptions.forEach { (value, label) ->
                                DropdownMenuItem(
                                    text = { Text(label) },
                                    onClick = {
                                        propertyType = value
                                        typeExpanded = false
                                    },
                                )
                            }
                        }
                    }

                    // Price and surface bounds are free text. Their non-blank content is copied
                    // as-is into both the summary and the search fields, with no parsing or
                    // min/max ordering check.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        OutlinedTextField(
                            value = minPrice,
                            onValueChange = { minPrice = it },
                            label = { Text("Prix min") },
                            modifier = Modifier.weight(1f),
                            singleLine = true,
                        )
                        OutlinedTextField(
                            value = maxPrice,
                            onValueChange = { maxPrice = it },
                            label = { Text("Prix max") },
                            modifier = Modifier.weight(1f),
                            singleLine = true,
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        OutlinedTextField(
                            value = minSurface,
                            onValueChange = { minSurface = it },
                            label = { Text("Surface min") },
                            modifier = Modifier.weight(1f),
                            singleLine = true,
                        )
                        OutlinedTextField(
                            value = maxSurface,
                            onValueChange = { maxSurface = it },
                            label = { Text("Surface max") },
                            modifier = Modifier.weight(1f),
                            singleLine = true,
                        )
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The click first hides the keyboard, drops focus and closes both the advanced
                    // panel and the suggestion list, so the results are not covered. It then
                    // builds the summary and the field map from the same state snapshot.
                    Button(
                        onClick = {
                            keyboardController?.hide()
                            focusManager.clearFocus()
                            isAdvancedOpen = false
                            showCitySuggestions = false
                            val headline = cityInput.trim()
                                .ifBlank { selectedLocations.joinToString(", ") { it.formatted } }
                            val summary = buildString {
                                // Headline example: a typed "  Nantes " becomes "Nantes" even if
                                // chips exist. With a blank field and chips Lyon and Lille, it
                                // becomes "Lyon, Lille". With neither, nothing is appended.
                                if (headline.isNotBlank()) append(headline)
                                // Non-blank filters are collected in a fixed order: radius,
                                // keyword, type, prices, surfaces, auction. For example, radius
                                // 10, keyword jardin and min price 100000 give "±10 km",
                                // "“jardin”", "min 100000 €".
                                val extra = buildList {
                                    if (searchRadiusKm > 0) add("±$searchRadiusKm km")
                                    if (searchQuery.isNotBlank()) add("“$searchQuery”")
                                    if (propertyType.isNotBlank()) add("type $propertyType")
                                    // Min and max are joined into one part, so both set gives "min
                                    // 100 € · max 300 €", and only one gives just that one half.
                                    val prices = listOfNotNull(
                                        minPrice.takeIf { it.isNotBlank() }?.let { "min $it €" },
                                        maxPrice.takeIf { it.isNotBlank() }?.let { "max $it €" },
                                    ).joinToString(" · ")
                                    if (prices.isNotEmpty()) add(prices)
                                    val surfaces = listOfNotNull(
                                        minSurface.takeIf { it.isNotBlank() }?.let { "min $it m²" },
                                        maxSurface.takeIf { it.isNotBlank() }?.let { "max $it m²" },
                                    ).joinToString(" · ")
                                    if (surfaces.isNotEmpty()) add(surfaces)
                                    if (auctionStatus.isNotBlank()) add("enchère : $auctionStatus")
                                }
                                // The separator is only added when a headline was already written.
                                // Example: "Lyon · ±10 km · “jardin”"; with no headline, the
                                // summary starts with "±10 km".
                                if (extra.isNotEmpty()) {
                                    if (isNotEmpty()) append(" · ")
                                    append(extra.joinToString(" · "))
                                }
                            }
                            appliedSearchSummary = summary

                            // Search always runs: a blank field means no filter, so places alone, a
                            // radius or a cleared form are searched as well.
                            val fields = mutableMapOf<String, String>()
                            fields["headline"] = summary
                            if (searchQuery.isNotBlank()) fields["query"] = searchQuery.trim()
                            if (propertyType.isNotBlank()) fields["propertyType"] = propertyType
                            if (minPrice.isNotBlank()) fields["minPrice"] = minPrice
                            if (maxPrice.isNotBlank()) fields["maxPrice"] = maxPrice
                            if (minSurface.isNotBlank()) fields["minSurface"] = minSurface
                            if (maxSurface.isNotBlank()) fields["maxSurface"] = maxSurface
                            fields["auctionStatus"] = auctionStatus.ifBlank { "all" }
                            if (headline.isNotBlank()) fields["locationText"] = headline
                            fields["radiusKm"] = searchRadiusKm.toString()
                            fields["hasRadius"] = (searchRadiusKm > 0).toString()
                            val points = selectedLocations.flatMap { loc ->
                                when (loc.type) {
                                    "point" -> {
                                        // A point is kept when either coordinate is non-zero, so a
                                        // point at latitude 0 with longitude 2.35 still counts.
                                        // Only 0.0,0.0 is treated as having no coordinates.
                                        if (loc.lat != 0.0 || loc.lon != 0.0) {
                                            listOf(mapOf("lat" to loc.lat, "lon" to loc.lon))
                                        } else emptyList()
                                    }
                                    else -> {
                                        // Other location types need both coordinates non-zero. A
                                        // commune at 48.85, 0.0 sends no geo point, because
                                        // return@let gives an empty list as soon as the longitude
                                        // is zero.
                                        loc.lat.takeIf { it != 0.0 }?.let { lat ->
                                            val lng = loc.lon.takeIf { it != 0.0 } ?: return@let emptyList()
                                            listOf(mapOf("lat" to lat, "lon" to lng))
                                        } ?: emptyList()
                                    }
                                }
                            }
                            if (points.isNotEmpty()) {
                                // Points are serialised as "lat,lon" pairs joined by semicolons,
                                // for example "45.76,4.83;50.63,3.06". The Number casts fall back
                                // to 0.0 if a value were not numeric.
                                fields["geoPoints"] = points.joinToString(";") { pt ->
                                    val lat = (pt["lat"] as? Number)?.toDouble() ?: 0.0
                                    val lng = (pt["lon"] as? Number)?.toDouble() ?: 0.0
                                    "$lat,$lng"
                                }
                            }
                            if (selectedLocations.size == 1) {
                                // Administrative codes are only sent when exactly one place is
                                // chosen. With two or more, the search depends on geoPoints and
                                // locationText instead, and a single "point" adds no code.
                                val loc = selectedLocations.first()
                                when (loc.type) {
                                    "commune" -> fields["codePostal"] = loc.value
                                    "departement" -> fields["departementCode"] = loc.value
                                    "region" -> fields["regionCode"] = loc.value
                                }
                            }

                            scope.launch {
                                // Runs in the caller's scope, so the search outlives this
                                // recomposition. Only success is handled here: on failure the
                                // summary keeps the text set before launch, and the list does not
                                // scroll.
                                viewModel.performSearch(fields).onSuccess { results ->
                                    listState.animateScrollToItem(1)
                                    // Reuses the summary captured at click time and adds the
                                    // count, with a plural s from two upward: 0 gives "· 0
                                    // résultat", 1 gives "· 1 résultat", 3 gives "· 3 résultats".
                                    appliedSearchSummary = if (results.isEmpty()) {
                                        "$summary · 0 résultat"
                                    } else {
                                        "$summary · ${results.size} résultat${if (results.size > 1) "s" else ""}"
                                    }
                                }
                            }
                        },
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(containerColor = Blue600),
                        shape = RoundedCornerShape(12.dp),
                    ) {
                        Text("Search", fontWeight = FontWeight.Bold)
                    }

                    // The yellow container flags active advanced filters even while the panel is
                    // closed. Otherwise the button uses the neutral surfaceVariant colours.
                    Button(
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (hasAdvancedFilters) Yellow600 else MaterialTheme.colorScheme.surfaceVariant,
                            contentColor = if (hasAdvancedFilters) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant,
                        ),
                        shape = RoundedCornerShape(12.dp),
                        onClick = { isAdvancedOpen = !isAdvancedOpen },
                    ) {
                        Text("Advanced")
                    }
                }
            }
}
