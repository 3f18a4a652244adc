/*
 * Application entry point that prepares helpers, preferences, the Room database, the theme and the
 * SDKs. It registers a receiver for package installs and watches process lifecycle. installMap
 * links downloads to install events: DownloadBroadcast removes an entry once its package installs
 * and may delete the apk. noticeModel holds the last successful notice response, which
 * NoticeSubscriber stores after each foreground resume.
 */
package com.g7233.android.box

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.Room

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.g7233.android.ApiConsts
import com.g7233.android.box.model.AppDatabase
import com.g7233.android.box.model.NoticeModel
import com.g7233.android.box.network.ApiTool
import com.g7233.android.box.network.GameService
import com.g7233.android.box.network.UserProfile
import com.g7233.android.box.network.doNetwork
import com.g7233.android.box.utility.ApplicationProxy
import com.g7233.android.box.utility.SPUtils
import com.g7233.android.box.utility.ToastUtil
import com.g7233.android.box.utility.Utils
import com.g7233.android.box.utility.app
import com.g7233.android.box.utility.getAppName
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider

import io.reactivex.plugins.RxJavaPlugins

import java.io.File

import kotlin.concurrent.thread

class AgentApplication : Application(), LifecycleObserver {
    lateinit var db: AppDatabase
    var noticeModel: NoticeModel? = null
    /**
     * Keyed by package name; a package that is installed but absent from this map is ignored by
     * DownloadBroadcast.
     */
    val installMap = HashMap<String, File>()

    override fun onCreate() {
        super.onCreate()
        // These three must run before setup(), which reads SPUtils.getInstance() and, through
        // setup3rd, FILE_PROVIDER_AUTHOR built from ApplicationProxy.app.
        ApplicationProxy.init(this)
        ToastUtil.init(this)
        SPUtils.init(this)
        setup()
        // With fallbackToDestructiveMigration, a schema version change lacking a migration drops
        // and recreates the tables, losing stored rows.
        db = Room.databaseBuilder(this, AppDatabase::class.java, "game7233")
                .fallbackToDestructiveMigration().build()

        // Runs on a background thread so onCreate does not wait for it.
        thread {
            setFit(444f)
            //application初始化
        }

        //监听应用程序活动状态
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
    
    /**
     * Called from setup only when the privacy flag is stored true; the ad SDK callbacks ignore
     * both outcomes.
     */
    fun setup3rd() {
        //csj
        val ttAdConfig = TTAdConfig.Builder()
                .appId(ApiConsts.CSJ_APP_ID)
                .allowShowNotify(true)
                .useTextureView(true)
                .directDownloadNetworkType(4)
                .appName(getAppName())
                .build()
        TTAdSdk.init(this, ttAdConfig, object : TTAdSdk.InitCallback {
            override fun fail(code: Int, msg: String?) {
            }

            override fun success() {
            }
        })

        //um
        UMConfigure.init(this, ApiConsts.UM_APP_KEY, null, UMConfigure.DEVICE_TYPE_PHONE, "")

        PlatformConfig.setWeixin(ApiConsts.WX_APP_ID, ApiConsts.WX_APP_SECRET)
        // The authority is the package name plus ".fileprovider", e.g.
        // "com.g7233.android.box.fileprovider" for that package.
        PlatformConfig.setWXFileProvider(FILE_PROVIDER_AUTHOR)
        PlatformConfig.setQQZone(ApiConsts.QQ_APP_ID, ApiConsts.QQ_APP_SECRET)
        PlatformConfig.setQQFileProvider(FILE_PROVIDER_AUTHOR)
    }

    private fun setup() {
        // Skipped until the privacy flag reads true, so no SDK starts before consent is stored.
        if (SPUtils.getInstance().getBoolean(PK_PRIVACY_AGREED)) setup3rd()
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            ClassicsHeader(context)
        }
        setTheme(if (Utils.isDarkMode()) R.style.Theme_7233_Night else R.style.Theme_7233)

        // Without a global handler, RxJava passes undeliverable errors to the thread's uncaught
        // handler and the process crashes; here they are only printed.
        RxJavaPlugins.setErrorHandler { it.printStackTrace() }

        registerBroadcast()

        EmojiManager.install(GoogleEmojiProvider())

        // A missing PK_MULTI_DOWNLOAD marks a first run, so the four defaults are written once and
        // later user choices are kept.
        if (SPUtils.getInstance().contains("PK_MULTI_DOWNLOAD").not()) {
            SPUtils.getInstance().run {
                put("PK_MULTI_DOWNLOAD", true)
                put("PK_WARN_NONWIFI", true)
                put("PK_AUTO_INSTALL", true)
                put("PK_PLAY_VIDEO_SILENT", true)
            }
        }
        // Checked on its own so installs that already hold the four older keys still get this
        // default.
        if (SPUtils.getInstance().contains("PK_AUTO_DELETE_APK").not()) {
            SPUtils.getInstance().put("PK_AUTO_DELETE_APK", true)
        }
    }

    private fun registerBroadcast() {
        IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_INSTALL)
            // Package broadcasts carry "package:" URIs; without this scheme the filter matches
            // none of them.
            addDataScheme("package")
        }.let { registerReceiver(DownloadBroadcast(), it) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppResume() {
        // Returns when no profile is stored, so logged-out users make no request.
        UserProfile.load() ?: return
        ApiTool.requestToken {
            // The token from requestToken authorises the notice request; NoticeSubscriber handles
            // the reply.
            GameService.get().myMessageNotice(it).doNetwork().subscribe(NoticeSubscriber(this))
        }
    }

    /**
     * Inner so it can reach installMap of the running application.
     */
    inner class DownloadBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Intent.ACTION_PACKAGE_ADDED || action == Intent.ACTION_PACKAGE_INSTALL) {
                // For data "package:com.example.game" this yields "com.example.game".
                val packageName = intent.data?.encodedSchemeSpecificPart ?: return
                // remove makes each apk handled once; if both ADDED and INSTALL arrive for one
                // package, the second finds nothing and returns.
                val apkFile = installMap.remove(packageName) ?: return
                LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(ACTION_DOWNLOAD_PROGRESS))
                thread {
                    // the package is installed, so its apk may be removed
                    if (SPUtils.getInstance().getBoolean("PK_AUTO_DELETE_APK")) apkFile.delete()
                }
            }
        }
    }
}
