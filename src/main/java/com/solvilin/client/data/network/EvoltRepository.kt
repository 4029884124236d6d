package com.solvilin.client.data.network

import com.solvilin.client.data.response.EvoltScanInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The body-scan service: a member's scan results, by e-mail. */
interface EvoltRepository {

    @GET("records")
    fun getEvoltRecords(@Query("email") email: String): Call<EvoltScanInfo?>
}
