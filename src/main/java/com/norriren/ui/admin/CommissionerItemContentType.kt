/*
 * Turns a per-commissioner content-type function into an index-based one by looking up
 * items[index] first.
 */
package com.norriren.ui.admin

import com.norriren.data.models.JudicialCommissionerDto

class CommissionerItemContentType(private val contentType: (JudicialCommissionerDto) -> Any?, private val items: List<JudicialCommissionerDto>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
