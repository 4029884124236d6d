/*
 * Declares the club server's write endpoints as a Retrofit interface, each one a POST returning an
 * unstarted Call of the NetworkResponse envelope. All but postAgreement send a JSON body. Most
 * bodies are request data classes, while signup and saveProperties send a free-form string map and
 * acceptPolicies a bare list of IDs. postAgreement sends a multipart form. Several writes return
 * only a String payload.
 */
package com.solvilin.client.data.network

import com.solvilin.client.data.response.BookingInfo
import com.solvilin.client.data.response.CheckInInfo
import com.solvilin.client.data.response.ContentStatusInfo
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ResetPasswordInfo
import com.solvilin.client.data.response.SignUpInfo
import com.solvilin.client.data.response.SignatureInfo
import com.solvilin.client.data.response.UserInfo
import retrofit2.Call
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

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

    /**
     * Fields are sent as one flat JSON object of string pairs, so the caller must convert any
     * non-string value first.
     */
    @POST("signup")
    fun postSignUp(@Body postFields: HashMap<String, String>): Call<NetworkResponse<SignUpInfo>>

    @POST("referrals")
    fun addReferral(@Body referralRequest: ReferralRequest): Call<NetworkResponse<String>>

    @POST("members/{clientId}/policies")
    fun acceptPolicies(@Path("clientId") clientId: String, @Body policyIDs: ArrayList<String>): Call<NetworkResponse<String>>

    @POST("members/{clientId}/properties")
    fun saveProperties(@Path("clientId") clientId: String, @Body postFields: HashMap<String, String>): Call<NetworkResponse<String>>

    @Multipart
    @POST("agreements")
    fun postAgreement(
        @Part("packageID") packageID: RequestBody,
        @Part("siteID") siteID: RequestBody,
        @Part("packageSubscriptionID") packageSubscriptionID: RequestBody,
        @Part("clientID") clientID: RequestBody,
        @Part signature: MultipartBody.Part?
    ): Call<NetworkResponse<SignatureInfo>>
    @POST("sessions/book")
    fun bookSession(@Body bookingRequest: BookingRequest): Call<NetworkResponse<BookingInfo>>

    @POST("waitlist/confirm")
    fun confirmWaitlist(@Body confirmWaitlistRequest: ConfirmWaitlistRequest): Call<NetworkResponse<BookingInfo>>

    @POST("bookings/spot")
    fun updateResourceBooking(@Body updateResourceBookingRequest: UpdateResourceBookingRequest): Call<NetworkResponse<String>>
    /**
     * The envelope is declared nullable here, unlike postContactLessCheckIn's, so body() needs a
     * null check.
     */
    @POST("checkin")
    fun postCheckIn(@Body checkInRequest: CheckInRequest): Call<NetworkResponse<CheckInInfo>?>
    @POST("contentStatus")
    fun updateContent(@Body updateContentRequest: UpdateContentRequest): Call<NetworkResponse<String>>
    @POST("checkin/contactless")
    fun postContactLessCheckIn(@Body contactLessCheckInRequest: ContactLessCheckInRequest): Call<NetworkResponse<CheckInInfo>>

    @POST("feedback")
    fun rateSession(@Body rateSessionRequest: RateSessionRequest): Call<NetworkResponse<String>>

    @POST("payments")
    fun pay(@Body paymentRequest: PaymentRequest): Call<NetworkResponse<String>>
}
