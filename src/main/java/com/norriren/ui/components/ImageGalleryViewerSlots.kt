package com.norriren.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Shared composable lambdas used by the image gallery viewer.
object ImageGalleryViewerSlots {
    /**
     * Loading placeholder of a zoomable picture. Each lambda here captures no changing values, so
     * one shared instance serves every call.
     */
    internal var loadingIndicator: @Composable () -> Unit = {
        CircularProgressIndicator(color = Color.White)
    }

    // "Next" chevron
    internal var nextChevron: @Composable () -> Unit = {
            // Screen readers announce this French description. Keep it consistent with the
            // matching chevrons in lambda_5 and lambda_7.
            Icon(Icons.Filled.ChevronRight, contentDescription = "Suivant", tint = Color.White)
        }

    // Content of the close text button
    internal var closeButtonContent: @Composable RowScope.() -> Unit = {
            Icon(
                Icons.Default.Close,
                contentDescription = "Fermer",
                tint = MaterialTheme.colorScheme.onSurface
            )
            // The 4.dp spacer keeps the icon and its label from touching inside the button row.
            Spacer(modifier = Modifier.width(4.dp))
            Text("Fermer")
        }

    // "Previous" chevron
    internal var previousChevron: @Composable () -> Unit = {
            Icon(Icons.Filled.ChevronLeft, contentDescription = "Pr\u00e9c\u00e9dent", tint = Color.White)
        }

    /**
     * This is identical to nextChevron but keeps its own instance.
     */
    internal var lambda_5: @Composable () -> Unit = {
            Icon(Icons.Filled.ChevronRight, contentDescription = "Suivant", tint = Color.White)
        }

    internal var lambda_6: @Composable () -> Unit = {
            Icon(Icons.Filled.ChevronLeft, contentDescription = "Pr\u00e9c\u00e9dent", tint = Color.White)
        }

    internal var lambda_7: @Composable () -> Unit = {
            Icon(Icons.Filled.ChevronRight, contentDescription = "Suivant", tint = Color.White)
        }
}
