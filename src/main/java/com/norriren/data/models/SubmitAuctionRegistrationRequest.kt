/*
 * Wraps a non-null list of RegistrationDocumentItem entries, its only field.
 */
package com.norriren.data.models

data class SubmitAuctionRegistrationRequest(
    val documents: List<RegistrationDocumentItem>
)
