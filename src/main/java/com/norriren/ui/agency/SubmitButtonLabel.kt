/*
 * Draws the content of the form's submit button. While isLoading is true it shows a 20dp progress
 * spinner tinted onPrimary. Otherwise the label depends on propertyId: "Modifier" when an id
 * exists and "Créer" when it is null.
 */
package com.norriren.ui.agency

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.SubmitButtonLabel(propertyId: Long?, isLoading: Boolean) {
    // Loading takes precedence, so the label is hidden whatever propertyId holds.
    if (isLoading) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = MaterialTheme.colorScheme.onPrimary
        )
    } else {
        Text(
            text = if (propertyId != null) "Modifier" else "Créer"
        )
    }
}
