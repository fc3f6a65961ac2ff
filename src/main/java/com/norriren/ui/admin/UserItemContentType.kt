/*
 * Maps a list index to a user's content type through the given function.
 */
package com.norriren.ui.admin

import com.norriren.data.models.User

class UserItemContentType(private val contentType: (User) -> Any?, private val items: List<User>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
