/*
 * Success depends only on code 200; data may still be null.
 */
package com.g7233.android.box.model

/** The server's answer to myMessageNotice: unread counts when code is 200. */
class NoticeModel(val code: Int, val data: Map<String, Int>?) {
    val isSuccess get() = code == 200
}
