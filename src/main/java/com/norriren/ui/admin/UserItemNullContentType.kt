package com.norriren.ui.admin

import com.norriren.data.models.User

// Default content type: every item gets the same (null) type
object UserItemNullContentType : (User) -> Nothing? {
    /**
     * Returning Nothing? lets this fit wherever a nullable content type is expected.
     */
    override fun invoke(item: User): Nothing? = null
}
