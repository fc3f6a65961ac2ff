/*
 * Draws the inside of an image-picking button, which shows a spinner with an upload label while
 * images are uploading and a photo icon with a gallery label otherwise. It is a RowScope
 * extension, so it must be called from row-shaped content such as a Button body.
 */
package com.norriren.ui.agency

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norriren.ui.theme.blue600

class ImageButtonContent(
    private val isUploadingImages: State<Boolean>,
) {
    @Composable
    fun RowScope.Content() {
        // Reading .value inside the composable subscribes it to the state, so flipping
        // isUploadingImages recomposes this row and swaps the two layouts.
        if (isUploadingImages.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = blue600,
            )
            // The 8dp gap is the same in both branches, so the label keeps its position when the
            // spinner replaces the icon.
            Spacer(Modifier.width(8.dp))
            Text("Upload...")
        } else {
            // The icon has no content description because the text beside it already labels the
            // button.
            Icon(Icons.Default.AddPhotoAlternate, null)
            Spacer(Modifier.width(8.dp))
            Text("Galerie")
        }
    }
}
