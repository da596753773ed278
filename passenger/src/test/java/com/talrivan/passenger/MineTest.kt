/*
 * Exercises the mine tab and the screens reached from it against the stub backend and the
 * location, search and face-detect stubs. loggedIn grants permissions and binds the phone,
 * passenger P7 and token t7 before each test, and clearBackend resets the backend and stub values
 * the tests change. Navigation goes through tap, which clicks a view, checks the class of the
 * started activity and builds it from that intent, so each test walks the real chain of screens.
 * row and dialog reach list rows and dialog views.
 */
package com.talrivan.passenger

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralevex.library.AccountManager
import com.lxj.xpopup.core.ImageViewerPopupView
import com.megvii.lv5.sdk.manager.MegLiveManager
import com.talrivan.stubs.backend.AboutInfo
import com.talrivan.stubs.backend.Advertisement
import com.talrivan.stubs.backend.ConfigEntry
import com.talrivan.stubs.backend.Order
import com.tencent.lbssearch.TencentSearch
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.torsavio.module.basecommon.response.account.AccountRes
import com.torsavio.module.business.ui.activity.AboutUsActivity
import com.torsavio.module.business.ui.activity.AccountCancelAct
import com.torsavio.module.business.ui.activity.AccountCancelStepsAct
import com.torsavio.module.business.ui.activity.AccountSafeActivity
import com.torsavio.module.business.ui.activity.AuthenticationAct
import com.torsavio.module.business.ui.activity.CertificateListAct
import com.torsavio.module.business.ui.activity.ContactUsAct
import com.torsavio.module.business.ui.activity.EmergencyContactAct
import com.torsavio.module.business.ui.activity.FaceVerifyAct
import com.torsavio.module.business.ui.activity.LoginActivity
import com.torsavio.module.business.ui.activity.MainActivity
import com.torsavio.module.business.ui.activity.ProtocolListActivity
import com.torsavio.module.business.ui.activity.SafeActivity
import com.torsavio.module.business.ui.activity.SelectAddressAct
import com.torsavio.module.business.ui.activity.SettingActivity
import com.torsavio.module.business.ui.activity.UserAddressAct
import com.torsavio.module.business.ui.activity.UserInfoActivity
import com.torsavio.module.business.ui.dialog.UpdateDialog
import com.torsavio.module.business.ui.fragments.MineFrag
import com.torsavio.module.business.webview.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Mine tab and what it leads to: user info, settings, about, account, safety. */
class MineTest : AppTest() {
    /**
     * UserInfoActivity and AccountCancelAct show this number masked as 138****0007: the first
     * three and last four digits kept, four stars between.
     */
    private val phone = "13800000007"
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun loggedIn() {
        // face checks start once the camera is allowed, and the app asks for location as well
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        backend.tokens["t7"] = phone
        // The backend maps the phone to the same passenger number the saved account carries.
        backend.passengers[phone] = "P7"
        AccountManager.instance.saveAccount(AccountRes(passengerNo = "P7", token = "t7"))
    }

    @After
    fun clearBackend() {
        // the login t7 stays known: a late request of a closed screen would otherwise log the next test out
        backend.accounts.profiles.clear()
        backend.accounts.cancellations.clear()
        backend.accounts.avatars.clear()
        backend.accounts.identityRegister.clear()
        // 5 is the limit restored here; the common-address test lowers it to 1.
        backend.accounts.addressLimit = 5
        backend.banners.clear()
        backend.orders.clear()
        backend.configs.clear()
        // A fresh AboutInfo drops any record number, certificates and contact a test set.
        backend.about = AboutInfo()
        backend.latestVersion = "1.0.0"
        TencentSearch.clearPlaces()
        // Restores the timeout result; the real-name test expects its first face check to time out
        // before it sets a success result itself.
        MegLiveManager.setDetectResult(1018, "LIVENESS_TIME_OUT")
    }

