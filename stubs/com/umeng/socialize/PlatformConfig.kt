// Stand-in for UMeng's share SDK, which no registry serves: it keeps the ids, secrets and providers.
package com.umeng.socialize

object PlatformConfig {
    /**
     * One flat ordered list, unlike UMeng's per-platform entries.
     */
    val configs = ArrayList<String>()

    @JvmStatic fun setWeixin(id: String, secret: String) = configs.addAll(listOf(id, secret))
    @JvmStatic fun setWXFileProvider(authority: String) = configs.add(authority)
    @JvmStatic fun setQQZone(id: String, secret: String) = configs.addAll(listOf(id, secret))
    @JvmStatic fun setQQFileProvider(authority: String) = configs.add(authority)
}
