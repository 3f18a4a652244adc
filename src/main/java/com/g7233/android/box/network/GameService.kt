/*
 * Declares the two Retrofit endpoints, builds one shared Gson- and RxJava2-backed client on first
 * use, and adds doNetwork so callers subscribe on the IO pool and receive results on the main
 * thread.
 */
package com.g7233.android.box.network

import com.g7233.android.box.model.NoticeModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** The API server's base URL: a setting, pointing at this machine. */
const val BASE_URL = "http://localhost:8233/"

interface GameService {
    @GET("token")
    fun accessToken(): Observable<Map<String, String>>

    @GET("message/notice")
    fun myMessageNotice(@Query("token") token: String): Observable<NoticeModel>

    companion object {
        // Kotlin's default lazy is synchronized, so concurrent first calls to get() still build
        // only one client.
        private val service by lazy {
            Retrofit.Builder().baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(GameService::class.java)
        }

        fun get(): GameService = service
    }
}

/**
 * Both schedulers must be set before subscribing; without observeOn, callbacks would run on the IO
 * thread and could not touch views.
 */
fun <T> Observable<T>.doNetwork(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
