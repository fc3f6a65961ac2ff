/*
 * Holds a judicial commissioner or notary record as mapped by Gson, with every field nullable so
 * partial payloads still fit the type. The default flag is read from the JSON key "isDefault" or,
 * failing that, "default". The top-level helper turns the type string into a French display label.
 */
package com.norriren.data.models

import com.google.gson.annotations.SerializedName

// ── JudicialCommissioner (Commissaire de justice / Notaire) ─────────────────

data class JudicialCommissionerDto(
    val id:               Long?    = null,
    val userId:           Long?    = null,
    val username:         String?  = null,
    val commissionerCode: String?  = null,
    val name:             String?  = null,
    val email:            String?  = null,
    val phone:            String?  = null,
    val address:          String?  = null,
    val city:             String?  = null,
    val postalCode:       String?  = null,
    val country:          String?  = null,
    val website:          String?  = null,
    val description:      String?  = null,
    val logoUrl:          String?  = null,
    val active:           Boolean? = null,
    @SerializedName("isDefault", alternate = ["default"])
    val isDefault:        Boolean? = null,
    val commissionerType: String?  = null,
    val firstName:        String?  = null,
    val lastName:         String?  = null,
    val createdAt:        String?  = null,
)

/**
 * Only the exact string "NOTARY" yields "Notaire"; null, any other value, or a different case such
 * as "notary" falls back to "Commissaire de justice".
 */
fun commissionerTypeLabel(type: String?): String = if (type == "NOTARY") "Notaire" else "Commissaire de justice"
