// Stand-in for the app's backend, used by tests and the start command: the seed data (one login
// per role, an agency with an unpaid plan, two commissioners, listings in every status with
// dates relative to start-up, bids, registrations, views, favourites) and the solid-colour PNGs
// served as seed images. The ids below are stable and can be used by tests.
package com.norriren.stubs;

import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Seed.seed fills the Store in a fixed order: six accounts, one agency, two commissioners and then
 * nine properties, and the public id constants must match that order of creation. Every date comes
 * from Instant.now() through days(), so auction windows move with start-up time. For Lyon, which
 * starts in 5 days, createdAt is the earlier of start minus 20 days (now minus 15) and now, which
 * gives now minus 15. property() turns each colour argument into a PNG upload and an image linked
 * by URL. Registrations go through RegistrationRoutes.submit, and non-PENDING ones are then given
 * their status and reviewedAt. Ended sales run Store.endAuction before Lille is forced to SOLD and
 * VALIDATED.
 */
public final class Seed {

    // Logins (username / password)
    public static final String USER = "user", USER_PASSWORD = "UserPass123!";
    public static final String BIDDER = "bidder", BIDDER_PASSWORD = "BidderPass123!";
    public static final String AGENCY = "agency", AGENCY_PASSWORD = "AgencyPass123!";
    public static final String COMMISSIONER = "commissioner", COMMISSIONER_PASSWORD = "CommissionerPass123!";
    public static final String COMMISSIONER2 = "commissioner2", COMMISSIONER2_PASSWORD = "Commissioner2Pass123!";
    public static final String ADMIN = "admin", ADMIN_PASSWORD = "AdminPass123!";

    // Account ids
    public static final long ADMIN_ID = 1, USER_ID = 2, BIDDER_ID = 3, AGENCY_USER_ID = 4, COMMISSIONER_USER_ID = 5, COMMISSIONER2_USER_ID = 6;
    /** The agency record owned by "agency"; its BASIC plan is UNPAID. */
    public static final long AGENCY_ID = 1;
    /** Commissioner records: the default one ("commissioner") and a notary ("commissioner2"). */
    public static final long COMMISSIONER_ID = 1, COMMISSIONER2_ID = 2;

    // Property ids
    public static final long DRAFT_BORDEAUX = 1;          // DRAFT, supervision PENDING (default commissioner)
    public static final long PUBLISHED_LYON = 2;          // PUBLISHED, starts in 5 days, registration open; bidder PENDING
    public static final long ACTIVE_PARIS = 3;            // ACTIVE now, NORMAL, bids by bidder; bidder APPROVED, user not registered
    public static final long ENDED_NICE = 4;              // ENDED, winner = user, reserve met, awaiting validation
    public static final long ENDED_TOULOUSE = 5;          // ENDED, no bids
    public static final long SOLD_LILLE = 6;              // SOLD, winner = bidder (validated)
    public static final long PUBLISHED_MARSEILLE = 7;     // PUBLISHED, starts in 8 days, commissioner2
    public static final long ACTIVE_NANTES_REVERSE = 8;   // ACTIVE now, REVERSE, user APPROVED, no bids
    public static final long PUBLISHED_VILLEURBANNE = 9;  // PUBLISHED, starts in 3 days (near Lyon, for radius searches)

    private Seed() { }

