package com.norriren.ui.admin

import com.norriren.data.models.Agency

// Maps a list position to the content type of the agency at that position.
class AgencyItemContentType(
    private val contentType: (Agency) -> Any?,
    private val items: List<Agency>
) : (Int) -> Any? {
        /**
         * index must lie within items; an out-of-range position makes the list lookup throw.
         */
        override fun invoke(index: Int): Any? = contentType(items[index])
    }
