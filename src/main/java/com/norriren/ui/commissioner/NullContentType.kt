/*
 * Maps any auction to null, the only value its Nothing? return type allows.
 */
package com.norriren.ui.commissioner

import com.norriren.data.models.AuctionValidationDTO

private object NullContentType : Function1<AuctionValidationDTO, Nothing?> {
	override fun invoke(auction: AuctionValidationDTO): Nothing? = null
}
