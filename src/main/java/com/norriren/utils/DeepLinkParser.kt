/*
 * Pulls a property id out of an incoming Intent, trying the data URI path before a long extra.
 */
package com.norriren.utils

import android.content.Intent
import android.net.Uri

/**
 * Parse les liens profonds pour naviguer dans l’app.
 */
object DeepLinkParser {

    fun propertyIdFromIntent(intent: Intent?): Long? {
        if (intent == null) return null
        propertyIdFromUri(intent.data)?.let { return it }
        // Only positive extras count, so the -1 default and 0 both give null.
        return intent.getLongExtra("navigate_property_id", -1L).takeIf { it > 0L }
    }

    fun propertyIdFromUri(uri: Uri?): Long? {
        if (uri == null) return null
        val path = uri.path?.trim('/') ?: return null
        val segments = path.split('/').filter { it.isNotBlank() }
        // /properties/12 ou /property/12
        if (segments.size < 2) return null
        val type = segments[0].lowercase()
        if (type != "properties" && type != "property") return null
        // Later segments are ignored, so /Property/12/edit gives 12, and a non-numeric id gives
        // null.
        return segments[1].toLongOrNull()
    }
}
