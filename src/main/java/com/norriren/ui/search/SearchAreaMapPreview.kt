/*
 * Shows a card with a small map previewing the search area: one marker per center, an optional
 * circle around each, and the view fitted to all centers. The composable draws nothing when there
 * are no centers. Once the map is ready, its callback hands the MapView to
 * updateSearchAreaOverlays. That routine clears the overlays, adds a marker and any circle for
 * each center, fits the view, and then redraws.
 */
package com.norriren.ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

@Composable
fun SearchAreaMapPreview(
    centers: List<GeoPoint>,
    radiusKm: Int,
    modifier: Modifier = Modifier
) {
    // With no centers even the card is skipped, so callers need not check the list first.
    if (centers.isEmpty()) return

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = "Zone sur la carte",
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurface
            )
            // A zero radius gets its own wording because there is no circle to describe; any other
            // value, negative included, goes into the circle text.
            val subtitle = when {
                radiusKm == 0 -> "Vue centrée sur le lieu (0 km = pas d’élargissement)"
                else -> "Cercle d’environ ${radiusKm} km — zoomez/déplacez la carte si besoin"
            }
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            OpenStreetMapView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .clip(RoundedCornerShape(8.dp)),
                onMapReady = { mapView ->
                    updateSearchAreaOverlays(mapView, centers, radiusKm)
                }
            )
        }
    }
}

private fun updateSearchAreaOverlays(
    mapView: MapView,
    centers: List<GeoPoint>,
    radiusKm: Int
) {
    // Clearing first stops repeated calls from stacking duplicate markers and circles, but it also
    // removes any other overlay on this map.
    mapView.overlays.clear()
    centers.forEachIndexed { index, center ->
        val marker = Marker(mapView).apply {
            position = center
            // One center is titled "Recherche"; with several, titles count from 1, so the third
            // center becomes "Lieu 3".
            title = if (centers.size == 1) "Recherche" else "Lieu ${index + 1}"
            // Bottom-center anchoring puts the tip of the marker icon on the coordinate.
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
        }
        mapView.overlays.add(marker)
        // A null result means this center gets no circle, but its marker stays.
        createRadiusCircleOverlay(center, radiusKm)?.let { circle ->
            mapView.overlays.add(circle)
        }
    }
    fitGeoPoints(mapView, centers)
    // Asks the view to redraw so the new overlays appear.
    mapView.invalidate()
}
