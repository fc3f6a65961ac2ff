package com.norriren.ui.favorites

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Content of the retry button.
private val lambda1: @Composable (RowScope.() -> Unit) =
    {
        androidx.compose.material3.Text("R\u00e9essayer")
    }