    private fun mineTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Settles before and after the tab tap, so the screen's data has loaded when the caller
        // reads views.
        settle()
        main.findViewById<View>(R.id.mine_tab).performClick()
        settle()
        return main
    }

    /**
     * Some screens start activities through the application rather than the activity, so the
     * activity's record is tried first and the application's second; each record hands out an
     * intent only once.
     */
    private fun started(from: Activity): Intent =
        shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    /** Taps [id] on [from] and opens the screen that the tap started, as the system would. */
    private fun <T : Activity> tap(from: Activity, id: Int, cls: Class<T>): T {
        from.findViewById<View>(id).performClick()
        val next = started(from)
        assertEquals(cls.name, next.component!!.className)
        // setup runs create, start and resume, and the settle lets the new screen's first requests
        // be answered before it is returned.
        return Robolectric.buildActivity(cls, next).setup().get().also { settle() }
    }

    /**
     * last gives the most recently added DialogFragment, so a dialog opened on top of another is
     * the one read.
     */
    private fun FragmentActivity.dialog(): View =
        supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()

    private fun View.row(position: Int): View {
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        // RecyclerView binds rows only during layout; measuring with spec 0 (unspecified) and
        // laying out at 1080 by 1920 creates the view holders, without which
        // findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Searches the whole window, so a list with id recyclerView anywhere on the activity is found.
     */
    private fun Activity.row(position: Int) = window.decorView.row(position)

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun mineTabShowsProfileBannerServicePhoneAndEntries() {
        backend.accounts.of(phone).nickname = "小七"
        backend.banners.add(Advertisement().apply { placementIndex = "3"; title = "会员日"; bannerUrl = "http://127.0.0.1/mine.png" })
        backend.about.contact = AboutInfo.Contact().apply { servicePhone = "4001234567" }
        backend.orders.add(Order().apply { passengerOrderNo = "O7"; orderStatus = 6; callTime = 1_700_000_000_000 })
        val main = mineTab()
        // the order count comes with the trips list
        main.findViewById<View>(R.id.itinerary_tab).performClick()
        settle()
        main.findViewById<View>(R.id.mine_tab).performClick()
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFrag>().single().requireView()
        assertEquals("小七", mine.text(R.id.nick_name_tv))
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.bannerView).visibility)
        // The count of 1 is the single order added above.
        assertEquals("1", mine.text(R.id.order_count_tv))
        main.findViewById<View>(R.id.customer_tv).performClick()
        // The service phone from backend.about reaches a tel: intent.
        assertEquals("tel:4001234567", started(main).data.toString())
        // Each tap asserts the class of the started screen; the three entries are checked in turn
        // from the same main activity.
        tap(main, R.id.info_layout, UserInfoActivity::class.java)
        tap(main, R.id.safe_tv, SafeActivity::class.java)
        tap(main, R.id.set_tv, SettingActivity::class.java)
    }

    @Test
    fun userInfoChangesNicknameAvatarAndGenderButRefusesAnEmptyNickname() {
        backend.accounts.avatars.addAll(listOf("http://127.0.0.1/a1.png", "http://127.0.0.1/a2.png"))
        val info = tap(mineTab(), R.id.info_layout, UserInfoActivity::class.java)
        // The eleven-digit phone shown with its middle four digits replaced by stars.
        assertEquals("138****0007", info.text(R.id.phone_tv))

        info.findViewById<View>(R.id.nick_name_layout).performClick()
        settle()
        val edit = info.dialog()
        edit.findViewById<EditText>(R.id.edit_text).setText("")
        // An empty nickname disables the save button, so nothing can be sent.
        assertFalse(edit.findViewById<View>(R.id.save_btn1).isEnabled)
        edit.findViewById<EditText>(R.id.edit_text).setText("七号")
        edit.findViewById<View>(R.id.save_btn1).performClick()
        settle()
        assertEquals("七号", backend.accounts.of(phone).nickname)
        assertEquals("七号", info.text(R.id.nick_name_tv))

        info.findViewById<View>(R.id.avatar_img).performClick()
        settle()
        val avatars = info.dialog()
        // Row 1 is the second avatar URL added above, which the backend must then hold.
        avatars.row(1).performClick()
        avatars.findViewById<View>(R.id.save_btn).performClick()
        settle()
        assertEquals("http://127.0.0.1/a2.png", backend.accounts.of(phone).avatar)

        info.findViewById<View>(R.id.gender_layout).performClick()
        settle()
        // After one tap on gender_layout the backend holds gender 2.
        assertEquals(2, backend.accounts.of(phone).gender)
    }

    @Test
    fun settingsOpenProtocolPagesAndAskALoggedOutUserToLogIn() {
        backend.configs.add(ConfigEntry().apply { keyName = "USER_PRIVACY_POLICY"; value = "http://127.0.0.1/privacy.html" })
        // Logged out before the mine tab opens, so settings hides logout and sends the first three
        // entries to login.
        AccountManager.instance.clearAccount()
        val settings = tap(mineTab(), R.id.set_tv, SettingActivity::class.java)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.logout_tv).visibility)
        val protocols = tap(settings, R.id.action_tv9, ProtocolListActivity::class.java)
        // Row 0 opens the URL stored under USER_PRIVACY_POLICY in WebViewActivity, passed as the
        // url extra.
        protocols.row(0).performClick()
        val web = started(protocols)
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("http://127.0.0.1/privacy.html", web.getStringExtra("url"))
        // With an account these three entries open EmergencyContactAct, UserAddressAct and
        // AccountSafeActivity in the tests below; logged out each starts LoginActivity.
        for (entry in listOf(R.id.action_tv1, R.id.action_tv2, R.id.action_tv3)) {
            settings.findViewById<View>(entry).performClick()
            assertEquals(LoginActivity::class.java.name, started(settings).component!!.className)
        }
    }

    @Test
    fun aboutShowsUpdateIcpContactAndCertificates() {
        backend.latestVersion = "9.9.9"
        backend.about = AboutInfo().apply {
            recordNumber = "ICP-7"
            certificateUrl = mutableListOf("http://127.0.0.1/c1.png", "http://127.0.0.1/c2.png")
            contact = AboutInfo.Contact().apply { servicePhone = "4001234567"; businessCooperationEmail = "biz@example.com" }
        }
        val settings = tap(mineTab(), R.id.set_tv, SettingActivity::class.java)
        val about = tap(settings, R.id.action_tv12, AboutUsActivity::class.java)
        // The screen puts a fixed label before recordNumber.
        assertEquals("ICP备案号:ICP-7", about.text(R.id.tv_icp))
        // update_tv is visible because 9.9.9 is set as the latest version; update_layout then
        // opens UpdateDialog.
        assertEquals(View.VISIBLE, about.findViewById<View>(R.id.update_tv).visibility)
        about.findViewById<View>(R.id.update_layout).performClick()
        settle()
        assertTrue(about.supportFragmentManager.fragments.any { it is UpdateDialog })

        val contact = tap(about, R.id.contact_us_tv, ContactUsAct::class.java)
        contact.findViewById<View>(R.id.service_phone_tv).performClick()
        assertEquals("tel:4001234567", started(contact).data.toString())
        // Tapping the email copies it to the clipboard instead of starting an activity.
        contact.findViewById<View>(R.id.business_email_tv).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("biz@example.com", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // On the about screen the view with id account_cancel_tv opens CertificateListAct.
        val certificates = tap(about, R.id.account_cancel_tv, CertificateListAct::class.java)
        certificates.row(1).performClick()
        // The image viewer popup is attached as a direct child of the window's decor view, so only
        // those children are searched.
        val viewer = (certificates.window.decorView as ViewGroup).let { decor ->
            (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<ImageViewerPopupView>().single()
        }
        assertTrue(viewer.isShown)
    }

    @Test
    fun accountCancelSendsTheReasonAndLogsOut() {
        val settings = tap(mineTab(), R.id.set_tv, SettingActivity::class.java)
        val safe = tap(settings, R.id.action_tv3, AccountSafeActivity::class.java)
        val steps = tap(safe, R.id.account_cancel_tv, AccountCancelStepsAct::class.java)
        // radio_btn2 is sent as cancellation type 2, with the typed text as the suggestion.
        steps.findViewById<View>(R.id.radio_btn2).performClick()
        steps.findViewById<EditText>(R.id.content_et).setText("换手机号了")
        val cancel = tap(steps, R.id.next_btn, AccountCancelAct::class.java)
        assertEquals("将账号138****0007注销", cancel.text(R.id.account_tv))
        cancel.findViewById<View>(R.id.confirm_btn).performClick()
        settle()
        // The confirm button opens a dialog whose positive button carries out the cancellation.
        cancel.dialog().findViewById<View>(R.id.tv_positive).performClick()
        settle()
        assertFalse(AccountManager.instance.isLogin())
        assertTrue(cancel.isFinishing)
        val gone = backend.accounts.cancellations.single()
        assertEquals(listOf(phone, "2", "换手机号了"), listOf(gone.phone, gone.type, gone.suggestion))
        // Cancelling also makes the backend forget the token.
        assertFalse("t7" in backend.tokens)
    }

    @Test
    fun emergencyContactIsAddedAndChanged() {
        val settings = tap(mineTab(), R.id.set_tv, SettingActivity::class.java)
        val contact = tap(settings, R.id.action_tv1, EmergencyContactAct::class.java)
        // add_btn is shown while no contact exists; after a save, edit_layout appears and
        // contact_tv holds the number.
        assertEquals(View.VISIBLE, contact.findViewById<View>(R.id.add_btn).visibility)
        contact.findViewById<View>(R.id.add_btn).performClick()
        settle()
        contact.dialog().findViewById<EditText>(R.id.edit_text).setText("13900000001")
        contact.dialog().findViewById<View>(R.id.save_btn1).performClick()
        settle()
        assertEquals("13900000001", contact.text(R.id.contact_tv))
        assertEquals(View.VISIBLE, contact.findViewById<View>(R.id.edit_layout).visibility)

        contact.findViewById<View>(R.id.edit_layout).performClick()
        settle()
        // In change mode the save button carries a different label than when adding.
        assertEquals("更换紧急联系人", contact.dialog().text(R.id.save_btn1))
        contact.dialog().findViewById<EditText>(R.id.edit_text).setText("13900000002")
        contact.dialog().findViewById<View>(R.id.save_btn1).performClick()
        settle()
        // single shows the change replaced the contact instead of adding a second one.
        assertEquals("13900000002", backend.accounts.of(phone).contacts.single().phone)
        assertEquals("13900000002", contact.text(R.id.contact_tv))
    }

    @Test
    fun malformedEmergencyPhoneIsRefused() {
        val contact = tap(tap(mineTab(), R.id.set_tv, SettingActivity::class.java), R.id.action_tv1, EmergencyContactAct::class.java)
        contact.findViewById<View>(R.id.add_btn).performClick()
        settle()
        val edit = contact.dialog()
        // too short: the dialog won't save; eleven digits that are no mobile number: the backend refuses
        edit.findViewById<EditText>(R.id.edit_text).setText("1390000000")
        assertFalse(edit.findViewById<View>(R.id.save_btn1).isEnabled)
        edit.findViewById<EditText>(R.id.edit_text).setText("23900000001")
        edit.findViewById<View>(R.id.save_btn1).performClick()
        settle()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        // A refused number adds nothing, so the add button stays visible.
        assertTrue(backend.accounts.of(phone).contacts.isEmpty())
        assertEquals(View.VISIBLE, contact.findViewById<View>(R.id.add_btn).visibility)
    }

    @Test
    fun commonAddressesAreAddedThroughThePickerDeletedAndLimited() {
        // Limit 1 appears in the hint text and blocks the second pick.
        backend.accounts.addressLimit = 1
        TencentLocationManager.setLocation(TencentLocation(30.5400, 114.3600, 10f, "武汉市", "420100"))
        // The only search result, so row 0 of the picker is this place.
        TencentSearch.addPlace(TencentSearch.Place("光谷广场", "珞喻路", LatLng(30.5410, 114.3610), "武汉市", "420111", "420100"))
        val settings = tap(mineTab(), R.id.set_tv, SettingActivity::class.java)
        val addresses = tap(settings, R.id.action_tv2, UserAddressAct::class.java)
        assertEquals("可以添加1个常用地址，以便打车时快速选择", addresses.text(R.id.hint_tv))

        fun pick() {
            addresses.findViewById<View>(R.id.add_layout).performClick()
            // The picker is started for a result; since it is a separately built activity, its
            // result is fed back to the address screen by hand with receiveResult.
            val asked = shadowOf(addresses).nextStartedActivityForResult.intent
            assertEquals(SelectAddressAct::class.java.name, asked.component!!.className)
            val picker = Robolectric.buildActivity(SelectAddressAct::class.java, asked).setup().get()
            settle()
            picker.row(0).performClick()
            shadowOf(addresses).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            settle()
        }
        pick()
        assertEquals("光谷广场", backend.accounts.of(phone).addresses.single().address)
        assertEquals("光谷广场", addresses.row(0).text(R.id.name_tv))
        pick()
        // The second pick hits the limit and is refused with a toast; the count stays 1.
        assertEquals("最多可添加1个常用地址", ShadowToast.getTextOfLatestToast())
        assertEquals(1, backend.accounts.of(phone).addresses.size)

        // del_tv inside row 0 removes the address from the backend.
        addresses.row(0).findViewById<View>(R.id.del_tv).performClick()
        settle()
        assertTrue(backend.accounts.of(phone).addresses.isEmpty())
    }

    @Test
    fun realNamePassesTheFaceCheckOnlyWhenNameAndNumberMatch() {
        // the face check needs the camera alone
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // The register maps this number to one name; only that pair passes the check below.
        backend.accounts.identityRegister["42010119900307001X"] = "张三"
        val safe = tap(mineTab(), R.id.safe_tv, SafeActivity::class.java)
        val auth = tap(safe, R.id.auth_layout, AuthenticationAct::class.java)
        val next = auth.findViewById<View>(R.id.next_btn)
        auth.findViewById<View>(R.id.cb_protocol_stuff).performClick()
        auth.findViewById<EditText>(R.id.name_et).setText("Zhang")
        auth.findViewById<EditText>(R.id.number_et).setText("42010119900307001X")
        // With a Latin-letter name, next stays disabled even though the box is ticked and a number
        // entered.
        assertFalse(next.isEnabled)

        // no live face caught in time: the check can be started again
        auth.findViewById<EditText>(R.id.name_et).setText("李四")
        // FaceVerifyAct starts its check on launch; the stub result restored by clearBackend is a
        // timeout, so the toast is there right after tap and verify_layout offers a retry.
        var face = tap(auth, R.id.next_btn, FaceVerifyAct::class.java)
        assertEquals("核验超时，请重新核验", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, face.findViewById<View>(R.id.verify_layout).visibility)
        // a live face, but a name the register doesn't hold under this number
        MegLiveManager.setDetectResult(1000, "SUCCESS")
        face.findViewById<View>(R.id.btn_verify).performClick()
        settle()
        assertEquals("身份核验失败", face.text(R.id.res_tv))
        // A failed check stores no ID number.
        assertEquals("", backend.accounts.of(phone).idCardNumber)

        auth.findViewById<EditText>(R.id.name_et).setText("张三")
        // A new FaceVerifyAct for the matching name; the success result set above still holds.
        face = tap(auth, R.id.next_btn, FaceVerifyAct::class.java)
        settle()
        assertEquals("身份核验通过", face.text(R.id.res_tv))
        assertTrue(face.text(R.id.btn_ret_main).startsWith("返回"))
        // Returning closes both the face and authentication screens, and the safe screen then
        // shows the verified name.
        face.findViewById<View>(R.id.btn_ret_main).performClick()
        settle()
        assertTrue(face.isFinishing)
        assertTrue(auth.isFinishing)
        assertEquals("张三", safe.text(R.id.auth_tv))
        assertEquals("42010119900307001X", backend.accounts.of(phone).idCardNumber)
    }
}
