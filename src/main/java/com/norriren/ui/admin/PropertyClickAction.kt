package com.norriren.ui.admin

import com.norriren.data.models.Property

internal class PropertyClickAction(
    private val p: Property,
    private val onPropertyClick: (Long) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Clicks on a property without an id do nothing.
        p.id?.let(onPropertyClick)
    }
}
