/*
 * Declares the club server's read endpoints as a Retrofit interface, and RepositoryProvider
 * creates its implementation against BASE_URL. Each method returns an unstarted Call whose body
 * Gson decodes into a NetworkResponse envelope around the typed payload. Identifiers travel either
 * as path segments or as query parameters, depending on the endpoint, so a caller must pass each
 * one in the slot its method declares. getHome and getLastAttendanceFeedback declare a nullable
 * envelope, and getSiteDetails a nullable payload, so their callers must handle null.
 */
package com.solvilin.client.data.network

import com.solvilin.client.data.response.BuyPackagesInfo
import com.solvilin.client.data.response.FaqInfo
import com.solvilin.client.data.response.GiftCards
import com.solvilin.client.data.response.InstructorProfileInfo
import com.solvilin.client.data.response.MyPackagesInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.LastAttendanceFeedbackInfo
import com.solvilin.client.data.response.MyBookingInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.ContentStatusInfo
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.PackageAgreementInfo
import com.solvilin.client.data.response.PolicyDetailsTextInfo
import com.solvilin.client.data.response.PropertiesSection
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.data.response.ReferAFriendDataInfo
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.data.response.SignUpDataInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.SitesListResponse
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.StatsInfo
import com.solvilin.client.data.response.VisitHistoryInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The club server's reads. */
interface GetRepository {

    @GET("settings")
    fun getSettings(): Call<NetworkResponse<SettingsInfo>>

    @GET("sites")
    fun getAllSites(): Call<NetworkResponse<SitesListResponse>>

    /**
     * siteId is a path segment and clientId a query parameter. The payload type is nullable, so
     * data can decode to null.
     */
    @GET("sites/{siteId}")
    fun getSiteDetails(@Path("siteId") siteId: String, @Query("clientId") clientId: String): Call<NetworkResponse<SiteDetailsInfo?>>

    @GET("signup/{siteId}")
    fun getPrimaryInfoSignUpData(@Path("siteId") siteId: String): Call<NetworkResponse<SignUpDataInfo>>

    /**
     * Fetches the site-wide policy text by policyId. getClientPolicyDetailsText asks for the
     * policy under the member's path, with clientId as well.
     */
    @GET("policies/{policyId}")
    fun getPolicyDetailsText(@Path("policyId") policyId: String, @Query("siteId") siteId: String): Call<NetworkResponse<PolicyDetailsTextInfo>>

    @GET("members/{clientId}/policies/{policyId}")
    fun getClientPolicyDetailsText(@Path("clientId") clientId: String, @Path("policyId") policyId: String, @Query("siteId") siteId: String): Call<NetworkResponse<PolicyDetailsTextInfo>>

    /**
     * screenType is passed through as a query value. The answer is a list of named groups of
     * profile fields.
     */
    @GET("members/{clientId}/properties")
    fun getProperties(@Path("clientId") clientId: String, @Query("siteId") siteId: String, @Query("screenType") screenType: String): Call<NetworkResponse<ArrayList<PropertiesSection>>>

    /**
     * Looks the agreement up by package subscription. fetchClientPackageAgreement instead takes
     * the member and an agreementId, both in the path.
     */
    @GET("agreements/subscription/{packageSubscriptionId}")
    fun fetchPackageAgreement(@Path("packageSubscriptionId") packageSubscriptionId: String, @Query("siteId") siteId: String): Call<NetworkResponse<PackageAgreementInfo>>

    @GET("members/{clientId}/agreements/{agreementId}")
    fun fetchClientPackageAgreement(@Path("clientId") clientId: String, @Path("agreementId") agreementId: String, @Query("siteId") siteId: String): Call<NetworkResponse<PackageAgreementInfo>>
    @GET("instructors/{instructorId}")
    fun getInstructorProfile(@Path("instructorId") instructorId: String, @Query("clientId") clientId: String): Call<NetworkResponse<InstructorProfileInfo>>

    @GET("referral")
    fun getReferAFriend(@Query("clientId") clientId: String, @Query("siteId") siteId: String): Call<NetworkResponse<ReferAFriendDataInfo>>

    @GET("privates/types")
    fun getPrivateSessionTypes(@Query("siteId") siteId: String): Call<NetworkResponse<ArrayList<PrivateSessionTypeInfo>>>

    @GET("giftcards")
    fun getGiftCards(@Query("siteId") siteId: String): Call<NetworkResponse<ArrayList<GiftCards>>>

    @GET("faq")
    fun getFaq(@Query("siteId") siteId: String): Call<NetworkResponse<ArrayList<FaqInfo>>>

    @GET("mypackages")
    fun getMyPackages(@Query("clientId") clientId: String): Call<NetworkResponse<ArrayList<MyPackagesInfo>>>

    /**
     * Fetches one package by packageSubscriptionId, still sent with the member's clientId as a
     * query parameter.
     */
    @GET("mypackages/{packageSubscriptionId}")
    fun getMyPackage(@Path("packageSubscriptionId") packageSubscriptionId: String, @Query("clientId") clientId: String): Call<NetworkResponse<MyPackagesInfo>>
    /**
     * The Call's body type is nullable here and in getLastAttendanceFeedback, so callers must
     * null-check the envelope itself.
     */
    @GET("home/{clientId}")
    fun getHome(@Path("clientId") clientId: String, @Query("siteId") siteId: String): Call<NetworkResponse<HomeInfo>?>

    @GET("home/{clientId}/lastAttendance")
    fun getLastAttendanceFeedback(@Path("clientId") clientId: String, @Query("siteId") siteId: String): Call<NetworkResponse<LastAttendanceFeedbackInfo>?>

    @GET("stats/{clientId}")
    fun getStats(@Path("clientId") clientId: String): Call<NetworkResponse<StatsInfo>>

    @GET("bookings/{clientId}")
    fun getMyBookings(@Path("clientId") clientId: String): Call<NetworkResponse<ArrayList<MyBookingInfo>>>
    @GET("content-list/{clientID}")
    fun getContentList(@Path("clientID") clientID: String): Call<NetworkResponse<ContentListInfo>>

    /**
     * Both IDs are path segments, member first, then content.
     */
    @GET("contentStatus/{clientId}/{contentId}")
    fun getContentStatus(@Path("clientId") clientId: String, @Path("contentId") contentId: String): Call<NetworkResponse<ContentStatusInfo>>

    @GET("visits/{clientId}")
    fun getVisitHistory(@Path("clientId") clientId: String): Call<NetworkResponse<ArrayList<VisitHistoryInfo>>>

    @GET("packages")
    fun getBuyPackages(@Query("siteId") siteId: String): Call<NetworkResponse<ArrayList<BuyPackagesInfo>>>

    /**
     * packageId is the ID of a package on sale, unlike the packageSubscriptionId used by
     * getMyPackage.
     */
    @GET("packages/{packageId}")
    fun getBuyPackage(@Path("packageId") packageId: String, @Query("siteId") siteId: String): Call<NetworkResponse<BuyPackagesInfo>>

    @GET("sessions/{sessionId}")
    fun getSessionDetail(@Path("sessionId") sessionId: String, @Query("clientId") clientId: String): Call<NetworkResponse<SessionDetailInfo>>
}
