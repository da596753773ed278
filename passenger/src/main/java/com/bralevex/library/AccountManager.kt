package com.bralevex.library

import com.bralevex.library.baselibrary.entity.UserEntity
import android.content.Context
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.config.ParamConfig
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.util.json.MoshiFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.tencent.map.geolocation.TencentLocation
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Polygon
import com.torsavio.module.basecommon.request.EstimatePriceReq
import com.torsavio.module.basecommon.response.EstimatePriceRes
import com.torsavio.module.basecommon.response.account.AccountRes
import com.torsavio.module.basecommon.response.account.UserInfoBean

/**
 * The passenger's session, kept in the app's preferences so it outlives the process: the account,
 * the user info and the system config. The rest (location, fences, the estimate handed from the
 * car-type screen to the order screen) lives only as long as the process.
 */
class AccountManager private constructor() {

    private val prefs by lazy {
        BaseApplication.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
    private val accountAdapter by lazy { MoshiFactory.build().adapter(AccountRes::class.java) }
    private val userInfoAdapter by lazy { MoshiFactory.build().adapter(UserInfoBean::class.java) }
    private val configAdapter: JsonAdapter<Map<String, String>> by lazy {
        MoshiFactory.build().adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))
    }

    /** The logged-in passenger, or null. */
    val account: AccountRes?
        get() = prefs.getString(KEY_ACCOUNT, null)?.let { accountAdapter.fromJson(it) }

    fun getAccountRes(): AccountRes? = account

    fun getCurrentAccount(): AccountRes? = account

    val token: String?
        get() = account?.token

    /** The logged-in passenger's phone number. */
    val phone: String?
        get() = account?.phone

    /** The brand (channel) number the web pages take. */
    val channelNo: String
        get() = ParamConfig.brandNo

    /** Customer service number, from the about info MainActivity loads. */
    var servicePhone: String = ""

    /** The passenger's profile; before it was first loaded, what the login told of it; null when logged out. */
    val userInfo: UserInfoBean?
        get() = prefs.getString(KEY_USER_INFO, null)?.let { userInfoAdapter.fromJson(it) }
            ?: account?.let { UserInfoBean(userName = it.name, userAvatar = it.userAvatar, userPhone = it.phone) }

    fun saveAccount(account: AccountRes) {
        prefs.edit().putString(KEY_ACCOUNT, accountAdapter.toJson(account)).apply()
    }

    /** Logs out: the account and the profile are removed. */
    fun clearAccount() {
        prefs.edit().remove(KEY_ACCOUNT).remove(KEY_USER_INFO).apply()
    }

    fun saveUserInfo(userInfo: UserInfoBean) {
        prefs.edit().putString(KEY_USER_INFO, userInfoAdapter.toJson(userInfo)).apply()
    }

    fun isLogin(): Boolean = !account?.token.isNullOrEmpty()

    fun isLoggedIn(): Boolean = isLogin()

    fun isTokenValid(): Boolean = isLogin()

    /** Runs [block] when logged in; otherwise opens the login screen instead. */
    fun runIfLoggedIn(block: () -> Unit) {
        if (isLogin()) block() else JumpUtil.gotoPath(PATH_LOGIN)
    }

    fun checkLogin(block: () -> Unit) = runIfLoggedIn(block)

    /** Replaces the stored system config (keyName to value). */
    fun saveSystemConfig(config: Map<String, String>) {
        prefs.edit().putString(KEY_CONFIG, configAdapter.toJson(config)).apply()
    }

    /** The system config value for [key], or null when the backend sent none. */
    fun getConfig(key: String): String? =
        prefs.getString(KEY_CONFIG, null)?.let { configAdapter.fromJson(it) }?.get(key)

    fun getString(key: String): String? = getConfig(key)

    fun getUrl(key: String): String? = getConfig(key)

    /** The url of the protocol page stored under [key] in the system config. */
    fun getProtocol(key: String): String? = getConfig(key)

    /** The estimate request SelectCarTypeAct hands to OrderOperationActivity. */
    var request: EstimatePriceReq? = null

    /** The estimate result SelectCarTypeAct hands to OrderOperationActivity. */
    var estimate: EstimatePriceRes? = null

    val estimatePriceReq: EstimatePriceReq?
        get() = request

    val estimatePriceRes: EstimatePriceRes?
        get() = estimate

    fun setEstimatePriceReq(req: EstimatePriceReq?) {
        request = req
    }

    fun setEstimatePriceRes(res: EstimatePriceRes?) {
        estimate = res
    }

    fun clearEstimatePriceReq() {
        request = null
    }

    fun clearEstimatePriceRes() {
        estimate = null
    }

    private var estimating = false
    private var inPrecisionCall = false

    /** Whether a car call is pending. */
    fun setEstimating(estimating: Boolean) {
        this.estimating = estimating
    }

    /** Whether the passenger is on the precision-call screen. */
    fun setInPrecisionCall(inPrecisionCall: Boolean) {
        this.inPrecisionCall = inPrecisionCall
    }

    /** Whether a finished trip still waits for its payment. */
    var queueOrder = false

    fun hasUnfinishedOrder(): Boolean = estimating || queueOrder

    private var helpOldOrder = false

    /** Whether the order being opened was placed for an elderly passenger. */
    val isHelpOldOrder: Boolean
        get() = helpOldOrder

    fun setHelpOldOrder(helpOldOrder: Boolean) {
        this.helpOldOrder = helpOldOrder
    }

    /**
     * The work status the push speech and the floating window read (a driver's notion): a
     * passenger is not at work unless it is set.
     */
    var workStatus: UserEntity.WorkStatus = UserEntity.WorkStatus.OFFLINE

    val accountState: UserEntity.WorkStatus
        get() = workStatus

    fun autoSpeech(): UserEntity.WorkStatus = workStatus

    /** The last location fix, or null before the first one. */
    var location: TencentLocation? = null

    fun currentLocation(): LatLng? = location?.let { LatLng(it.latitude, it.longitude) }

    fun getLatLng(): LatLng? = currentLocation()

    private val fences = mutableListOf<Polygon>()

    /** The no-pick-up fences drawn on the map. */
    fun polygons(): MutableList<Polygon> = fences

    /** Whether [latLng] lies inside one of the fences, where passengers may not get on or off. */
    fun isForbidden(latLng: LatLng): Boolean = fences.any { contains(it.points, latLng) }

    /** Large-font mode for elderly passengers. */
    val isElderMode: Boolean
        get() = prefs.getBoolean(KEY_ELDER_MODE, false)

    val isLocationEnabled: Boolean
        get() = isElderMode

    fun getFontScaleEnabled(): Boolean = isElderMode

    companion object {
        private const val PREFS_NAME = "account"
        private const val KEY_ACCOUNT = "account"
        private const val KEY_USER_INFO = "user_info"
        private const val KEY_CONFIG = "system_config"
        private const val KEY_ELDER_MODE = "elder_mode"
        private const val PATH_LOGIN = "/login/code"

        @get:JvmName("instance")
        val instance: AccountManager by lazy { AccountManager() }

        @JvmStatic
        fun get(): AccountManager = instance

        @JvmStatic
        fun getInstance(): AccountManager = instance

        @JvmStatic
        fun session(): AccountManager = instance

        @JvmStatic
        fun user(): AccountManager = instance

        @JvmStatic
        fun getSettings(): AccountManager = instance

        @JvmStatic
        fun getConfig(): AccountManager = instance

        /** Ray casting: a point is inside when a ray from it crosses the outline an odd number of times. */
        private fun contains(points: List<LatLng>, p: LatLng): Boolean {
            var inside = false
            var j = points.size - 1
            for (i in points.indices) {
                val a = points[i]
                val b = points[j]
                if ((a.latitude > p.latitude) != (b.latitude > p.latitude) &&
                    p.longitude < (b.longitude - a.longitude) * (p.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude
                ) {
                    inside = !inside
                }
                j = i
            }
            return inside
        }
    }
}
