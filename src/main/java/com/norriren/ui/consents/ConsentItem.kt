/*
 * Holds one accepted-consent record: acceptance time, plus an optional property, signature and
 * user name.
 */
package com.norriren.ui.consents

data class ConsentItem(
    val id: Long,
    val propertyId: Long?,
    val propertyTitle: String?,
    val acceptedAt: String,
    val digitalSignature: String?,
    val userName: String? = null
)
