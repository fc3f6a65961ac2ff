/*
 * Holds a shared lambda that does nothing, for callbacks needing no action.
 */
package com.norriren.ui.agency

internal val EmptyAction = {}