    static void seed(Store s) {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        Instant now = Instant.now();
        account(s, ADMIN, ADMIN_PASSWORD, Store.Role.ADMIN, "Sophie", "Lambert", "admin@example.com", "0102030405");
        account(s, USER, USER_PASSWORD, Store.Role.USER, "Jean", "Dupont", "user@example.com", "0601020304");
        account(s, BIDDER, BIDDER_PASSWORD, Store.Role.USER, "Lucie", "Moreau", "bidder@example.com", "0605060708");
        account(s, AGENCY, AGENCY_PASSWORD, Store.Role.AGENCY, "Thomas", "Leroy", "agency@example.com", "0140506070");
        account(s, COMMISSIONER, COMMISSIONER_PASSWORD, Store.Role.JUDICIAL_COMMISSIONER, "Claire", "Martin", "commissioner@example.com", "0145678901");
        account(s, COMMISSIONER2, COMMISSIONER2_PASSWORD, Store.Role.JUDICIAL_COMMISSIONER, "Paul", "Bernard", "commissioner2@example.com", "0491234567");

        Store.Agency ag = new Store.Agency();
        ag.id = s.nextId("agency");
        ag.userId = AGENCY_USER_ID;
        ag.name = "Agence du Centre Immobilier";
        ag.agencyNumber = "AG-75-0001";
        ag.email = "agency@example.com";
        ag.phone = "0140506070";
        ag.address = "12 rue de la Paix";
        ag.city = "Paris";
        ag.postalCode = "75002";
        ag.country = "France";
        ag.website = "https://agence-centre.example";
        ag.description = "Ventes immobilières aux enchères depuis 1998.";
        ag.createdAt = now.minus(Duration.ofDays(400));
        ag.subscription = SubscriptionRoutes.newSubscription(s, "BASIC", now.minus(Duration.ofDays(30)));
        s.agencies.put(ag.id, ag);

        commissioner(s, COMMISSIONER_USER_ID, "CJ-75-0001", "Claire", "Martin", "commissioner@example.com", "0145678901",
                "8 boulevard Haussmann", "Paris", "75009", "JUDICIAL_COMMISSIONER", true);
        commissioner(s, COMMISSIONER2_USER_ID, "NT-13-0002", "Paul", "Bernard", "commissioner2@example.com", "0491234567",
                "3 quai du Port", "Marseille", "13002", "NOTARY", false);

        Store.Account user = s.accounts.get(USER_ID), bidder = s.accounts.get(BIDDER_ID);

        Store.Property bordeaux = property(s, "Appartement lumineux à Bordeaux", "APARTMENT", "NORMAL", "24 cours de l'Intendance", "Bordeaux", "33000",
                44.8412, -0.5750, 185000, 200000, 62, 3, 1000, now, days(10), days(17), days(9), COMMISSIONER_ID, "DRAFT",
                0x4A90D9, 0xA3C4E8);
        bordeaux.data.addProperty("dpeRating", "C");
        s.requestSupervision(bordeaux);

        Store.Property lyon = property(s, "Maison familiale à Lyon", "HOUSE", "NORMAL", "5 rue Duguesclin", "Lyon", "69003",
                45.7597, 4.8522, 420000, 450000, 140, 6, 5000, now, days(5), days(12), days(4), COMMISSIONER_ID, "PUBLISHED",
                0xE67E22, 0xF5CBA7, 0x7DCEA0);
        registration(s, bidder, lyon, "PENDING", now.minus(Duration.ofHours(6)));

        Store.Property paris = property(s, "Appartement haussmannien à Paris", "APARTMENT", "NORMAL", "40 avenue de Friedland", "Paris", "75008",
                48.8747, 2.3005, 350000, 380000, 95, 4, 5000, now, days(-2), days(3), days(2), COMMISSIONER_ID, "ACTIVE",
                0x8E44AD, 0xD2B4DE);
        registration(s, bidder, paris, "APPROVED", now.minus(Duration.ofDays(3)));
        s.addBid(paris, bidder, 355000, now.minus(Duration.ofDays(1)));
        s.addBid(paris, bidder, 362000, now.minus(Duration.ofHours(5)));

        Store.Property nice = property(s, "Villa avec piscine à Nice", "VILLA", "NORMAL", "18 boulevard du Mont Boron", "Nice", "06300",
                43.7003, 7.2905, 600000, 650000, 210, 7, 10000, now, days(-10), days(-1), days(-2), COMMISSIONER_ID, "ACTIVE",
                0x16A085, 0x76D7C4);
        registration(s, bidder, nice, "APPROVED", now.minus(Duration.ofDays(12)));
        registration(s, user, nice, "APPROVED", now.minus(Duration.ofDays(11)));
        s.addBid(nice, bidder, 630000, now.minus(Duration.ofDays(5)));
        s.addBid(nice, user, 660000, now.minus(Duration.ofDays(2)));

        Store.Property toulouse = property(s, "Studio étudiant à Toulouse", "STUDIO", "NORMAL", "7 rue du Taur", "Toulouse", "31000",
                43.6045, 1.4420, 95000, 100000, 22, 1, 1000, now, days(-9), days(-2), days(-3), COMMISSIONER_ID, "ACTIVE",
                0xC0392B);

        Store.Property lille = property(s, "Loft industriel à Lille", "LOFT", "NORMAL", "15 rue de Gand", "Lille", "59000",
                50.6410, 3.0640, 280000, 290000, 120, 3, 5000, now, days(-20), days(-12), days(-13), COMMISSIONER_ID, "ACTIVE",
                0x7F8C8D, 0xBDC3C7);
        registration(s, bidder, lille, "APPROVED", now.minus(Duration.ofDays(25)));
        registration(s, user, lille, "APPROVED", now.minus(Duration.ofDays(24)));
        s.addBid(lille, user, 285000, now.minus(Duration.ofDays(15)));
        s.addBid(lille, bidder, 300000, now.minus(Duration.ofDays(13)));

        property(s, "Maison de pêcheur à Marseille", "HOUSE", "NORMAL", "21 rue des Catalans", "Marseille", "13007",
                43.2870, 5.3600, 310000, 0, 85, 4, 2000, now, days(8), days(15), days(7), COMMISSIONER2_ID, "PUBLISHED",
                0x2980B9);

        Store.Property nantes = property(s, "Penthouse vue Loire à Nantes", "PENTHOUSE", "REVERSE", "2 quai de la Fosse", "Nantes", "44000",
                47.2110, -1.5620, 500000, 420000, 130, 5, 2000, now, days(-1), days(4), days(3), COMMISSIONER_ID, "ACTIVE",
                0xF1C40F, 0xF9E79F);
        registration(s, user, nantes, "APPROVED", now.minus(Duration.ofDays(2)));

        property(s, "Appartement T3 à Villeurbanne", "APARTMENT", "NORMAL", "10 cours Émile Zola", "Villeurbanne", "69100",
                45.7700, 4.8800, 210000, 230000, 68, 3, 1000, now, days(3), days(10), days(2), COMMISSIONER_ID, "PUBLISHED",
                0x27AE60);

        // Ended auctions go through the same end rule as live ones (status, notification).
        s.endAuction(nice, now);
        s.endAuction(toulouse, now);
        s.endAuction(lille, now);
        lille.status = "SOLD";
        lille.validationStatus = "VALIDATED";
        s.notifications.values().forEach(n -> { if (n.propertyId != null && n.propertyId == SOLD_LILLE) n.read = true; });

        view(s, paris, user, now.minus(Duration.ofDays(1)));
        view(s, paris, user, now.minus(Duration.ofHours(3)));
        view(s, paris, bidder, now.minus(Duration.ofHours(8)));
        view(s, lyon, user, now.minus(Duration.ofHours(2)));
        s.favoritesOf(USER_ID).add(ACTIVE_PARIS);
        s.favoritesOf(BIDDER_ID).add(PUBLISHED_LYON);
    }

