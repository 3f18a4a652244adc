/*
 * Wraps one private preferences file; init must run before any read or write, or the lateinit
 * field throws.
 */
package com.g7233.android.box.utility

import android.content.Context
import android.content.SharedPreferences

object SPUtils {
    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.getSharedPreferences("sp_7233", Context.MODE_PRIVATE)
    }

    fun getInstance() = this

    /**
     * An unset key reads as false, so only contains tells unset from stored false.
     */
    fun getBoolean(key: String) = sp.getBoolean(key, false)

    fun getString(key: String): String? = sp.getString(key, null)

    fun contains(key: String) = sp.contains(key)

    /**
     * apply updates memory at once and writes to disk in the background.
     */
    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun put(key: String, value: String) = sp.edit().putString(key, value).apply()
}
