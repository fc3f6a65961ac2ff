/*
 * Carries an optional reason, which is null when omitted.
 */
package com.norriren.data.models

data class RejectSupervisionRequest(
    val reason: String? = null
)
