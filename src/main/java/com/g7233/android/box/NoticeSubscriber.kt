/*
 * Receives the message notice reply from AgentApplication.onAppResume, stores successful responses
 * on the application and broadcasts ACTION_MESSAGE_NOTIFY; unsuccessful responses leave
 * noticeModel unchanged.
 */
package com.g7233.android.box

import com.g7233.android.box.model.NoticeModel
import com.g7233.android.box.utility.RxBroadcast

import io.github.keep2iron.android.pomelo.AndroidSubscriber

class NoticeSubscriber(private val app: AgentApplication) : AndroidSubscriber<NoticeModel>() {
    override fun onSuccess(resp: NoticeModel) {
        super.onSuccess(resp)
        if (resp.isSuccess) {
            app.noticeModel = resp
            RxBroadcast.sendBordCast(ACTION_MESSAGE_NOTIFY)
        }
    }
}
