// Stand-in for the app's backend, used by tests and the start command: the in-memory state
// (accounts, sessions, agencies, commissioners, properties, bids, registrations, ...), the rules
// shared by several areas (auction window, auction end, notifications) and the JSON views that
// match the app's models. Every request runs with this object locked.
package com.norriren.stubs;

import static com.norriren.stubs.StandInServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

final class Store {

    enum Role { USER, AGENCY, JUDICIAL_COMMISSIONER, ADMIN }

    static final class Account {
        long id;
        String username, email, password, firstName, lastName, phone, avatarUrl;
        Role role;
        boolean enabled = true;
        int failedLogins;
        Instant lockedUntil, createdAt;
        final List<String> pushTokens = new ArrayList<>();

        String fullName() {
            return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        }
    }

    static final class Session {
        String token;
        long accountId;
        Instant expiresAt;
    }

    static final class Reset {
        long accountId;
        Instant expiresAt;
    }

    static final class Subscription {
        long id;
        String type;
        double price;
        int maxPerMonth;
        boolean paid;
        Instant createdAt, startDate, endDate;

        /** Only a paid plan that has not run out is active. */
        boolean isActive(Instant now) {
            return paid && (endDate == null || endDate.isAfter(now));
        }
    }

    static final class Agency {
        long id;
        Long userId;
        String name, agencyNumber, email, phone, address, city, postalCode, country, website, logoUrl, description;
        boolean active = true;
        Instant createdAt;
        Subscription subscription;
        /** Listings created through the API in quotaMonth (deleting one does not give it back). */
        YearMonth quotaMonth;
        int quotaUsed;
    }

    static final class Commissioner {
        long id;
        Long userId;
        String commissionerCode, firstName, lastName, email, phone, address, city, postalCode, country;
        String website, description, logoUrl, commissionerType, name;
        boolean active = true, isDefault;
        Instant createdAt;

        String displayName() {
            if (name != null && !name.isBlank()) return name;
            return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        }
    }

    static final class Image {
        long id;
        String url, type, name, description;
        int order;
    }

    static final class View {
        long userId;
        Instant at;
    }

    static final class Property {
        /** Listing keys an agency sends and gets back as is (Property.kt's JSON names). */
        static final Set<String> EDITABLE = Set.of(
                "title", "description", "startingPrice", "surfaceArea", "propertyType", "address", "city",
                "postalCode", "country", "latitude", "longitude", "auctionStartDate", "auctionEndDate",
                "registrationEndDate", "auctionType", "reservePrice", "minimumBidIncrement", "numberOfRooms",
                "numberOfBedrooms", "numberOfBathrooms", "floor", "yearBuilt", "dpeRating", "gesRating",
                "termsAndConditions", "availability", "sellerFirstName", "sellerLastName", "sellerEmail",
                "sellerPhone", "sellerAddress");

        long id, agencyId;
        JsonObject data = new JsonObject();
        String status = "DRAFT";
        Double currentPrice;
        Long commissionerId;
        String supervisionStatus, supervisionRejectionReason;
        Instant supervisionAcceptedAt, createdAt, publishedAt, reserveNotMetNotifiedAt;
        /** PENDING_VALIDATION once ended, then VALIDATED or REJECTED (commissioner). */
        String validationStatus;
        final List<Image> images = new ArrayList<>();
        final List<View> views = new ArrayList<>();

        String str(String key) {
            return StandInServer.str(data, key);
        }

        Double num(String key) {
            return StandInServer.dbl(data, key);
        }

        Instant time(String key) {
            return parseTime(str(key));
        }

        String title() {
            return str("title");
        }

        double startingPrice() {
            Double d = num("startingPrice");
            return d == null ? 0 : d;
        }

        /** Current bid, else starting price (what the app shows and what bids are compared to). */
        double displayPrice() {
            return currentPrice != null ? currentPrice : startingPrice();
        }
    }

    static final class Bid {
        long id, propertyId, userId;
        double amount;
        Instant time;
        boolean winning;
    }

    static final class Document {
        long id;
        String fileUrl, fileName, label;
        Instant uploadedAt;
    }

    static final class Registration {
        long id, userId, propertyId;
        String status = "PENDING", rejectionReason;
        Instant submittedAt, reviewedAt;
        final List<Document> documents = new ArrayList<>();
    }

    static final class Consent {
        long id, userId, propertyId;
        Instant acceptedAt;
        String signature;
    }

