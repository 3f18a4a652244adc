/*
 * Holds process-wide helpers that all read one Application, which ApplicationProxy.init must set
 * before any of them run.
 */
package com.g7233.android.box.utility

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration

import androidx.localbroadcastmanager.content.LocalBroadcastManager

object ApplicationProxy {
    lateinit var app: Application

    fun init(app: Application) {
        this.app = app
    }
}

/**
 * Reading this before ApplicationProxy.init throws UninitializedPropertyAccessException.
 */
val app: Application get() = ApplicationProxy.app

fun getAppName() = app.applicationInfo.loadLabel(app.packageManager).toString()

object ToastUtil {
    lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }
}

object Utils {
    /**
     * Masks out the night bits, so an undefined night mode counts as light.
     */
    fun isDarkMode() = app.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

object RxBroadcast {
    fun sendBordCast(action: String) {
        // The Intent carries no extras and reaches only receivers registered with
        // LocalBroadcastManager in this process.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(action))
    }
}
