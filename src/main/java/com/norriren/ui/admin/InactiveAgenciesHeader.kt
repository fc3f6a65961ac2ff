/*
 * Bold title for a list that shows how many agencies are pending, taking the count from a Compose
 * State.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight

import com.norriren.data.models.Agency

@Composable
internal fun LazyItemScope.InactiveAgenciesHeader(inactiveAgencies: State<List<Agency>>) {
    Text(
        text = "Agences en attente (${inactiveAgencies.value.size})",
        style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
}
