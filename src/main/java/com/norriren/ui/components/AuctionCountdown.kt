/*
 * Shows a live auction countdown: the composable formats the remaining time once, then a coroutine
 * keyed on endDate recomputes it every second into remembered state, which recomposes the text.
 * formatRemaining parses and formats, yielding a dash for an unparseable date and "Terminée" once
 * the end has passed.
 */
package com.norriren.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.norriren.ui.theme.yellow600
import com.norriren.utils.DateFormatter

import java.time.Duration
import java.time.Instant

import kotlinx.coroutines.delay

/** Affiche le temps restant jusqu'à endDate, rafraîchi chaque seconde ; rien si inactif ou sans date. */
@Composable
fun AuctionCountdown(
    endDate: String?,
    modifier: Modifier = Modifier,
    active: Boolean = true,
    label: String = "Temps restant",
) {
    if (!active || endDate.isNullOrBlank()) return
    // Keyed on endDate so a new date shows its own value at once instead of the old one until the
    // next tick.
    var display by remember(endDate) { mutableStateOf(formatRemaining(endDate)) }

    LaunchedEffect(endDate) {
        // Runs until cancelled, which happens when endDate changes or the composable leaves
        // composition.
        while (true) {
            display = formatRemaining(endDate)
            delay(1_000L)
        }
    }

    Text(label, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    Text(
        display,
        style = MaterialTheme.typography.titleLarge,
        fontWeight = FontWeight.Bold,
        color = yellow600,
        modifier = modifier,
    )
}

private fun formatRemaining(endDate: String): String {
    val end = DateFormatter.parseApiUtcToInstant(endDate) ?: return "—"
    val now = Instant.now()
    // The whole-second count drops the fraction, so under one second left already counts as ended.
    var seconds = Duration.between(now, end).seconds
    if (seconds <= 0) return "Terminée"
    val h = seconds / 3600
    seconds %= 3600
    val m = seconds / 60
    val s = seconds % 60
    // For example, 3725 s gives h=1, 125 s left, m=2, s=5, so "1 h 02 min 05 s"; 125 s gives "02
    // min 05 s".
    return when {
        h > 0 -> "%d h %02d min %02d s".format(h, m, s)
        else -> "%02d min %02d s".format(m, s)
    }
}
