/*
 * Checks DeepLinkParser: a numeric id after a properties or property segment, with or without a
 * trailing slash, is read; other sections, text ids and missing ids give null. For intents, the
 * link wins over the navigate_property_id extra, and an extra of 0 counts as no property.
 */
package com.norriren.utils

import android.content.Intent
import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DeepLinkParserTest {
    private fun id(link: String) = DeepLinkParser.propertyIdFromUri(Uri.parse(link))

    @Test
    fun listingLinksGiveThePropertyId() {
        assertEquals(12L, id("https://www.property-auctions.example/properties/12"))
        assertEquals(7L, id("https://www.property-auctions.example/property/7/"))
        assertNull(id("https://www.property-auctions.example/agencies/7"))
        assertNull(id("https://www.property-auctions.example/properties/abc"))
        assertNull(id("https://www.property-auctions.example/properties"))
    }

    @Test
    fun withoutALinkTheNotificationExtraIsUsed() {
        val intent = Intent().putExtra("navigate_property_id", 5L)
        assertEquals(5L, DeepLinkParser.propertyIdFromIntent(intent))
        // The host differs from the listing site, yet the link still wins over the extra: 9, not
        // 5.
        assertEquals(9L, DeepLinkParser.propertyIdFromIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://x.example/property/9")).putExtra("navigate_property_id", 5L)))
        assertNull(DeepLinkParser.propertyIdFromIntent(Intent().putExtra("navigate_property_id", 0L)))
    }
}