    private static Instant days(long d) {
        return Instant.now().plus(Duration.ofDays(d));
    }

    private static void account(Store s, String username, String password, Store.Role role, String first, String last, String email, String phone) {
        s.addAccount(username, password, role, first, last, email, phone).createdAt = Instant.now().minus(Duration.ofDays(100));
    }

    private static void commissioner(Store s, long userId, String code, String first, String last, String email, String phone,
                                     String address, String city, String postalCode, String type, boolean isDefault) {
        s.addCommissioner(userId, code, first, last, email, phone, address, city, postalCode, "France", type, isDefault)
                .createdAt = Instant.now().minus(Duration.ofDays(200));
    }

    private static Store.Property property(Store s, String title, String type, String auctionType, String address, String city, String postalCode,
                                           double lat, double lon, double startingPrice, double reservePrice, int surface, int rooms,
                                           double increment, Instant now, Instant start, Instant end, Instant registrationEnd,
                                           long commissionerId, String status, int... colours) {
        Store.Property p = new Store.Property();
        p.id = s.nextId("property");
        p.agencyId = AGENCY_ID;
        JsonObject d = p.data;
        d.addProperty("title", title);
        d.addProperty("description", title + " : bien vendu aux enchères sous le contrôle d'un commissaire de justice.");
        d.addProperty("startingPrice", startingPrice);
        d.addProperty("reservePrice", reservePrice > 0 ? reservePrice : null); // 0 = no reserve
        d.addProperty("minimumBidIncrement", increment);
        d.addProperty("surfaceArea", surface);
        d.addProperty("numberOfRooms", rooms);
        d.addProperty("numberOfBedrooms", Math.max(0, rooms - 1));
        d.addProperty("numberOfBathrooms", 1);
        d.addProperty("propertyType", type);
        d.addProperty("auctionType", auctionType);
        d.addProperty("address", address);
        d.addProperty("city", city);
        d.addProperty("postalCode", postalCode);
        d.addProperty("country", "France");
        d.addProperty("latitude", lat);
        d.addProperty("longitude", lon);
        d.addProperty("auctionStartDate", Store.iso(start));
        d.addProperty("auctionEndDate", Store.iso(end));
        d.addProperty("registrationEndDate", Store.iso(registrationEnd));
        d.addProperty("termsAndConditions", "Consignation de 10 % du prix de départ. Frais de vente à la charge de l'acquéreur.");
        d.addProperty("yearBuilt", 1930 + (int) (p.id * 9));
        d.addProperty("dpeRating", "D");
        d.addProperty("gesRating", "C");
        p.createdAt = start.minus(Duration.ofDays(20)).isBefore(now) ? start.minus(Duration.ofDays(20)) : now;
        p.commissionerId = commissionerId;
        p.status = status;
        if (!"DRAFT".equals(status)) {
            p.supervisionStatus = "ACCEPTED";
            p.supervisionAcceptedAt = p.createdAt.plus(Duration.ofDays(1));
            p.publishedAt = p.createdAt.plus(Duration.ofDays(2));
        }
        for (int i = 0; i < colours.length; i++) {
            String name = "seed-property-" + p.id + "-" + (i + 1) + ".png";
            Store.Upload u = new Store.Upload();
            u.name = name;
            u.originalName = name;
            u.contentType = "image/png";
            u.bytes = png(colours[i]);
            s.uploads.put(name, u);
            Store.Image img = new Store.Image();
            img.id = s.nextId("image");
            img.url = "/api/uploads/" + name;
            img.type = "PHOTO";
            img.name = name;
            img.order = i;
            p.images.add(img);
        }
        s.properties.put(p.id, p);
        return p;
    }

    private static void registration(Store s, Store.Account user, Store.Property p, String status, Instant at) {
        String doc = "seed-id-" + user.username + ".pdf";
        Store.Upload u = new Store.Upload();
        u.name = doc;
        u.originalName = "piece-identite.pdf";
        u.contentType = "application/pdf";
        u.bytes = "%PDF-1.4\n% stand-in identity document\n%%EOF\n".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        s.uploads.put(doc, u);
        Store.Registration r = RegistrationRoutes.submit(s, user, p,
                List.<String[]>of(new String[] {"/api/uploads/" + doc, u.originalName, "Pièce d'identité"}), at);
        if (!"PENDING".equals(status)) {
            r.status = status;
            r.reviewedAt = at.plus(Duration.ofHours(4));
            s.notifications.values().forEach(n -> { if (n.registrationId != null && n.registrationId == r.id) n.read = true; });
        }
    }

    private static void view(Store s, Store.Property p, Store.Account user, Instant at) {
        Store.View v = new Store.View();
        v.userId = user.id;
        v.at = at;
        p.views.add(v);
    }

    /** A small solid-colour PNG. */
    static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, rgb);
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
