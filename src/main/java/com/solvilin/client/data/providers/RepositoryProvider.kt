/*
 * Builds Retrofit services for the club server (BASE_URL) and the body-scan service (EVOLT_URL).
 * Each provide call builds a new Retrofit with a Gson converter. Its callback executor posts to
 * the main looper, so enqueue callbacks run on the UI thread.
 */
package com.solvilin.client.data.providers

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.solvilin.client.BuildConfig
import com.solvilin.client.data.network.EvoltRepository
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Hands out the club server's repositories. Answers are delivered on the main thread.
 */
object RepositoryProvider {

    fun provideGetRepository(context: Context): GetRepository =
        retrofit(BuildConfig.BASE_URL).create(GetRepository::class.java)

    fun providePostRepository(context: Context): PostRepository =
        retrofit(BuildConfig.BASE_URL).create(PostRepository::class.java)

    fun provideEvoltRepository(context: Context): EvoltRepository =
        retrofit(BuildConfig.EVOLT_URL).create(EvoltRepository::class.java)

    private fun retrofit(baseUrl: String): Retrofit {
        // Only asynchronous enqueue callbacks go through this executor. A synchronous execute()
        // still returns on the calling thread.
        val mainHandler = Handler(Looper.getMainLooper())
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { mainHandler.post(it) }
            .build()
    }
}
