/*
 * Declares the passenger app's Retrofit service, with one method per backend endpoint covering
 * login, profile, emergency contacts, configuration, pricing, nearby drivers, orders, invoices,
 * saved addresses, face verification, geofences and account cancellation. Every reply is wrapped
 * in HttpResult, whose payload type differs per call. Lookups are mostly GET with @Query values.
 * Writes and several parameterised lookups are POST with a body that is either a typed request
 * class or an untyped map. Map keys are not checked at compile time, so they must match what the
 * server expects.
 */
package com.torsavio.module.basecommon

import com.torsavio.module.basecommon.request.AccountCancelReq
import com.torsavio.module.basecommon.request.CallCarReq
import com.torsavio.module.basecommon.request.EstimatePriceReq
import com.torsavio.module.basecommon.request.InvoiceReq
import com.torsavio.module.basecommon.response.AboutRes
import com.torsavio.module.basecommon.response.AdvertiseRes
import com.torsavio.module.basecommon.response.EmergencyContactRes
import com.torsavio.module.basecommon.response.EstimatePriceRes
import com.torsavio.module.basecommon.response.GenFenceRes
import com.torsavio.module.basecommon.response.NearPointRes
import com.torsavio.module.basecommon.response.UpgradeRes
import com.torsavio.module.basecommon.response.account.AccountRes
import com.torsavio.module.basecommon.response.account.SystemConfigRes
import com.torsavio.module.basecommon.response.account.UserInfoBean
import com.torsavio.module.basecommon.response.driver.DriverPositionRes
import com.torsavio.module.basecommon.response.driver.FaceNeedVerifyRes
import com.torsavio.module.basecommon.response.driver.FaceTokenEntity
import com.torsavio.module.basecommon.response.driver.FaceVerifyReq
import com.torsavio.module.basecommon.response.driver.FaceVerifyRes
import com.torsavio.module.basecommon.response.driver.NearCarRes
import com.torsavio.module.basecommon.response.driver.VerifiedRes
import com.torsavio.module.basecommon.response.order.CommonlyAddressRes
import com.torsavio.module.basecommon.response.order.CurrentOrderRes
import com.torsavio.module.basecommon.response.order.InvoiceHeader
import com.torsavio.module.basecommon.response.order.InvoiceRes
import com.torsavio.module.basecommon.response.order.OrderEntity
import com.torsavio.module.basecommon.response.order.OrderListRes
import com.torsavio.module.basecommon.response.order.PaymentRes
import com.torsavio.module.basecommon.response.order.UserAddress
import com.bralevex.library.baselibrary.http.HttpResult
import com.bralevex.library.baselibrary.http.PageData
import retrofit2.http.Query
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.Call

/**
 * Each method returns a Retrofit Call. No request is sent until it is executed or enqueued, and
 * one Call runs only once; clone it to repeat. Map bodies are declared without the `? extends`
 * wildcard Kotlin would add, which Retrofit rejects.
 */
@JvmSuppressWildcards
interface LxApi {

    /**
     * 根据模块id获取模块广告列表
     */
    @GET("pax-bff/v1/app/advertiseSpace/getHomepageAdvertiseSpaceBannerList")
    fun getAdvertiseSpace(
        @Query("placementIndexList")
        placementIndexList: String
    ): Call<HttpResult<Map<String, ArrayList<AdvertiseRes>>>>

    /**
     * 根据模块id获取模块广告列表
     */
    @GET("pax-bff/v1/app/advertiseSpace/getHomepageAdvertiseSpaceIconList")
    fun getHomeSpaceIconList(
        @Query("placementIndexList")
        placementIndexList: String
    ): Call<HttpResult<Map<String, ArrayList<AdvertiseRes>>>>

    /**
     * Carries no body or parameters, so any session identity must come from headers added outside
     * this interface; the reply shares AccountRes with the login calls.
     */
    @POST("pax-bff/v1/app/login/userLogout")
    fun userLogout(): Call<HttpResult<AccountRes>>

    /**
     * Credentials go in an untyped map, so key names and value types are fixed only by the caller
     * and are never checked by the compiler.
     */
    @POST("pax-bff/v1/app/login/userLogin")
    fun userLogin(
        @Body params:
        Map<String, Any>
    ): Call<HttpResult<AccountRes>>


    /**
     * A second login route with the same map body style and the same AccountRes reply as
     * userLogin, so both can feed one login-result handler.
     */
    @POST("pax-bff/v1/app/login/networkAccountLogin")
    fun networkAccountLogin(
        @Body params:
        Map<String, Any>
    ): Call<HttpResult<AccountRes>>

