package com.norriren.ui.agency

/**
 * Private to this file, so only code in CameraAction.kt can reference it.
 */
private enum class CameraAction { PHOTO, VIDEO }
