package com.solvilin.client.data.network

import com.solvilin.client.data.response.ContentStatusInfo
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.SitesListResponse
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

    @GET("content/{clientID}/{contentID}")
    fun getContentStatus(@Path("clientID") clientID: String, @Path("contentID") contentID: String): Call<NetworkResponse<ContentStatusInfo>>
}
