/*
 * Runs a callback with an access token, taken from preferences when stored, otherwise fetched once
 * from the server and cached.
 */
package com.g7233.android.box.network

import com.g7233.android.box.PK_ACCESS_TOKEN
import com.g7233.android.box.utility.SPUtils

object ApiTool {
    /** Hands [block] the stored token, else one asked of the server, then stored. */
    fun requestToken(block: (String) -> Unit) {
        SPUtils.getInstance().getString(PK_ACCESS_TOKEN)?.let { return block(it) }
        // On a cache miss the callback runs later on the main thread, after requestToken has
        // already returned.
        GameService.get().accessToken().doNetwork().subscribe { resp ->
            val token = resp.getValue("token")
            SPUtils.getInstance().put(PK_ACCESS_TOKEN, token)
            block(token)
        }
    }
}