    /**
     * 发送验证码
     */
    @POST("pax-bff/v1/app/login/sendVerifyCode")
    fun sendVerifyCoded(
        @Body params:
        Map<String, Any>
    ): Call<HttpResult<Any>>

    /**
     * 软件更新接口
     */
    @GET("pax-bff/v1/app/user/versionDetection")
    fun versionDetection(): Call<HttpResult<UpgradeRes>>


    /**
     * 关于页面的 版本说明
     */
    @GET("pax-bff/v1/app/user/getVersionAndOtherMsg")
    fun getVersionAndOtherMsg(): Call<HttpResult<AboutRes>>


    /**
     * 修改用户信息
     */
    @POST("pax-bff/v1/app/user/updatePassengerUserInfo")
    fun updateUserInfo(
        @Body userInfo:
        UserInfoBean
    ): Call<HttpResult<Any>>


    /**
     * 获取用户信息
     */
    @GET("pax-bff/v1/app/user/getPassengerUserInfo")
    fun getUserInfo(): Call<HttpResult<UserInfoBean>>

    /**
     * 查询紧急联系人
     */
    @GET("pax-bff/v1/app/user/queryEmergencyContact")
    fun queryEmergencyContact(): Call<HttpResult<List<EmergencyContactRes>>>

    /**
     * Update, add and delete of emergency contacts all take a map body and return HttpResult<Any>,
     * so none gives back a typed contact record.
     */
    @POST("pax-bff/v1/app/user/updateEmergencyContact")
    fun updateEmergencyContact(
        @Body params:
        Map<String, Any>
    ): Call<HttpResult<Any>>

    /**
     * Same shape as the update call; the fields needed to create a contact are set only by what
     * callers put in the map.
     */
    @POST("pax-bff/v1/app/user/addEmergencyContact")
    fun addEmergencyContact(
        @Body params:
        Map<String, Any>
    ): Call<HttpResult<Any>>

    /**
     * Which contact to remove is identified solely by the keys the caller places in the map.
     */
    @POST("pax-bff/v1/app/user/deleteEmergencyContact")
    fun deleteEmergencyContact(
        @Body params:
        Map<String, Any>
    ): Call<HttpResult<Any>>


    /**
     * 获取系统配置列表
     */
    @POST("pax-bff/v1/config/getSystemConfigListByParam")
    fun getSystemConfigListByParam(
        @Body params: Map<String, String>
    ): Call<HttpResult<ArrayList<SystemConfigRes>>>


    /**
     * 获取车辆  分类 及 底价
     */
    @POST("pax-bff/v1/order/getEstimatePriceList")
    fun getEstimatePriceList(@Body req: EstimatePriceReq): Call<HttpResult<EstimatePriceRes>>

    /**
     * Location and filters go in a map body rather than query values; the reply is a list of
     * NearCarRes.
     */
    @POST("pax-bff/v1/app/location/queryNearDriver")
    fun queryNearDriver(
        @Body params:
        Map<String, Any>
    ): Call<HttpResult<List<NearCarRes>>>


    @GET("pax-bff/v1/order/getDriverPositionByOrderNo")
    fun getDriverPosition(@Query("passengerOrderNo") passengerOrderNo: String?)
            : Call<HttpResult<DriverPositionRes>>


    /**
     * Takes no arguments and returns every stored header as a list, so any scoping comes from the
     * request context rather than this call.
     */
    @GET("pax-bff/v1/app/invoice/queryHeaderAndTaxNumber")
    fun queryInvoiceHeader()
            : Call<HttpResult<List<InvoiceHeader>>>


    /**
     * Unlike getUserOrderList it has no paging values, so the whole invoice list arrives in one
     * reply.
     */
    @GET("pax-bff/v1/app/invoice/queryInvoice")
    fun queryInvoice(): Call<HttpResult<List<InvoiceRes>>>

    /**
     * 电子发票申请
     */
    @POST("pax-bff/v1/app/invoice/create")
    fun invoiceCreate(@Body req: InvoiceReq)
            : Call<HttpResult<Any>>


    /**
     *订单 路径 创建
     */
    @POST("pax-bff/v1/order/callCar")
    fun callCar(@Body req: CallCarReq): Call<HttpResult<Any>>


