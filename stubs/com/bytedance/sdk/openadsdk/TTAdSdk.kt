// Stand-in for the ad SDK, which no registry serves: it keeps its config and reports success.
package com.bytedance.sdk.openadsdk

import android.content.Context

class TTAdConfig {
    var appId: String? = null
    var appName: String? = null

    class Builder {
        private val config = TTAdConfig()

        fun appId(appId: String) = apply { config.appId = appId }
        fun appName(appName: String) = apply { config.appName = appName }
        /**
         * Ignores these three settings, which the SDK's real builder stores.
         */
        fun allowShowNotify(allow: Boolean) = this
        fun useTextureView(use: Boolean) = this
        fun directDownloadNetworkType(vararg types: Int) = this
        fun build() = config
    }
}

object TTAdSdk {
    var config: TTAdConfig? = null

    interface InitCallback {
        fun success()
        fun fail(code: Int, msg: String?)
    }

    fun init(context: Context, config: TTAdConfig, callback: InitCallback) {
        this.config = config
        callback.success()
    }
}
