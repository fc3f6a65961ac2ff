/*
 * Declares the Retrofit HTTP contract the app uses to reach its backend: auth and identity,
 * property search and management, uploads, bids, favorites, profiles, subscriptions, admin tools,
 * auction registrations and the commissioner dashboard. Every method is a suspend function
 * returning Response<T>. A non-2xx status therefore comes back as a value the caller must check
 * with isSuccessful, not as a thrown exception, while network failures still throw. Paths are
 * relative, so Retrofit resolves them against the base URL given when the service is built. No
 * method has a header parameter, and several endpoints share one path and differ only by HTTP
 * verb.
 */
package com.norriren.data.api

import com.norriren.data.models.AdminAgencyStatusCounts
import com.norriren.data.models.AdminStats
import com.norriren.data.models.Agency
import com.norriren.data.models.AuctionRegistration
import com.norriren.data.models.AuctionValidationDTO
import com.norriren.data.models.AuthResponse
import com.norriren.data.models.Bid
import com.norriren.data.models.CitySuggestion
import com.norriren.data.models.CommissionerBid
import com.norriren.data.models.CommissionerBidder
import com.norriren.data.models.CommissionerNotification
import com.norriren.data.models.CommissionerOverview
import com.norriren.data.models.CommissionerSupervisionProperty
import com.norriren.data.models.CreateCommissionerRequest
import com.norriren.data.models.ForgotPasswordRequest
import com.norriren.data.models.JudicialCommissionerDto
import com.norriren.data.models.LoginRequest
import com.norriren.data.models.MessageResponse
import com.norriren.data.models.Property
import com.norriren.data.models.PropertyImage
import com.norriren.data.models.PushTokenRequest
import com.norriren.data.models.RefreshTokenRequest
import com.norriren.data.models.RegisterRequest
import com.norriren.data.models.RejectRegistrationRequest
import com.norriren.data.models.RejectSupervisionRequest
import com.norriren.data.models.ResetPasswordRequest
import com.norriren.data.models.SubmitAuctionRegistrationRequest
import com.norriren.data.models.Subscription
import com.norriren.data.models.UpdateCommissionerRequest
import com.norriren.data.models.User

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface NorrirenApiService {

    /**
     * Takes no arguments, so which user comes back depends only on what the HTTP client sends with
     * the request.
     */
    @GET("api/auth/me")
    suspend fun getCurrentUser(): Response<User>

    /**
     * Login and register both yield an AuthResponse, the same type refreshToken returns, so one
     * code path can store the result of any of the three.
     */
    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): Response<AuthResponse>

    @POST("api/auth/register")
    suspend fun register(@Body request: RegisterRequest): Response<AuthResponse>

    /**
     * Forgot and reset password answer with a MessageResponse, so neither call hands the app a new
     * AuthResponse.
     */
    @POST("api/auth/forgot-password")
    suspend fun forgotPassword(
        @Body request: ForgotPasswordRequest
    ): Response<MessageResponse>

    @POST("api/auth/reset-password")
    suspend fun resetPassword(
        @Body request: ResetPasswordRequest
    ): Response<MessageResponse>

    @POST("api/auth/refresh")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): Response<AuthResponse>

    /**
     * Terms history arrives as an untyped Map<String, Any>, so callers read keys and cast values
     * themselves; the agency variant below has the same shape.
     */
    @GET("api/identity/terms-history")
    suspend fun getTermsHistory(): Response<Map<String, Any>>

    @GET("api/identity/agency/terms-history")
    suspend fun getAgencyTermsHistory(): Response<Map<String, Any>>

    // Properties
    @GET("api/properties/search")
    suspend fun searchProperties(
        @Query("city") city: String? = null,
        @Query("cities") cities: String? = null,
        @Query("centers") centers: String? = null,
        @Query("postalCodes") postalCodes: String? = null,
        @Query("q") query: String? = null,
        @Query("propertyType") propertyType: String? = null,
        @Query("minPrice") minPrice: Double? = null,
        @Query("maxPrice") maxPrice: Double? = null,
        @Query("minSurface") minSurface: Int? = null,
        @Query("maxSurface") maxSurface: Int? = null,
        @Query("latitude") latitude: Double? = null,
        @Query("longitude") longitude: Double? = null,
        @Query("radius") radius: Int? = null,
        @Query("auctionStatus") auctionStatus: String? = null,
        @Query("centerId") centerId: String? = null,
        @Query("dateFrom") dateFrom: String? = null,
        @Query("dateTo") dateTo: String? = null
    ): Response<List<Property>>

    /**
     * The query is required and non-null, so even an empty string is sent, as a bare query=
     * parameter.
     */
    @GET("api/geocoding/cities")
    suspend fun getCitySuggestions(
        @Query("query") query: String
    ): Response<List<CitySuggestion>>

    @GET("api/properties/public/published")
    suspend fun getPublishedProperties(): Response<List<Property>>

    /**
     * Omitted arguments take these defaults, so a bare call asks for page 0 with 20 items sorted
     * by publishedAt descending. The result is wrapped in PageResponse rather than returned as a
     * plain list.
     */
    @GET("api/properties/public/published/paged")
    suspend fun getPublishedPropertiesPaged(
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 20,
        @Query("sortBy") sortBy: String = "publishedAt",
        @Query("sortDir") sortDir: String = "desc"
    ): Response<PageResponse<Property>>

    /**
     * Shares its path with updateProperty and deleteProperty; only the HTTP verb tells the three
     * apart.
     */
    @GET("api/properties/{id}")
    suspend fun getProperty(@Path("id") id: Long): Response<Property>

    @GET("api/properties/active")
    suspend fun getActiveAuctions(): Response<List<Property>>

    @GET("api/properties/ending-soon")
    suspend fun getAuctionsEndingSoon(): Response<List<Property>>

    // Agencies
    @GET("api/agencies/{agencyId}")
    suspend fun getAgency(@Path("agencyId") agencyId: Long): Response<Agency>

    /**
     * Unlike getAgency, which parses into Agency, the caller's own agency arrives as an untyped
     * map.
     */
    @GET("api/agencies/me")
    suspend fun getMyAgency(): Response<Map<String, Any>>

    /**
     * Lists properties for the agencyId placed in the path, so the caller must supply that id, for
     * example one read from getMyAgency.
     */
    @GET("api/properties/agency/{agencyId}")
    suspend fun getMyProperties(@Path("agencyId") agencyId: Long): Response<List<Property>>

    @GET("api/properties/agency/{agencyId}/engagement")
    suspend fun getAgencyEngagementStats(@Path("agencyId") agencyId: Long): Response<List<PropertyEngagementStats>>

    /**
     * Sends a bodiless POST to the views path of property id and returns the reply as an untyped
     * map.
     */
    @POST("api/properties/{id}/views")
    suspend fun recordPropertyView(@Path("id") id: Long): Response<Map<String, Any>>

    /**
     * type defaults to "VIEWS", so getPropertyAudience(7) requests
     * api/properties/7/audience?type=VIEWS. Any other string passes through unchecked.
     */
    @GET("api/properties/{id}/audience")
    suspend fun getPropertyAudience(
        @Path("id") id: Long,
        @Query("type") type: String = "VIEWS"
    ): Response<List<PropertyAudienceMember>>

    /**
     * The answer is a bare boolean body; on a non-2xx status body() is null, so a null must not be
     * read as false without checking isSuccessful.
     */
    @GET("api/properties/can-create")
    suspend fun canCreateProperty(): Response<Boolean>

    /**
     * Sends the whole Property as the JSON body and gets back the Property as the server returns
     * it.
     */
    @POST("api/properties")
    suspend fun createProperty(@Body property: Property): Response<Property>

    @PUT("api/properties/{id}")
    suspend fun updateProperty(@Path("id") id: Long, @Body property: Property): Response<Property>

    /**
     * Response<Unit> discards the body, so success is judged from the status code alone.
     */
    @DELETE("api/properties/{id}")
    suspend fun deleteProperty(@Path("id") id: Long): Response<Unit>

    /**
     * Publish, start and end are bodiless POSTs that each return the updated Property, so the
     * caller can replace its copy without calling getProperty again.
     */
    @POST("api/properties/{id}/publish")
    suspend fun publishProperty(@Path("id") id: Long): Response<Property>

    @POST("api/properties/{id}/start")
    suspend fun startAuction(@Path("id") id: Long): Response<Property>

    @POST("api/properties/{id}/end")
    suspend fun endAuction(@Path("id") id: Long): Response<Property>

    /**
     * Adds an image described by a PropertyImage JSON body rather than by file bytes; adding and
     * removing an image both return the whole updated Property.
     */
    @POST("api/properties/{propertyId}/images")
    suspend fun addImageToProperty(
        @Path("propertyId") propertyId: Long,
        @Body image: PropertyImage
    ): Response<Property>

    @DELETE("api/properties/{propertyId}/images/{imageId}")
    suspend fun removeImageFromProperty(
        @Path("propertyId") propertyId: Long,
        @Path("imageId") imageId: Long
    ): Response<Property>

    // Upload
    @Multipart
    @POST("api/upload/property-images")
    suspend fun uploadPropertyImages(
        @Part files: Array<MultipartBody.Part>
    ): Response<List<FileUploadResponse>>

    @Multipart
    @POST("api/upload/media")
    suspend fun uploadMedia(
        @Part file: MultipartBody.Part
    ): Response<FileUploadResponse>

    @Multipart
    @POST("api/upload/registration-document")
    suspend fun uploadRegistrationDocument(
        @Part file: MultipartBody.Part
    ): Response<FileUploadResponse>

    // Bids
    @GET("api/bids/property/{propertyId}")
    suspend fun getPropertyBids(@Path("propertyId") propertyId: Long): Response<List<Bid>>

    /**
     * Returns the bids tied to the requesting user; getPropertyBids above lists the bids of one
     * property instead.
     */
    @GET("api/bids/user")
    suspend fun getMyBids(): Response<List<Bid>>

    /**
     * The amount travels as a query parameter, not a JSON body: createBid(42, 150000.0) posts to
     * api/bids/property/42?amount=150000.0.
     */
    @POST("api/bids/property/{propertyId}")
    suspend fun createBid(
        @Path("propertyId") propertyId: Long,
        @Query("amount") amount: Double
    ): Response<Bid>

    // Favorites
    @GET("api/favorites")
    suspend fun getFavorites(
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 20
    ): Response<PageResponse<Property>>

    /**
     * Returns only favorite property ids, whereas getFavorites returns full Property objects paged
     * 20 at a time by default.
     */
    @GET("api/favorites/property-ids")
    suspend fun getFavoritePropertyIds(): Response<List<Long>>

    /**
     * Adding and removing a favorite share one path and differ only by POST versus DELETE; both
     * return an untyped map.
     */
    @POST("api/favorites/property/{propertyId}")
    suspend fun addFavorite(@Path("propertyId") propertyId: Long): Response<Map<String, Any>>

    @DELETE("api/favorites/property/{propertyId}")
    suspend fun removeFavorite(@Path("propertyId") propertyId: Long): Response<Map<String, Any>>

    /**
     * The flag arrives inside a Map<String, Boolean>, so callers look it up by key and get null if
     * that key is absent.
     */
    @GET("api/favorites/property/{propertyId}/is-favorite")
    suspend fun isFavorite(@Path("propertyId") propertyId: Long): Response<Map<String, Boolean>>

    // Users
    @GET("api/users/profile")
    suspend fun getUserProfile(): Response<User>

    /**
     * Sends the whole User as the body and returns the profile the server sends back.
     */
    @PUT("api/users/profile")
    suspend fun updateUserProfile(@Body user: User): Response<User>

    /**
     * Response<Void> leaves body() always null, so only the status code tells whether the push
     * token was registered.
     */
    @POST("api/push/register")
    suspend fun registerPushToken(@Body request: PushTokenRequest): Response<Void>

    @GET("api/subscriptions/current")
    suspend fun getCurrentSubscription(): Response<Subscription>

    @GET("api/subscriptions/plans")
    suspend fun getAvailablePlans(): Response<List<Map<String, Any>>>

    /**
     * The plan type goes in the query string with no request body, so type "A" posts to
     * api/subscriptions?type=A.
     */
    @POST("api/subscriptions")
    suspend fun createSubscription(@Query("type") type: String): Response<Subscription>

    // ===== Admin =====
    @GET("api/admin/agencies")
    suspend fun getAllAgencies(): Response<List<Agency>>

    @GET("api/admin/users")
    suspend fun getAllUsers(): Response<List<User>>

    /**
     * status is optional; when left null, no status parameter is sent at all.
     */
    @GET("api/admin/properties")
    suspend fun getAllPropertiesAdmin(
        @Query("status") status: String? = null
    ): Response<List<Property>>

    @GET("api/admin/stats")
    suspend fun getAdminStats(): Response<AdminStats>

    @GET("api/admin/agencies/inactive")
    suspend fun getInactiveAgencies(): Response<List<Agency>>

    /**
     * Status counts are typed as AdminAgencyStatusCounts, while the subscription and revenue calls
     * below return untyped maps.
     */
    @GET("api/admin/agencies/status-counts")
    suspend fun getAgencyStatusCounts(): Response<AdminAgencyStatusCounts>

    @GET("api/admin/agencies/subscriptions")
    suspend fun getAgencySubscriptionsAdmin(): Response<List<Map<String, Any>>>

    @GET("api/admin/revenue/stats")
    suspend fun getRevenueStats(): Response<Map<String, Any>>

    @GET("api/admin/commissioners")
    suspend fun getAllCommissioners(): Response<List<JudicialCommissionerDto>>

    @POST("api/admin/commissioners")
    suspend fun adminCreateCommissioner(@Body request: CreateCommissionerRequest): Response<Map<String, Any>>

    /**
     * Update sends an UpdateCommissionerRequest body for the id in the path; activate and
     * deactivate are separate PUTs with no body.
     */
    @PUT("api/admin/commissioners/{commissionerId}")
    suspend fun adminUpdateCommissioner(@Path("commissionerId") commissionerId: Long, @Body request: UpdateCommissionerRequest): Response<Map<String, Any>>

    @PUT("api/admin/commissioners/{commissionerId}/activate")
    suspend fun adminActivateCommissioner(@Path("commissionerId") commissionerId: Long): Response<Map<String, Any>>

    @PUT("api/admin/commissioners/{commissionerId}/deactivate")
    suspend fun adminDeactivateCommissioner(@Path("commissionerId") commissionerId: Long): Response<Map<String, Any>>

    /**
     * Unlike the activate and deactivate PUTs around it, setting the default commissioner is a
     * POST.
     */
    @POST("api/admin/commissioners/{commissionerId}/set-default")
    suspend fun adminSetDefaultCommissioner(@Path("commissionerId") commissionerId: Long): Response<Map<String, Any>>

    /**
     * Sends no target state, only the user id in the path; the reply map is the only feedback.
     */
    @PUT("api/admin/users/{userId}/toggle-enabled")
    suspend fun adminToggleUserEnabled(@Path("userId") userId: Long): Response<Map<String, Any>>

    @PUT("api/admin/agencies/{agencyId}/activate")
    suspend fun adminActivateAgency(@Path("agencyId") agencyId: Long): Response<Map<String, Any>>

    @PUT("api/admin/agencies/{agencyId}/deactivate")
    suspend fun adminDeactivateAgency(@Path("agencyId") agencyId: Long): Response<Map<String, Any>>

    /**
     * Deleting an agency uses DELETE on the same base path that the activate and deactivate calls
     * extend.
     */
    @DELETE("api/admin/agencies/{agencyId}")
    suspend fun adminDeleteAgency(@Path("agencyId") agencyId: Long): Response<Map<String, Any>>

    /**
     * The Map<String, Int> is sent as a JSON object of integer values; this signature does not fix
     * which keys are used.
     */
    @PUT("api/admin/agencies/{agencyId}/subscription/quota")
    suspend fun updateAgencySubscriptionQuota(
        @Path("agencyId") agencyId: Long,
        @Body payload: Map<String, Int>
    ): Response<Map<String, Any>>

    /**
     * Addressed by userId rather than by agencyId, unlike the other admin agency calls.
     */
    @POST("api/admin/users/{userId}/provision-agency-record")
    suspend fun provisionAgencyRecord(@Path("userId") userId: Long): Response<Map<String, Any>>

    // ===== Commissioners =====
    @GET("api/commissioners")
    suspend fun getActiveCommissioners(): Response<List<JudicialCommissionerDto>>

    /**
     * Posts a SubmitAuctionRegistrationRequest for the property in the path and returns the
     * resulting AuctionRegistration. The commissioner calls below address registrations by an id
     * path value rather than by property.
     */
    @POST("api/auction-registrations/property/{propertyId}")
    suspend fun submitAuctionRegistration(
        @Path("propertyId") propertyId: Long,
        @Body request: SubmitAuctionRegistrationRequest
    ): Response<AuctionRegistration>

    @GET("api/auction-registrations/my")
    suspend fun getMyAuctionRegistrations(): Response<List<AuctionRegistration>>

    @GET("api/auction-registrations/commissioner/pending")
    suspend fun getCommissionerRegistrationRequests(): Response<List<AuctionRegistration>>

    @GET("api/auction-registrations/commissioner/{id}")
    suspend fun getCommissionerRegistrationDetail(@Path("id") id: Long): Response<AuctionRegistration>

    /**
     * Approve needs no body, while reject requires a RejectRegistrationRequest; both return the
     * updated AuctionRegistration.
     */
    @POST("api/auction-registrations/commissioner/{id}/approve")
    suspend fun approveAuctionRegistration(@Path("id") id: Long): Response<AuctionRegistration>

    @POST("api/auction-registrations/commissioner/{id}/reject")
    suspend fun rejectAuctionRegistration(
        @Path("id") id: Long,
        @Body request: RejectRegistrationRequest
    ): Response<AuctionRegistration>

    // ===== Commissioner =====
    @GET("api/commissioner/dashboard/overview")
    suspend fun getCommissionerOverview(): Response<CommissionerOverview>

    @GET("api/commissioner/supervision/pending")
    suspend fun getCommissionerSupervisionPending(): Response<List<CommissionerSupervisionProperty>>

    /**
     * Accepting supervision is bodiless, while rejecting sends a RejectSupervisionRequest; both
     * return the CommissionerSupervisionProperty.
     */
    @POST("api/commissioner/supervision/{propertyId}/accept")
    suspend fun acceptCommissionerSupervision(@Path("propertyId") propertyId: Long): Response<CommissionerSupervisionProperty>

    @POST("api/commissioner/supervision/{propertyId}/reject")
    suspend fun rejectCommissionerSupervision(
        @Path("propertyId") propertyId: Long,
        @Body request: RejectSupervisionRequest
    ): Response<CommissionerSupervisionProperty>

    @GET("api/commissioner/dashboard/auctions")
    suspend fun getCommissionerAuctions(): Response<List<Property>>

    @GET("api/commissioner/dashboard/properties")
    suspend fun getCommissionerProperties(): Response<List<Property>>

    @GET("api/commissioner/dashboard/properties/{propertyId}")
    suspend fun getCommissionerProperty(@Path("propertyId") propertyId: Long): Response<Property>

    /**
     * Bids and bidders for one property come from two differently shaped paths,
     * properties/{propertyId}/bids and bidders/{propertyId}, with different result types.
     */
    @GET("api/commissioner/dashboard/properties/{propertyId}/bids")
    suspend fun getCommissionerPropertyBids(@Path("propertyId") propertyId: Long): Response<List<CommissionerBid>>

    @GET("api/commissioner/dashboard/bidders/{propertyId}")
    suspend fun getCommissionerPropertyBidders(@Path("propertyId") propertyId: Long): Response<List<CommissionerBidder>>

    @GET("api/commissioner/dashboard/notifications")
    suspend fun getCommissionerNotifications(): Response<List<CommissionerNotification>>

    /**
     * Both read markers return Response<Void>, so success is known only from the status code.
     */
    @POST("api/commissioner/dashboard/notifications/{notificationId}/read")
    suspend fun markCommissionerNotificationRead(@Path("notificationId") notificationId: Long): Response<Void>

    @POST("api/commissioner/dashboard/notifications/read-all")
    suspend fun markAllCommissionerNotificationsRead(): Response<Void>

    @GET("api/commissioner/dashboard/validation")
    suspend fun getCommissionerValidationAuctions(): Response<List<AuctionValidationDTO>>

    /**
     * The auction actions are bodiless POSTs keyed by property id that answer with an untyped map;
     * only validateAuctionWinner adds a parameter.
     */
    @POST("api/commissioner/auctions/{propertyId}/reject-auction")
    suspend fun rejectCommissionerAuction(@Path("propertyId") propertyId: Long): Response<Map<String, Any>>

    @POST("api/commissioner/auctions/{propertyId}/notify-reserve-not-met")
    suspend fun notifyReserveNotMet(@Path("propertyId") propertyId: Long): Response<Map<String, Any>>

    /**
     * winnerId travels as a query value, so validateAuctionWinner(7, 3) posts to
     * api/commissioner/auctions/7/validate-winner?winnerId=3.
     */
    @POST("api/commissioner/auctions/{propertyId}/validate-winner")
    suspend fun validateAuctionWinner(
        @Path("propertyId") propertyId: Long,
        @Query("winnerId") winnerId: Long
    ): Response<Map<String, Any>>
}