    static final class Notification {
        long id, commissionerId;
        String type, message, actionUrl;
        boolean read;
        Instant createdAt;
        Long propertyId, bidderId, registrationId;
        Boolean reserveMet;
    }

    static final class Upload {
        String name, originalName, contentType;
        byte[] bytes;
    }

    final AuctionEvents events;
    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Long> refreshTokens = new HashMap<>();
    final Map<String, Reset> resetTokens = new HashMap<>();
    final Map<String, String> lastResetTokenByEmail = new HashMap<>();
    final Map<Long, Agency> agencies = new LinkedHashMap<>();
    final Map<Long, Commissioner> commissioners = new LinkedHashMap<>();
    final Map<Long, Property> properties = new LinkedHashMap<>();
    final Map<Long, Bid> bids = new LinkedHashMap<>();
    final Map<Long, Registration> registrations = new LinkedHashMap<>();
    final Map<Long, Consent> consents = new LinkedHashMap<>();
    final Map<Long, Notification> notifications = new LinkedHashMap<>();
    final Map<Long, Set<Long>> favorites = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, Long> sequences = new HashMap<>();

    Store(AuctionEvents events) {
        this.events = events;
    }

    long nextId(String kind) {
        return sequences.merge(kind, 1L, Long::sum);
    }

    /** A new login (seed, registration, or an admin creating a commissioner). */
    Account addAccount(String username, String password, Role role, String first, String last, String email, String phone) {
        Account a = new Account();
        a.id = nextId("account");
        a.username = username;
        a.password = password;
        a.role = role;
        a.firstName = first;
        a.lastName = last;
        a.email = email;
        a.phone = phone;
        a.createdAt = Instant.now();
        accounts.put(a.id, a);
        return a;
    }

    /** A new commissioner record for the login userId. */
    Commissioner addCommissioner(long userId, String code, String first, String last, String email, String phone,
                                 String address, String city, String postalCode, String country, String type, boolean isDefault) {
        Commissioner c = new Commissioner();
        c.id = nextId("commissioner");
        c.userId = userId;
        c.commissionerCode = code;
        c.firstName = first;
        c.lastName = last;
        c.email = email;
        c.phone = phone;
        c.address = address;
        c.city = city;
        c.postalCode = postalCode;
        c.country = country;
        c.commissionerType = type;
        c.isDefault = isDefault;
        c.createdAt = Instant.now();
        commissioners.put(c.id, c);
        return c;
    }

    // ---------------------------------------------------------------- time

    private static final ZoneId PARIS = ZoneId.of("Europe/Paris");

    static String iso(Instant t) {
        return t == null ? null : t.truncatedTo(ChronoUnit.SECONDS).toString();
    }

