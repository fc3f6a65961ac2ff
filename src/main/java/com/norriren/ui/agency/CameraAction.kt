/*
 * Defines the two camera action choices, photo and video, as an enum.
 */
package com.norriren.ui.agency

internal enum class CameraAction { PHOTO, VIDEO }
