/*
 * Renders a scrolling list of city suggestions that the user can tap to pick a location.
 * SearchCitySuggestionsContent reads the suggestion state through currentCitySuggestions and draws
 * up to six rows, separated by dividers. Each row shows a pin icon, the city name and a line built
 * from the postal code and country. A tap writes back into three pieces of state shared with the
 * caller: it appends the city to the selected list unless it is already there, empties the typed
 * city text and hides the suggestion list.
 */
package com.norriren.ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.norriren.data.models.CitySuggestion
import com.norriren.ui.theme.blue600
import com.norriren.ui.theme.gray500

/**
 * Owns no state of its own; every holder passed in belongs to the caller, which sees the changes a
 * tap makes.
 */
internal class SearchCitySuggestionsContent(
    private val citySuggestions: State<List<CitySuggestion>>,
    private val selectedLocations: SnapshotStateList<CitySuggestion>,
    private val cityInput: MutableState<String>,
    private val showCitySuggestions: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Caps the list at 200 dp tall; rows past that height are reached by scrolling inside the
        // LazyColumn.
        val modifier: Modifier = Modifier.heightIn(max = 200.dp)
        // Keyed on the holder objects rather than their values, so the same content lambda is
        // reused across recompositions and rebuilt only if a different holder is passed; the state
        // values are read when the lazy list runs it.
        val lazyContent = remember(citySuggestions, selectedLocations, cityInput, showCitySuggestions) {
            // Lists at most the first six entries of currentCitySuggestions(citySuggestions).
            val content: LazyListScope.() -> Unit = {
                val list = currentCitySuggestions(citySuggestions).take(6)
                items(list) { suggestion ->
                    val modifier: Modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Membership is checked by equals, so tapping a city already selected
                            // adds nothing but still clears the input and closes the list.
                            if (!selectedLocations.contains(suggestion)) {
                                selectedLocations.add(suggestion)
                            }
                            cityInput.value = ""
                            showCitySuggestions.value = false
                        }
                        .padding(16.dp)
                    Row(
                        modifier = modifier,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Default.LocationOn,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = blue600
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        // Weight from the row scope gives the text column all the width left after
                        // the 20 dp icon and the 12 dp spacer.
                        val modifier: Modifier = Modifier.weight(1f)
                        Column(
                            modifier = modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = suggestion.city,
                                fontWeight = FontWeight.Medium,
                                style = MaterialTheme.typography.bodyLarge
                            )
                            // A null postal code becomes empty and is skipped; the country is
                            // added only when non-blank, with a bullet separator only if a postal
                            // code came first. Example: postal code " 1234 " and country "X" give
                            // "1234 • X"; null and "X" give "X".
                            val postalCode = suggestion.postalCode?.trim() ?: ""
                            val builder = StringBuilder()
                            if (!postalCode.isBlank()) {
                                builder.append(postalCode)
                            }
                            val country: CharSequence? = suggestion.country
                            if (country != null && !country.isBlank()) {
                                if (builder.length > 0) {
                                    builder.append(" • ")
                                }
                                builder.append(suggestion.country)
                            }
                            val details = builder.toString()
                            // When both parts are blank the second line is left out, so the row
                            // shows only the city name.
                            if (details.isNotBlank()) {
                                Text(
                                    text = details,
                                    color = gray500,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }
                    // No divider below the last shown suggestion
                    if (suggestion != list.lastOrNull()) {
                        HorizontalDivider()
                    }
                }
            }
            content
        }
        LazyColumn(
            modifier = modifier,
            content = lazyContent
        )
    }
}
