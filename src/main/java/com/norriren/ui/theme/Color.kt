package com.norriren.ui.theme

import androidx.compose.ui.graphics.Color

// Palette de l'application (les écrans importent les deux graphies).
val Gray50 = Color(0xFFF9FAFB)
val Gray200 = Color(0xFFE5E7EB)
val Gray400 = Color(0xFF9CA3AF)
val Gray500 = Color(0xFF6B7280)
val Gray600 = Color(0xFF4B5563)
val Gray700 = Color(0xFF374151)
val Gray900 = Color(0xFF111827)
val Blue50 = Color(0xFFEFF6FF)
val Blue600 = Color(0xFF2563EB)
val Green600 = Color(0xFF16A34A)
val Yellow600 = Color(0xFFCA8A04)
val Amber600 = Color(0xFFD97706)
val Orange600 = Color(0xFFEA580C)
val Purple600 = Color(0xFF9333EA)
val PrimaryBlue = Color(0xFF1E3A8A)
val GoldAccent = Color(0xFFC9A227)
