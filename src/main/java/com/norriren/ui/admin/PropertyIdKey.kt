/*
 * Maps a property to its id, or to 0L when the id is null.
 */
package com.norriren.ui.admin

import com.norriren.data.models.Property

private object PropertyIdKey : (Property) -> Any {
    override fun invoke(p: Property): Any = p.id ?: 0L
}
