package com.norriren.ui.commissioner

import com.norriren.data.models.AuctionValidationDTO

private class ItemContentTypeAt(
	private val contentType: Function1<Any, Any?>,
	private val items: List<AuctionValidationDTO>
) : Function1<Int, Any?> {
	/**
	 * Turns a lazy-list index into the content type of that item.
	 */
	override fun invoke(index: Int): Any? = contentType(items[index])
}