    /** Same reading as the app's DateFormatter: ISO instant/offset/zoned, else local Paris time. */
    static Instant parseTime(String s) {
        if (s == null || s.isBlank()) return null;
        try { return Instant.parse(s); } catch (Exception ignored) { }
        try { return OffsetDateTime.parse(s).toInstant(); } catch (Exception ignored) { }
        try { return ZonedDateTime.parse(s).toInstant(); } catch (Exception ignored) { }
        for (DateTimeFormatter f : List.of(DateTimeFormatter.ISO_LOCAL_DATE_TIME, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))) {
            try {
                return LocalDateTime.parse(s.length() > 19 ? s.substring(0, 19) : s, f).atZone(PARIS).toInstant();
            } catch (Exception ignored) { }
        }
        return null;
    }

    // ---------------------------------------------------------------- accounts and sessions

    Account findLogin(String login) {
        if (login == null) return null;
        for (Account a : accounts.values()) {
            if (a.username.equalsIgnoreCase(login.trim()) || (a.email != null && a.email.equalsIgnoreCase(login.trim()))) return a;
        }
        return null;
    }

    Session issueSession(long accountId) {
        Session s = new Session();
        s.token = "tok-" + UUID.randomUUID();
        s.accountId = accountId;
        s.expiresAt = Instant.now().plus(1, ChronoUnit.HOURS);
        sessions.put(s.token, s);
        return s;
    }

    String issueRefreshToken(long accountId) {
        String t = "ref-" + UUID.randomUUID();
        refreshTokens.put(t, accountId);
        return t;
    }

    Account accountForToken(String token, Instant now) {
        Session s = sessions.get(token);
        if (s == null || !s.expiresAt.isAfter(now)) return null;
        Account a = accounts.get(s.accountId);
        return a != null && a.enabled ? a : null;
    }

    Agency agencyOfUser(long userId) {
        for (Agency a : agencies.values()) if (a.userId != null && a.userId == userId) return a;
        return null;
    }

    Commissioner commissionerOfUser(long userId) {
        for (Commissioner c : commissioners.values()) if (c.userId != null && c.userId == userId) return c;
        return null;
    }

    Commissioner defaultCommissioner() {
        for (Commissioner c : commissioners.values()) if (c.isDefault) return c;
        return null;
    }

    // ---------------------------------------------------------------- properties, bids, registrations

    Property property(long id) {
        Property p = properties.get(id);
        if (p == null) throw new StandInServer.HttpError(404, "Bien introuvable");
        return p;
    }

    static boolean isPublic(Property p) {
        return !"DRAFT".equals(p.status);
    }

    /** Drafts are seen only by their agency, their commissioner and admins. */
    boolean canSee(Property p, Account viewer) {
        if (isPublic(p)) return true;
        if (viewer == null) return false;
        if (viewer.role == Role.ADMIN) return true;
        Agency a = agencyOfUser(viewer.id);
        if (a != null && a.id == p.agencyId) return true;
        Commissioner c = commissionerOfUser(viewer.id);
        return c != null && p.commissionerId != null && c.id == p.commissionerId;
    }

    /** The app's DateFormatter.isAuctionOpenForBidding: ACTIVE or PUBLISHED and start <= now < end. */
    static boolean isOpenForBidding(Property p, Instant now) {
        if (!"ACTIVE".equals(p.status) && !"PUBLISHED".equals(p.status)) return false;
        Instant start = p.time("auctionStartDate"), end = p.time("auctionEndDate");
        return (start == null || !start.isAfter(now)) && (end == null || end.isAfter(now));
    }

    List<Bid> bidsOf(long propertyId) {
        return bids.values().stream().filter(b -> b.propertyId == propertyId)
                .sorted(Comparator.comparing((Bid b) -> b.time).thenComparingLong(b -> b.id).reversed())
                .collect(Collectors.toList());
    }

    Bid winningBid(long propertyId) {
        for (Bid b : bids.values()) if (b.propertyId == propertyId && b.winning) return b;
        return null;
    }

    static boolean reserveMet(Property p, Bid winner) {
        Double reserve = p.num("reservePrice");
        return winner != null && (reserve == null || winner.amount >= reserve);
    }

    Bid addBid(Property p, Account user, double amount, Instant at) {
        Bid b = new Bid();
        b.id = nextId("bid");
        b.propertyId = p.id;
        b.userId = user.id;
        b.amount = amount;
        b.time = at;
        bids.values().forEach(o -> { if (o.propertyId == p.id) o.winning = false; });
        b.winning = true;
        bids.put(b.id, b);
        p.currentPrice = amount;
        return b;
    }

    /** The user's latest registration for the property, or null. */
    Registration registrationOf(long userId, long propertyId) {
        Registration found = null;
        for (Registration r : registrations.values()) if (r.userId == userId && r.propertyId == propertyId) found = r;
        return found;
    }

    /** Ends every live auction whose end date has passed (run before each request). */
    void tick(Instant now) {
        for (Property p : properties.values()) {
            if (!"ACTIVE".equals(p.status) && !"PUBLISHED".equals(p.status)) continue;
            Instant end = p.time("auctionEndDate");
            if (end != null && !end.isAfter(now)) endAuction(p, now);
        }
    }

    /** Auction end: ENDED, waiting for the commissioner's validation, who gets a notification. */
    void endAuction(Property p, Instant now) {
        p.status = "ENDED";
        Instant end = p.time("auctionEndDate");
        if (end == null || end.isAfter(now)) p.data.addProperty("auctionEndDate", iso(now));
        p.validationStatus = "PENDING_VALIDATION";
        Bid w = winningBid(p.id);
        Account winner = w == null ? null : accounts.get(w.userId);
        String t = "« " + p.title() + " »";
        if (w == null) {
            notify(p.commissionerId, "AUCTION_ENDED", "L'enchère " + t + " est terminée sans aucune offre.", p, null, null, false);
        } else if (reserveMet(p, w)) {
            notify(p.commissionerId, "VALIDATION_REQUIRED", "L'enchère " + t + " est terminée : validation du gagnant requise.", p, winner, null, true);
        } else {
            notify(p.commissionerId, "RESERVE_NOT_MET", "L'enchère " + t + " est terminée sous le prix de réserve.", p, winner, null, false);
        }
        publishStatus(p);
    }

    void publishStatus(Property p) {
        events.publish(p.id, "status", StandInServer.GSON.toJson(map("propertyId", p.id, "status", p.status)));
    }

    /** Sends the supervision request of a property to its commissioner. */
    void requestSupervision(Property p) {
        p.supervisionStatus = "PENDING";
        p.supervisionAcceptedAt = null;
        p.supervisionRejectionReason = null;
        Agency a = agencies.get(p.agencyId);
        notify(p.commissionerId, "COMMISSIONER_SUPERVISION_REQUEST",
                "L'agence " + (a == null ? "" : a.name) + " demande votre supervision pour « " + p.title() + " ».", p, null, null, null);
    }

    Notification notify(Long commissionerId, String type, String message, Property p, Account bidder, Registration reg, Boolean reserveMet) {
        if (commissionerId == null) return null;
        Notification n = new Notification();
        n.id = nextId("notification");
        n.commissionerId = commissionerId;
        n.type = type;
        n.message = message;
        n.createdAt = Instant.now();
        n.propertyId = p == null ? null : p.id;
        n.bidderId = bidder == null ? null : bidder.id;
        n.registrationId = reg == null ? null : reg.id;
        n.reserveMet = reserveMet;
        n.actionUrl = switch (type) {
            case "AUCTION_REGISTRATION_REQUEST" -> "/commissioner/registrations/" + (reg == null ? "" : reg.id);
            case "COMMISSIONER_SUPERVISION_REQUEST" -> "/commissioner/supervision";
            case "VALIDATION_REQUIRED", "RESERVE_NOT_MET", "AUCTION_ENDED" -> "/commissioner/validation";
            default -> p == null ? null : "/commissioner/auctions/" + p.id;
        };
        notifications.put(n.id, n);
        return n;
    }

    // ---------------------------------------------------------------- subscriptions

    int usedThisMonth(Agency a) {
        return YearMonth.now(ZoneOffset.UTC).equals(a.quotaMonth) ? a.quotaUsed : 0;
    }

    void useQuota(Agency a) {
        a.quotaUsed = usedThisMonth(a) + 1;
        a.quotaMonth = YearMonth.now(ZoneOffset.UTC);
    }

    /** True only with an active agency and an active PAID plan with quota left this month. */
    boolean canCreate(Agency a) {
        return a != null && a.active && a.subscription != null && a.subscription.isActive(Instant.now())
                && usedThisMonth(a) < a.subscription.maxPerMonth;
    }

    // ---------------------------------------------------------------- JSON views

    Map<String, Object> userJson(Account a) {
        return map("id", a.id, "username", a.username, "email", a.email, "firstName", a.firstName,
                "lastName", a.lastName, "phone", a.phone, "role", a.role.name(), "avatarUrl", a.avatarUrl,
                "enabled", a.enabled, "createdAt", iso(a.createdAt),
                "hasAgencyProfile", a.role == Role.AGENCY ? agencyOfUser(a.id) != null : null);
    }

    Map<String, Object> agencyJson(Agency a) {
        Account owner = a.userId == null ? null : accounts.get(a.userId);
        return map("id", a.id, "name", a.name, "agencyNumber", a.agencyNumber, "email", a.email, "phone", a.phone,
                "address", a.address, "city", a.city, "postalCode", a.postalCode, "country", a.country,
                "website", a.website, "logoUrl", a.logoUrl, "description", a.description, "active", a.active,
                "userId", a.userId, "username", owner == null ? null : owner.username, "createdAt", iso(a.createdAt));
    }

    Map<String, Object> commissionerJson(Commissioner c) {
        Account acc = c.userId == null ? null : accounts.get(c.userId);
        return map("id", c.id, "userId", c.userId, "username", acc == null ? null : acc.username,
                "commissionerCode", c.commissionerCode, "name", c.displayName(), "firstName", c.firstName,
                "lastName", c.lastName, "email", c.email, "phone", c.phone, "address", c.address, "city", c.city,
                "postalCode", c.postalCode, "country", c.country, "website", c.website, "description", c.description,
                "logoUrl", c.logoUrl, "active", c.active, "isDefault", c.isDefault,
                "commissionerType", c.commissionerType, "createdAt", iso(c.createdAt));
    }

    Map<String, Object> subscriptionJson(Agency a) {
        Subscription s = a.subscription;
        if (s == null) return null;
        int used = usedThisMonth(a);
        return map("id", s.id, "subscriptionType", s.type, "price", s.price, "maxPropertiesPerMonth", s.maxPerMonth,
                "propertiesUsedThisMonth", used, "remainingProperties", Math.max(0, s.maxPerMonth - used),
                "startDate", iso(s.startDate), "endDate", iso(s.endDate), "active", s.isActive(Instant.now()),
                "paymentStatus", s.paid ? "PAID" : "UNPAID", "createdAt", iso(s.createdAt));
    }

    Map<String, Object> bidJson(Bid b) {
        Account u = accounts.get(b.userId);
        Property p = properties.get(b.propertyId);
        return map("id", b.id, "propertyId", b.propertyId, "userId", b.userId, "amount", b.amount,
                "bidTime", iso(b.time), "isWinning", b.winning,
                "username", u == null ? null : u.username, "userFirstName", u == null ? null : u.firstName,
                "userLastName", u == null ? null : u.lastName,
                "propertyTitle", p == null ? null : p.title(), "propertyStatus", p == null ? null : p.status);
    }

    /** Property.kt's JSON, with userAuctionRegistrationStatus computed for the viewer (null = anonymous). */
    JsonObject propertyJson(Property p, Account viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        for (Map.Entry<String, JsonElement> e : p.data.entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
        o.addProperty("status", p.status);
        o.addProperty("currentPrice", p.currentPrice);
        o.addProperty("bidCount", bidsOf(p.id).size());
        o.addProperty("createdAt", iso(p.createdAt));
        o.addProperty("publishedAt", iso(p.publishedAt));
        Commissioner c = p.commissionerId == null ? null : commissioners.get(p.commissionerId);
        if (c != null) {
            o.addProperty("judicialCommissionerId", c.id);
            o.addProperty("judicialCommissionerFirstName", c.firstName);
            o.addProperty("judicialCommissionerLastName", c.lastName);
            o.addProperty("judicialCommissionerName", c.displayName());
            o.addProperty("judicialCommissionerType", c.commissionerType);
        }
        o.addProperty("commissionerSupervisionStatus", p.supervisionStatus);
        o.addProperty("commissionerSupervisionAcceptedAt", iso(p.supervisionAcceptedAt));
        o.addProperty("commissionerSupervisionRejectionReason", p.supervisionRejectionReason);
        if (viewer != null) {
            Registration r = registrationOf(viewer.id, p.id);
            if (r != null) o.addProperty("userAuctionRegistrationStatus", r.status);
        }
        o.addProperty("agencyId", p.agencyId);
        Agency a = agencies.get(p.agencyId);
        if (a != null) {
            o.addProperty("agencyName", a.name);
            o.addProperty("agencyNumber", a.agencyNumber);
            o.addProperty("agencyEmail", a.email);
            o.addProperty("agencyPhone", a.phone);
            o.addProperty("agencyAddress", a.address);
            o.addProperty("agencyCity", a.city);
            o.addProperty("agencyPostalCode", a.postalCode);
            o.addProperty("agencyCountry", a.country);
            o.addProperty("agencyWebsite", a.website);
            o.addProperty("agencyLogoUrl", a.logoUrl);
            // The listing's contact: the account that owns its agency, or else the agency itself.
            Account owner = a.userId == null ? null : accounts.get(a.userId);
            String ownerName = owner == null ? "" : owner.fullName();
            o.addProperty("agentId", owner == null ? a.id : owner.id);
            o.addProperty("agentName", ownerName.isEmpty() ? a.name : ownerName);
            o.addProperty("agentAgency", a.name);
            o.addProperty("agentPhone", owner == null || owner.phone == null ? a.phone : owner.phone);
            o.addProperty("agentEmail", owner == null || owner.email == null ? a.email : owner.email);
        }
        JsonArray images = new JsonArray();
        p.images.stream().sorted(Comparator.comparingInt((Image i) -> i.order).thenComparingLong(i -> i.id)).forEach(i -> {
            JsonObject io = new JsonObject();
            io.addProperty("id", i.id);
            io.addProperty("imageUrl", i.url);
            io.addProperty("imageType", i.type);
            io.addProperty("displayOrder", i.order);
            io.addProperty("imageName", i.name);
            io.addProperty("description", i.description);
            images.add(io);
        });
        o.add("images", images);
        return o;
    }

    List<JsonObject> propertiesJson(List<Property> list, Account viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (Property p : list) out.add(propertyJson(p, viewer));
        return out;
    }

    Set<Long> favoritesOf(long userId) {
        return favorites.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }
}
