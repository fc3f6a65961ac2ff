/*
 * Click callback that passes a property's id to the supplied handler.
 */
package com.norriren.ui.admin

import com.norriren.data.models.Property

internal class PropertyClickAction(
    private val property: Property,
    private val onPropertyClick: (Long) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // If the id is null, the handler is never called.
        property.id?.let(onPropertyClick)
    }
}
