/*
 * Describes one uploaded file listed in an auction registration; all fields are optional.
 */
package com.norriren.data.models

data class AuctionRegistrationDocument(
    val id: Long? = null,
    val fileUrl: String? = null,
    val fileName: String? = null,
    val documentLabel: String? = null,
    val uploadedAt: String? = null
)
