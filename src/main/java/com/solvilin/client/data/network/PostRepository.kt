package com.solvilin.client.data.network

import com.solvilin.client.data.response.ContentStatusInfo
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ResetPasswordInfo
import com.solvilin.client.data.response.UserInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The club server's writes. */
interface PostRepository {

    @POST("login")
    fun postLogin(@Body loginRequest: LoginRequest): Call<NetworkResponse<UserInfo>>

    @POST("login/member")
    fun postLoginNYSC(@Body loginRequestNYSC: LoginRequestNYSC): Call<NetworkResponse<UserInfo>>

    @POST("password/new")
    fun createNewPassword(@Body newPasswordRequest: NewPasswordRequest): Call<NetworkResponse<UserInfo>>

    @POST("password/reset")
    fun resetPassword(@Body resetPasswordRequest: ResetPasswordRequest): Call<NetworkResponse<ResetPasswordInfo>>

    @POST("content/update")
    fun updateContent(@Body updateContentRequest: UpdateContentRequest): Call<NetworkResponse<ContentStatusInfo>>
}
