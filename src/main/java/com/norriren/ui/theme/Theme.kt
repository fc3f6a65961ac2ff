package com.norriren.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val EncheriumColors = lightColorScheme(
    primary = PrimaryBlue,
    onPrimary = Color.White,
    secondary = GoldAccent,
    onSecondary = Gray900,
    tertiary = Blue600,
    background = Color.White,
    onBackground = Gray900,
    surface = Color.White,
    onSurface = Gray900,
    surfaceVariant = Gray50,
    onSurfaceVariant = Gray600,
)

/** Thème Material 3 de l'application. */
@Composable
fun EncheriumTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = EncheriumColors, content = content)
}
