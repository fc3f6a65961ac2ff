/*
 * A content-type function that returns null for every item.
 */
package com.norriren.ui.admin

object NullContentType : (Any?) -> Any? {
        override fun invoke(item: Any?): Any? = null
    }
