/*
 * Constants holding the app IDs, ad slot IDs, keys and secrets for the ad, analytics and WeChat/QQ
 * login SDKs. AgentApplication.setup3rd reads them, and IS_233 and the privacy and help paths are
 * shared flags.
 */
package com.g7233.android

object ApiConsts {
    const val IS_233 = false
    const val SUFFIX_PRIVACY = "223.html"
    const val HELP_API = "help/223.asp"
    //csj
    const val CSJ_APP_ID = "YOUR_CSJ_APP_ID"
    const val CSJ_FEED_AD_ID = "YOUR_CSJ_FEED_AD_ID"
    const val CSJ_SPLASH_AD_ID = "YOUR_CSJ_SPLASH_AD_ID"
    const val CSJ_REWARD_AD_ID = "YOUR_CSJ_REWARD_AD_ID"

    //um
    const val UM_APP_KEY = "YOUR_UM_APP_KEY"
    const val UM_LOGIN_SECRET = "YOUR_UM_LOGIN_SECRET"

    //weixin
    const val WX_APP_ID = "YOUR_WX_APP_ID"
    const val WX_APP_SECRET = "YOUR_WX_APP_SECRET"

    //qq
    const val QQ_APP_ID = "YOUR_QQ_APP_ID"
    const val QQ_APP_SECRET = "YOUR_QQ_APP_SECRET"

}
