/*
 * Robolectric tests of AgentApplication's startup, theme, screen fit, preference defaults,
 * privacy-gated SDK setup, notice fetching on resume and APK cleanup after install. Each test gets
 * a fresh instance whose MockWebServer listens on port 8233, the port in BASE_URL, so the app's
 * real Retrofit client reaches it; @After shuts the server down and deletes the temp APK. A local
 * receiver collects notice and download-progress actions into received. waitFor idles the main
 * looper so main-thread Rx callbacks and broadcasts get delivered.
 */
package com.g7233.android.box

import android.app.Activity
import android.content.*
import android.net.Uri
import android.os.Looper
import android.util.TypedValue
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.startup.InitializationProvider
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.g7233.android.ApiConsts
import com.g7233.android.box.model.NoticeModel
import com.g7233.android.box.utility.SPUtils
import com.umeng.socialize.PlatformConfig
import com.vanniktech.emoji.EmojiManager
import okhttp3.mockwebserver.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AgentApplicationTest {
    private val app = RuntimeEnvironment.getApplication() as AgentApplication
    private val sp = SPUtils.getInstance()
    private val received = ArrayList<String?>()
    /**
     * A var because the dispatcher reads it on each request, so a test can switch the reply before
     * triggering one.
     */
    private var noticeJson = """{"code":200,"data":{"message":3}}"""
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                    MockResponse().setBody(if (request.path == "/token") """{"token":"t1"}""" else noticeJson)
        }
        start(8233)
    }
    private val apk = File.createTempFile("game", ".apk")

    init {
        // Registers the temp file as com.example.game's APK so the install tests can watch it go.
        app.installMap["com.example.game"] = apk
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { received += intent.action }
        }, IntentFilter(ACTION_MESSAGE_NOTIFY).apply { addAction(ACTION_DOWNLOAD_PROGRESS) })
    }

    @After
    fun stop() {
        server.shutdown()
        apk.delete()
    }

    /**
     * Polls until done is true or ms passes, idling the main looper each round; the default done
     * never holds, so waitFor(500) just waits about 500 ms.
     */
    private fun waitFor(ms: Long = 5000, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun startOpensDatabaseRegistersReceiverAndInstallsEmoji() {
        app.db.openHelper.writableDatabase
        assertTrue(app.getDatabasePath("game7233").exists())
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is AgentApplication.DownloadBroadcast })
        EmojiManager.getInstance().verifyInstalled()
    }

    private fun isLightTheme() = TypedValue().also {
        // The resolved boolean attribute is nonzero when true.
        app.theme.resolveAttribute(android.R.attr.isLightTheme, it, true)
    }.data != 0

    @Test
    fun themeFollowsDarkMode() {
        assertTrue(isLightTheme())
        RuntimeEnvironment.setQualifiers("+night")
        // Setting qualifiers alone does not re-theme; re-running onCreate applies night mode.
        app.onCreate()
        assertFalse(isLightTheme())
    }

    @Test
    fun screenFitsDesignWidth() {
        val metrics = app.resources.displayMetrics
        // Polls before asserting exact equality; a 1080-pixel-wide screen should end at density
        // 1080 / 444 ≈ 2.432.
        waitFor { metrics.density == metrics.widthPixels / 444f }
        assertEquals(metrics.widthPixels / 444f, metrics.density)
    }

    @Test
    fun firstStartDefaultsKeepStoredChoices() {
        listOf("PK_MULTI_DOWNLOAD", "PK_WARN_NONWIFI", "PK_AUTO_INSTALL", "PK_PLAY_VIDEO_SILENT", "PK_AUTO_DELETE_APK")
                .forEach { assertTrue(it, sp.getBoolean(it)) }
        // The test writes straight to SPUtils's file, and commit is synchronous, so the values are
        // in place before onCreate runs.
        app.getSharedPreferences("sp_7233", 0).edit().clear()
                .putBoolean("PK_MULTI_DOWNLOAD", true).putBoolean("PK_AUTO_INSTALL", false).commit()
        app.onCreate()
        // After a restart, a stored false survives, WARN_NONWIFI stays unset, and AUTO_DELETE_APK
        // still reads true.
        assertFalse(sp.getBoolean("PK_AUTO_INSTALL"))
        assertFalse(sp.contains("PK_WARN_NONWIFI"))
        assertTrue(sp.getBoolean("PK_AUTO_DELETE_APK"))
    }

    @Test
    fun thirdPartySetupOnlyAfterPrivacyAgreed() {
        // The stubs are process-wide objects, so they are reset to keep earlier tests from leaking
        // in.
        TTAdSdk.config = null
        PlatformConfig.configs.clear()
        app.onCreate()
        assertNull(TTAdSdk.config)
        assertTrue(PlatformConfig.configs.isEmpty())

        sp.put(PK_PRIVACY_AGREED, true)
        app.onCreate()
        assertEquals(ApiConsts.CSJ_APP_ID, TTAdSdk.config!!.appId)
        assertEquals("Game Box", TTAdSdk.config!!.appName)
        val provider = "com.g7233.android.box.fileprovider"
        // Expected order: WeChat id, secret and provider, then QQ id, secret and provider.
        val shares = ApiConsts.run { listOf(WX_APP_ID, WX_APP_SECRET, provider, QQ_APP_ID, QQ_APP_SECRET, provider) }
        assertEquals(shares, PlatformConfig.configs)

        PlatformConfig.configs.clear()
        // Called on its own after clearing, it must add the same six entries.
        app.setup3rd()
        assertEquals(shares, PlatformConfig.configs)
    }

    @Test
    fun resumeFetchesNoticesWithToken() {
        // The profile must exist, or resume sends no request.
        sp.put(PK_USER_PROFILE, """{"uid":"7"}""")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.g7233.android.box.androidx-startup")
        // Starting androidx startup and an activity moves the process to resumed, which starts the
        // token and notice fetches.
        Robolectric.buildActivity(Activity::class.java).setup()
        waitFor { app.noticeModel != null && ACTION_MESSAGE_NOTIFY in received }
        // Observers of earlier tests' Applications resume too, so more requests may arrive.
        val paths = List(server.requestCount) { server.takeRequest().path }
        assertEquals("/token", paths[0])
        assertTrue("/message/notice?token=t1" in paths)
        assertEquals("t1", sp.getString(PK_ACCESS_TOKEN))
        assertEquals(mapOf("message" to 3), app.noticeModel!!.data)
    }

    @Test
    fun failedNoticeOrNoProfileChangesNothing() {
        val old = NoticeModel(200, null)
        app.noticeModel = old
        // With a token stored and no profile, resume must send nothing.
        sp.put(PK_ACCESS_TOKEN, "t2")
        app.onAppResume()
        assertEquals(0, server.requestCount)

        sp.put(PK_USER_PROFILE, """{"uid":"7"}""")
        // A code of 500 makes isSuccess false, so the old model must stay and no notice is
        // broadcast.
        noticeJson = """{"code":500}"""
        app.onAppResume()
        // takeRequest blocks until the stored token t2 is used directly, with no /token call.
        assertEquals("/message/notice?token=t2", server.takeRequest().path)
        waitFor(500)
        assertSame(old, app.noticeModel)
        assertTrue(received.isEmpty())
    }

    private fun install(pkg: String, ms: Long = 5000, done: () -> Boolean = { false }) {
        // A system broadcast with a package: URI, unlike the local ones the test receiver counts.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$pkg")))
        waitFor(ms, done)
    }

    @Test
    fun installedPackageDeletesItsApk() {
        install("com.example.game") { !apk.exists() }
        assertFalse(apk.exists())
        assertTrue(app.installMap.isEmpty())
        assertEquals(listOf(ACTION_DOWNLOAD_PROGRESS), received)
    }

    @Test
    fun keepsApkWhenAutoDeleteOffAndIgnoresUnknownPackages() {
        // An unknown package sends nothing and leaves the game's entry in place.
        install("com.example.other", 300)
        assertTrue(received.isEmpty())
        assertEquals(apk, app.installMap["com.example.game"])

        // With auto-delete off, the entry is still removed and progress announced, but the file
        // stays.
        sp.put("PK_AUTO_DELETE_APK", false)
        install("com.example.game", 300)
        assertEquals(listOf(ACTION_DOWNLOAD_PROGRESS), received)
        assertTrue(app.installMap.isEmpty())
        assertTrue(apk.exists())
    }
}
