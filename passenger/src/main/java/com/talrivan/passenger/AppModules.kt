/*
 * Builds the Koin dependency graph. The database module keeps one AppDatabase and its baseDao. The
 * api module builds one LxApi from a configured HTTP client. The pair module makes a new
 * DataRepository from those two each time one is requested. All four modules sit in a fixed list,
 * and getModules hands out a copy of it.
 */
package com.talrivan.passenger

import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.db.AppDatabase
import com.torsavio.module.basecommon.db.BaseDao
import com.bralevex.library.DataRepository
import com.bralevex.library.OkHttpDns
import com.bralevex.library.ResponseInterceptor
import com.bralevex.library.http.base.VenusHttpClientHelper
import com.bralevex.library.util.json.MoshiFactory
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * @desc dependencies injection file
 */
@Suppress("UNCHECKED_CAST")
object AppModules {
    private val emptyModule = module { }
    private val pairModule = module {
        // factory creates a fresh DataRepository on every injection, resolving BaseDao and LxApi
        // at that moment, so the database and api modules must be loaded alongside this one.
        factory {
            DataRepository(
                get<BaseDao>(),
                get<LxApi>()
            )
        }
    }
    private val apiModule = module {
        // single builds the client once, on the first LxApi injection, and reuses it afterwards.
        single<LxApi> {
            VenusHttpClientHelper.getInstance()
                .getBaseBuilder()
                .addInterceptor(ResponseInterceptor())
                .setDispatcherRequests(64, 32)
                .setHttpTimeout(10L, 10L, 10L)
                .setDns(OkHttpDns.getInstance())
                .setMoshi(MoshiFactory.build())
                .build()
                .create(LxApi::class.java)
        }
    }
    private val databaseModule = module {
        // androidApplication() works only if Koin was started with the Android application
        // context.
        single { AppDatabase.getDatabase(androidApplication()) }
        single { get<AppDatabase>().baseDao }
    }

    /**
     * @desc all modules place to allModules
     */
    private val allModules = listOf(emptyModule, pairModule, apiModule, databaseModule)

    /**
     * @desc Internally accessible list
     */
    private val moduleList = copyModules()

    /**
     * Returns a new ArrayList on each call, so callers cannot change allModules through it;
     * moduleList calls this during object initialization, which needs allModules declared above
     * it.
     */
    @JvmStatic
    fun copyModules(): List<Module> {
        val result = arrayListOf<Module>()
        result.addAll(allModules)
        return result
    }

    @JvmStatic
    fun getModules(): List<Module> {
        // Hands back the same list instance that was built at initialization.
        return moduleList
    }

}
