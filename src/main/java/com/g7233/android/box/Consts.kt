/*
 * Shared top-level constants: list item view types, intent extra keys, local broadcast actions and
 * preference keys. const values are inlined where used. FILE_PROVIDER_AUTHOR and REGEX_PHONE are
 * computed when this file's class loads, so ApplicationProxy must be initialised before either is
 * first read.
 */
package com.g7233.android.box

import com.g7233.android.box.utility.ApplicationProxy

/* constants */
const val ITEM_TYPE_BANNER = 0x100
/**
 * The sixteen item types are distinct and together fill 0x100 to 0x10F; a new type must not reuse
 * one.
 */
const val ITEM_TYPE_NAV = 0x101
const val ITEM_TYPE_SIMPLE = 0x102
const val ITEM_TYPE_HOME_AD = 0x10F

const val ITEM_TYPE_SIMPLE_HEADER = 0x103
const val ITEM_TYPE_RANK_HEADER = 0x104
const val ITEM_TYPE_CLASS_LIST = 0x105
const val ITEM_TYPE_HELP_LIST = 0x106
const val ITEM_TYPE_MORE = 0x107

const val ITEM_TYPE_COMMENT = 0x108
const val ITEM_TYPE_REPLY = 0x109
const val ITEM_TYPE_DETAIL = 0x10A

const val ITEM_TYPE_GAME = 0x10D
const val ITEM_TYPE_TOPIC = 0x10C
const val ITEM_TYPE_FORUM = 0x10E
const val ITEM_TYPE_SECTION = 0x10B

const val DIR_DOWNLOADS = "Downloads"
/**
 * Not const because it needs the runtime package name, so its first read must come after
 * ApplicationProxy.init.
 */
val FILE_PROVIDER_AUTHOR = ApplicationProxy.app.packageName + ".fileprovider"

/**
 * 1 shl 20 equals 1,048,576 bytes.
 */
const val _MB = 1 shl 20
/**
 * Matches exactly 11 digits under matches(); containsMatchIn would accept any longer string
 * holding 11 digits in a row.
 */
val REGEX_PHONE = "[0-9]{11}".toRegex()

/* extras */
const val EXTRA_ID = "EXTRA_ID"
const val EXTRA_IDD = "EXTRA_IDD"
const val EXTRA_TYPE = "EXTRA_TYPE"
const val EXTRA_KEYWORD = "EXTRA_KEYWORD"
const val EXTRA_STATUS = "EXTRA_STATUS"
const val EXTRA_FORUM = "EXTRA_FORUM"
const val EXTRA_FORUM_SECTION = "EXTRA_FORUM_SECTION"
const val EXTRA_INDEX = "EXTRA_INDEX"
const val EXTRA_PROGRESS = "EXTRA_PROGRESS"
const val EXTRA_DOWNLOAD = "EXTRA_DOWNLOAD"
const val EXTRA_URL = "EXTRA_URL"
const val EXTRA_ROM = "EXTRA_ROM"
const val EXTRA_UID = "EXTRA_UID"
const val EXTRA_CLASS_NAME = "EXTRA_CLASS_NAME"
const val EXTRA_FULL_SCREEN = "EXTRA_FULL_SCREEN"
const val EXTRA_JSON = "EXTRA_JSON"
const val EXTRA_RANK = "EXTRA_RANK"
const val EXTRA_ACTION = "EXTRA_ACTION"
const val EXTRA_OTHER = "EXTRA_OTHER"
const val EXTRA_PICK_GAME = "EXTRA_PICK_GAME"
const val EXTRA_IMAGES = "EXTRA_IMAGES"

/* local broadcast */
const val ACTION_DOWNLOAD_PROGRESS = "com.g223yxly.android.DOWNLOAD_PROGRESS"
/**
 * Sender and receiver must use the identical string, or the broadcast is never delivered.
 */
const val ACTION_MESSAGE_NOTIFY = "com.g223yxly.android.MESSAGE_NOTIFY"
const val ACTION_RELOAD_FRIENDS = "com.g223yxly.android.RELOAD_FRIENDS"
const val ACTION_FINISH_ACTIVITY = "com.g223yxly.android.FINISH_ACTIVITY"
const val ACTION_CHANGE_TAB = "com.g223yxly.android.CHANGE_TAB"

/* preferences */
const val PK_PRIVACY_AGREED = "PK_PRIVACY_AGREED"
const val PK_ACCESS_TOKEN = "PK_ACCESS_TOKEN"
const val PK_USER_PROFILE = "PK_USER_PROFILE"