    /**
     * Paging comes from the two query values; for example page 3 with pageSize 10 sends pageNum=3
     * and pageSize=10. Whether numbering starts at 0 or 1 is decided by the server, not here. The
     * reply is a PageData of OrderListRes.
     */
    @GET("pax-bff/v1/app/order/getCurrentUserOrderList")
    fun getUserOrderList(
        @Query("pageNum")
        page: Int,
        @Query("pageSize")
        pageSize: Int
    ): Call<HttpResult<PageData<OrderListRes>>>


    /**
     * 我的页面未完成订单
     */
    @GET("pax-bff/v1/app/order/getUserNoCompleteOrderList")
    fun getUserCurrentOrder(): Call<HttpResult<List<CurrentOrderRes>>>


    /**
     * Fetches a single order by POSTing a map rather than using a GET query, so the caller chooses
     * the lookup keys; the reply is one OrderEntity.
     */
    @POST("pax-bff/v1/order/getPassengerOrderInfoByParam")
    fun getOrderInfo(@Body params: Map<String, Any>): Call<HttpResult<OrderEntity>>


    /**
     * 常用地址
     */
    @GET("pax-bff/v1/app/user/queryPassengerAddressInfo")
    fun queryPassengerAddressInfo(): Call<HttpResult<CommonlyAddressRes>>


    /**
     * 添加常用地址
     */
    @POST("pax-bff/v1/app/user/addPassengerAddressInfo")
    fun addPassengerAddressInfo(@Body address: UserAddress): Call<HttpResult<Any>>

    /**
     * 删除常用地址
     */
    @POST("pax-bff/v1/app/user/deletePassengerAddressInfo")
    fun deletePassengerAddressInfo(@Body params: Map<String, Any>): Call<HttpResult<Any>>

    /**
     * 获取头像信息
     */
    @GET("pax-bff/v1/app/user/getUserAvatar")
    fun getUserAvatar(): Call<HttpResult<ArrayList<String>>>

    /**
     *  getPassengerCallCarBoardingPoint
     */
    @GET("pax-bff/v1/order/getPassengerCallCarBoardingPoint")
    fun queryNearPoint(
        @Query("cityCode") cityCode: String,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?

    ): Call<HttpResult<List<NearPointRes>>>


    /**
     * Payment details go in a map body. Unlike callCar and passengerCancelOrder, the reply is a
     * typed PaymentRes rather than Any.
     */
    @POST("pax-bff/v1/order/passengerPaymentOrder")
    fun paymentOrder(
        @Body params:
        Map<String, Any>
    ): Call<HttpResult<PaymentRes>>


    /**
     * The order to cancel is named only by the map keys. The reply is HttpResult<Any>, so there is
     * no typed payload to inspect beyond the wrapper.
     */
    @POST("pax-bff/v1/order/passengerCancelOrder")
    fun passengerCancelOrder(
        @Body params: Map<String, Any>
    ): Call<HttpResult<Any>>

    /**
     * Takes no arguments and returns a FaceTokenEntity; each face call here has its own reply
     * type, and none shares a model with verifyFace.
     */
    @GET("pax-bff/v1/app/face/token")
    fun getFaceToken(): Call<HttpResult<FaceTokenEntity>>

    /**
     * A parameterless status check returning VerifiedRes, separate from the FaceVerifyRes that
     * verifyFace returns.
     */
    @GET("pax-bff/v1/app/face/isVerified")
    fun isVerified(): Call<HttpResult<VerifiedRes>>

    /**
     * This path sits in a different group from the other face calls, so renaming the face routes
     * means changing it separately.
     */
    @GET("pax-bff/v1/faceId/needVerify")
    fun getFaceNeedVerify(): Call<HttpResult<FaceNeedVerifyRes>>


    /**
     * 操作接口 验证 Face Id
     */
    @POST("pax-bff/v1/app/face/verify")
    fun verifyFace(@Body req: FaceVerifyReq): Call<HttpResult<FaceVerifyRes>>

    /**
     * 获取围栏数据
     */
    @GET("pax-bff/v1/order/getPassengerCallCarGeoFenceByParam")
    fun getPassengerCallCarGeoFenceByParam(
        @Query("cityCode") cityCode: String,
        @Query("category") category: Int
    ): Call<HttpResult<List<GenFenceRes>>>

    /**
     * 注销账号
     */
    @POST("pax-bff/v1/app/user/accountCancel")
    fun accountCancel(@Body req: AccountCancelReq): Call<HttpResult<Boolean>>
}
