package com.norriren.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Shared composable lambdas used by the image gallery viewer.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$ImageGalleryViewerKt` {
    /**
     * The body comes from a separate singleton INSTANCE. Each lambda in this object has its own
     * integer key, and `false` marks it as not tracked, because it captures no changing values.
     */
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(482857134, false, `ComposableSingletons$ImageGalleryViewerKt$1`.INSTANCE)
            as Function2<Composer, Int, Unit>

    // "Next" chevron
    internal var lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(2037136279, false) @Composable {
            // Screen readers announce this French description. Keep it consistent with the
            // matching chevrons in lambda_5 and lambda_7.
            Icon(Icons.Filled.ChevronRight, contentDescription = "Suivant", tint = Color.White)
        } as Function2<Composer, Int, Unit>

    // Content of the close text button
    internal var lambda_3: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1638261006, false) @Composable { _: RowScope ->
            Icon(
                Icons.Default.Close,
                contentDescription = "Fermer",
                tint = MaterialTheme.colorScheme.onSurface
            )
            // The 4.dp spacer keeps the icon and its label from touching inside the button row.
            Spacer(modifier = Modifier.width(4.dp))
            Text("Fermer")
        } as Function3<RowScope, Composer, Int, Unit>

    // "Previous" chevron
    internal var lambda_4: Function2<Composer, Int, Unit> =
        composableLambdaInstance(727726259, false) @Composable {
            Icon(Icons.Filled.ChevronLeft, contentDescription = "Pr\u00e9c\u00e9dent", tint = Color.White)
        } as Function2<Composer, Int, Unit>

    /**
     * This is identical to lambda_2 but keeps its own instance and key, so merging them changes
     * the group key its call sites use.
     */
    internal var lambda_5: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-21208484, false) @Composable {
            Icon(Icons.Filled.ChevronRight, contentDescription = "Suivant", tint = Color.White)
        } as Function2<Composer, Int, Unit>

    internal var lambda_6: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1625344932, false) @Composable {
            Icon(Icons.Filled.ChevronLeft, contentDescription = "Pr\u00e9c\u00e9dent", tint = Color.White)
        } as Function2<Composer, Int, Unit>

    internal var lambda_7: Function2<Composer, Int, Unit> =
        composableLambdaInstance(202872773, false) @Composable {
            Icon(Icons.Filled.ChevronRight, contentDescription = "Suivant", tint = Color.White)
        } as Function2<Composer, Int, Unit>
}
