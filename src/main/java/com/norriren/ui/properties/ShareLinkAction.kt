/*
 * Builds a click handler that shares the given property's link, using the captured Context.
 */
package com.norriren.ui.properties

import android.content.Context

internal fun shareLinkAction(propertyId: Long, context: Context): () -> Unit {
    return { sharePropertyLink(context, propertyId) }
}
