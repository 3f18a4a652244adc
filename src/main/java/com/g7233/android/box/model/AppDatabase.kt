/*
 * Declares a Room database, schema version 1, with one table mapping each package name to its
 * downloaded APK path.
 */
package com.g7233.android.box.model

import androidx.room.Database
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.RoomDatabase

@Entity
class Download(@PrimaryKey val packageName: String, val apkPath: String)

@Database(entities = [Download::class], version = 1)
abstract class AppDatabase : RoomDatabase()
