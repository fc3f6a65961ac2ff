package com.norriren.ui.search

import android.graphics.Color
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.norriren.data.models.Property
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon

/** Carte OpenStreetMap (osmdroid). onMapReady reçoit la vue à la création puis à chaque mise à jour. */
@Composable
fun OpenStreetMapView(modifier: Modifier = Modifier, onMapReady: (MapView) -> Unit) {
    AndroidView(
        factory = { context ->
            Configuration.getInstance().userAgentValue = context.packageName
            MapView(context).apply {
                setTileSource(TileSourceFactory.MAPNIK)
                setMultiTouchControls(true)
            }
        },
        modifier = modifier,
        onRelease = { it.onDetach() },
        update = onMapReady,
    )
}

/** Résultats de la recherche sur la carte : un repère par bien localisé ; un appui ouvre le bien. */
@Composable
fun PropertySearchMap(properties: List<Property>, onPropertyClick: (Long) -> Unit, modifier: Modifier = Modifier) {
    OpenStreetMapView(modifier = modifier.height(420.dp)) { mapView ->
        mapView.overlays.clear()
        val points = properties.mapNotNull { property ->
            val id = property.id ?: return@mapNotNull null
            val point = GeoPoint(property.latitude ?: return@mapNotNull null, property.longitude ?: return@mapNotNull null)
            mapView.overlays.add(Marker(mapView).apply {
                position = point
                title = property.title
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                setOnMarkerClickListener { _, _ -> onPropertyClick(id); true }
            })
            point
        }
        fitGeoPoints(mapView, points)
        mapView.invalidate()
    }
}

/** Cercle du rayon de recherche autour d'un lieu ; aucun pour un rayon nul. */
fun createRadiusCircleOverlay(center: GeoPoint, radiusKm: Int): Polygon? {
    if (radiusKm <= 0) return null
    return Polygon().apply {
        setPoints(Polygon.pointsAsCircle(center, radiusKm * 1000.0))
        fillPaint.color = Color.argb(40, 37, 99, 235)
        outlinePaint.color = Color.rgb(37, 99, 235)
        outlinePaint.strokeWidth = 3f
    }
}

/** Cadre la carte sur les points : un seul est centré, plusieurs sont tous montrés, aucun montre la France. */
fun fitGeoPoints(mapView: MapView, points: List<GeoPoint>) {
    val fit = {
        when (points.size) {
            0 -> {
                mapView.controller.setZoom(5.5)
                mapView.controller.setCenter(GeoPoint(46.6, 2.4))
            }
            1 -> {
                mapView.controller.setZoom(12.0)
                mapView.controller.setCenter(points.first())
            }
            else -> mapView.zoomToBoundingBox(BoundingBox.fromGeoPointsSafe(points).increaseByScale(1.2f), false, 48)
        }
    }
    // The bounding-box zoom needs the view's size, known only after its first layout.
    if (mapView.isLayoutOccurred) fit() else mapView.addOnFirstLayoutListener { _, _, _, _, _ -> fit() }
}
