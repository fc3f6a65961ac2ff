package com.norriren.ui.theme

// Graphie en minuscules des couleurs (fichier à part : mêmes noms JVM que dans Color.kt).
val gray200 = Gray200
val gray400 = Gray400
val gray500 = Gray500
val gray600 = Gray600
val gray700 = Gray700
val blue50 = Blue50
val blue600 = Blue600
val green600 = Green600
val yellow600 = Yellow600
val orange600 = Orange600
val purple600 = Purple600
val primaryBlue = PrimaryBlue
val goldAccent = GoldAccent
