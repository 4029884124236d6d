package com.solvilin.client.data.network

import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.LastAttendanceFeedbackInfo
import com.solvilin.client.data.response.MyBookingInfo
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.SitesListResponse
import com.solvilin.client.data.response.StatsInfo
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

    @GET("sites/{siteId}")
    fun getSiteDetails(@Path("siteId") siteId: String, @Query("clientId") clientId: String): Call<NetworkResponse<SiteDetailsInfo?>>

    @GET("home/{clientId}")
    fun getHome(@Path("clientId") clientId: String, @Query("siteId") siteId: String): Call<NetworkResponse<HomeInfo>?>

    @GET("home/{clientId}/lastAttendance")
    fun getLastAttendanceFeedback(@Path("clientId") clientId: String, @Query("siteId") siteId: String): Call<NetworkResponse<LastAttendanceFeedbackInfo>?>

    @GET("stats/{clientId}")
    fun getStats(@Path("clientId") clientId: String): Call<NetworkResponse<StatsInfo>>

    @GET("bookings/{clientId}")
    fun getMyBookings(@Path("clientId") clientId: String): Call<NetworkResponse<ArrayList<MyBookingInfo>>>
}
