/*
 * Restores the signed-in user from the JSON stored in preferences; when nothing is stored, load
 * gives null instead of an empty profile.
 */
package com.g7233.android.box.network

import com.g7233.android.box.PK_USER_PROFILE
import com.g7233.android.box.utility.SPUtils
import com.google.gson.Gson

/** The signed-in user, stored as JSON under PK_USER_PROFILE. */
class UserProfile(val uid: String) {
    companion object {
        /**
         * Gson fills uid from the JSON's "uid" field.
         */
        fun load(): UserProfile? = SPUtils.getInstance().getString(PK_USER_PROFILE)
                ?.let { Gson().fromJson(it, UserProfile::class.java) }
    }
}
