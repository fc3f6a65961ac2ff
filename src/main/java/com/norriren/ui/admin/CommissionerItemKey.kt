/*
 * Turns a per-commissioner key function into an index-based one; an index outside items throws.
 */
package com.norriren.ui.admin

import com.norriren.data.models.JudicialCommissionerDto

class CommissionerItemKey(private val key: (JudicialCommissionerDto) -> Any, private val items: List<JudicialCommissionerDto>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
