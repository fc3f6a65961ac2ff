/*
 * Shows a heading with the title and result count, then two equal-width filter chips that switch
 * search results between list and map display. The composable holds no state: which chip looks
 * selected comes only from the viewMode passed in, and a tap just reports the chosen mode through
 * onViewModeChange. The caller must store that mode and recompose with it, or the selection never
 * changes.
 */
package com.norriren.ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.norriren.ui.theme.Gray900

/**
 * The count is shown as given, so a title of "Annonces" with resultCount 12 gives the heading
 * "Annonces (12)".
 */
@Composable
fun SearchViewModeToggle(
    viewMode: SearchViewMode,
    resultCount: Int,
    onViewModeChange: (SearchViewMode) -> Unit,
    modifier: Modifier = Modifier,
    title: String = "Annonces"
) {
    // The caller's modifier is applied first, so full width and padding are chained after anything
    // it adds.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "$title ($resultCount)",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = Gray900
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both chips use weight(1f), so they split the row width equally after the 8.dp gap.
            // Tapping the chip that is already selected still calls onViewModeChange with the same
            // mode.
            FilterChip(
                selected = viewMode == SearchViewMode.LIST,
                onClick = { onViewModeChange(SearchViewMode.LIST) },
                label = { Text("Liste") },
                leadingIcon = { Icon(Icons.Filled.List, contentDescription = "Liste", modifier = Modifier.size(18.dp)) },
                modifier = Modifier.weight(1f)
            )
            FilterChip(
                selected = viewMode == SearchViewMode.MAP,
                onClick = { onViewModeChange(SearchViewMode.MAP) },
                label = { Text("Carte") },
                leadingIcon = { Icon(Icons.Filled.Place, contentDescription = "Carte", modifier = Modifier.size(18.dp)) },
                modifier = Modifier.weight(1f)
            )
        }
    }
}
