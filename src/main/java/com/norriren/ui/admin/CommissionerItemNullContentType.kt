package com.norriren.ui.admin

import com.norriren.data.models.JudicialCommissionerDto

// Default content type: every item gets the same (null) type
object CommissionerItemNullContentType : (JudicialCommissionerDto) -> Nothing? {
    /**
     * Returning Nothing? lets this fit wherever a nullable content type is expected.
     */
    override fun invoke(commissioner: JudicialCommissionerDto): Nothing? = null
}
