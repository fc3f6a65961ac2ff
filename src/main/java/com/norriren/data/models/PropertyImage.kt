package com.norriren.data.models

import com.google.gson.annotations.SerializedName

// ── Property Image model ──────────────────────────────────────────────────────

data class PropertyImage(
    val id: Long? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("imageName") val imageName: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("imageType") val imageType: String? = null,
    @SerializedName("displayOrder") val displayOrder: Int? = null
)
