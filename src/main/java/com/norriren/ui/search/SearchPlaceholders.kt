package com.norriren.ui.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norriren.ui.theme.Gray600

/** Shown in place of the results while a search runs. */
@Composable
internal fun SearchLoadingPlaceholder() {
    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** Shown when a searched location or keyword matches nothing. */
@Composable
internal fun SearchEmptyPlaceholder() {
    Text(
        "Aucun bien ne correspond à votre recherche.",
        modifier = Modifier.fillMaxWidth().padding(32.dp),
        style = MaterialTheme.typography.bodyLarge,
        color = Gray600,
        textAlign = TextAlign.Center
    )
}
