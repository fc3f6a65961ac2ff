/*
 * Maps a list index to a user's key through the given function.
 */
package com.norriren.ui.admin

import com.norriren.data.models.User

class UserItemKey(private val key: (User) -> Any, private val items: List<User>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
