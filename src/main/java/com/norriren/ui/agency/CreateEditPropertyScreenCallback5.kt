/*
 * Keeps an empty no-argument lambda, private to this file.
 */
package com.norriren.ui.agency

private val CreateEditPropertyScreenCallback5: () -> Unit = {}
