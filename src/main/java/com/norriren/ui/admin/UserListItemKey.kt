/*
 * Works like UserItemKey: it looks up items[index] and applies the key function.
 */
package com.norriren.ui.admin

import com.norriren.data.models.User

class UserListItemKey(private val key: (User) -> Any, private val items: List<User>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
