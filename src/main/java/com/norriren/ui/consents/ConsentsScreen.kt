package com.norriren.ui.consents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

// Content of the retry button.
private val lambda1: @Composable (RowScope.() -> Unit) =
    {
        androidx.compose.material3.Text("R\u00e9essayer")
    }

// Content of the button that opens the property.
private val lambda2: @Composable (RowScope.() -> Unit) =
    {
        androidx.compose.material3.Icon(
            imageVector = androidx.compose.material.icons.Icons.Default.Visibility,
            contentDescription = null
        )
        androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.width(8.dp))
        androidx.compose.material3.Text("Voir le bien")
    }
