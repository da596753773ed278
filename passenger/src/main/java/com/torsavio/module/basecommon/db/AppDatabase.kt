/*
 * Room database holding the TcpMsgEntity table, exposed as one lazily built process-wide instance
 * through getDatabase, with tcpMsgDao and baseDao as its access points.
 */
package com.torsavio.module.basecommon.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.torsavio.module.basecommon.entity.TcpMsgEntity

@Database(
    entities = [TcpMsgEntity::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase: RoomDatabase() {

    abstract val tcpMsgDao: TcpMsgDao

    abstract val baseDao: BaseDao

    companion object{

        /**
         * Volatile makes one thread's write visible to the others, so the unlocked first check in
         * getDatabase sees a finished instance.
         */
        @Volatile
        private var instance: AppDatabase? = null

        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "app.db")
                .allowMainThreadQueries().build()
        }

        fun getDatabase(context: Context): AppDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

    }

}
