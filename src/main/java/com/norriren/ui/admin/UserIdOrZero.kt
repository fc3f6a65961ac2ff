/*
 * Maps a user to its id, using 0L when the id is null.
 */
package com.norriren.ui.admin

import com.norriren.data.models.User

internal data object UserIdOrZero : (User) -> Any {
    override fun invoke(u: User) = u.id ?: 0L
}
