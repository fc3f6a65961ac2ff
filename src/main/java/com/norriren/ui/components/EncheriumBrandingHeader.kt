/*
 * Two composables draw the same brand mark: a rounded square badge reading "ENC" beside a column
 * with the title and a subtitle. EncheriumBrandingHeader is the larger, clickable form with a
 * shadowed 56dp badge. EncheriumAppBarTitle is a compact 40dp form with no click handling or
 * shadow, and its subtitle can be hidden. Callers can override the title and subtitle colors, but
 * each badge always uses primaryBlue and yellow600. Neither composable holds state.
 */
package com.norriren.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.norriren.ui.theme.primaryBlue
import com.norriren.ui.theme.yellow600

@Composable
fun EncheriumBrandingHeader(
    modifier: Modifier = Modifier,
    titleColor: Color = primaryBlue,
    subtitleColor: Color = yellow600,
    onLogoClick: () -> Unit = {},
) {
    // The caller's modifier comes before clickable, so padding the caller adds lies outside the
    // tap area. The 4dp vertical padding comes after, so taps on it still fire onLogoClick. The
    // default handler is an empty lambda, so the row stays clickable even when no handler is
    // passed.
    Row(
        modifier = modifier
            .clickable(onClick = onLogoClick)
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge colors are fixed here rather than taken from titleColor or subtitleColor, so
        // overriding those parameters recolors only the text column.
        Surface(
            modifier = Modifier.size(56.dp),
            color = primaryBlue,
            shape = RoundedCornerShape(12.dp),
            shadowElevation = 4.dp,
            content = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "ENC",
                        color = yellow600,
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
            },
        )
        // The 12dp start padding is the only gap between badge and text, since the row uses
        // Arrangement.Start with no spacing.
        Column(
            modifier = Modifier.padding(start = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "Encherium",
                color = titleColor,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
            )
            // 0.12.em scales with the labelMedium font size rather than being a fixed width.
            Text(
                text = "Enchères immobilières",
                color = subtitleColor,
                style = MaterialTheme.typography.labelMedium,
                letterSpacing = 0.12.em,
            )
        }
    }
}

/**
 * This form adds no clickable or padding modifiers, so tap handling and spacing come only from the
 * caller's modifier.
 */
@Composable
fun EncheriumAppBarTitle(
    modifier: Modifier = Modifier,
    titleColor: Color = primaryBlue,
    subtitleColor: Color = yellow600,
    showSubtitle: Boolean = true,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Unlike the header badge, this one sets no shadowElevation.
        Surface(
            modifier = Modifier.size(40.dp),
            color = primaryBlue,
            shape = RoundedCornerShape(10.dp),
            content = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "ENC",
                        color = yellow600,
                        style = MaterialTheme.typography.labelLarge,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
            },
        )
        Column(
            modifier = Modifier.padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "Encherium",
                color = titleColor,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
            )
            // When showSubtitle is false, the column holds only the title. The row height then
            // comes from the larger of the 40dp badge and that single line.
            if (showSubtitle) {
                Text(
                    text = "Enchères immobilières",
                    color = subtitleColor,
                    style = MaterialTheme.typography.labelSmall,
                    letterSpacing = 0.12.em,
                )
            }
        }
    }
}
