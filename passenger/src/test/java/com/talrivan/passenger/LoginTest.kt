/*
 * Drives sign-in and sign-out against the stub backend. The SMS path goes from the mine tab to
 * LoginActivity and InputCodeActivity, reads the code the backend recorded for the phone, and
 * checks that a wrong code leaves the user logged out while the right one saves an account whose
 * token the backend maps to that phone. The other tests cover a token the backend has expired,
 * logout from settings and login by network identity, each starting from the state it sets up
 * itself.
 */
package com.talrivan.passenger

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import cn.wh.auth.WAuthService
import cn.wh.auth.bean.WResult
import cn.wh.auth.bean.WResultData
import com.bralevex.library.AccountManager
import com.torsavio.module.basecommon.response.account.AccountRes
import com.torsavio.module.business.ui.activity.InputCodeActivity
import com.torsavio.module.business.ui.activity.LoginActivity
import com.torsavio.module.business.ui.activity.MainActivity
import com.torsavio.module.business.ui.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {

    private val phone = "13800138000"

    /**
     * Clears every box first so a second call leaves no digit of the first code behind, then
     * writes character i into box i and submits; the code may have no more characters than there
     * are boxes, as getChildAt returns null past the end and the cast then fails.
     */
    private fun InputCodeActivity.enterCode(code: String) {
        val boxes = findViewById<ViewGroup>(R.id.verificationCodeInput)
        for (i in 0 until boxes.childCount) (boxes.getChildAt(i) as EditText).setText("")
        code.forEachIndexed { i, c -> (boxes.getChildAt(i) as EditText).setText(c.toString()) }
        findViewById<View>(R.id.commit_btn).performClick()
        settle()
    }

    @Test
    fun phoneAndSmsCodeLogIn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // No account is saved in this test, so tapping the mine tab starts LoginActivity; it is
        // started through the application, hence the application's shadow is read.
        main.findViewById<View>(R.id.mine_tab).performClick()
        settle()
        val toLogin = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        login.findViewById<EditText>(R.id.phone_rt).setText(phone)
        login.findViewById<View>(R.id.cb_protocol_stuff).performClick()
        // get_code_btn is expected enabled only once a phone number is entered and the protocol
        // box is ticked.
        assertTrue(login.findViewById<View>(R.id.get_code_btn).isEnabled)
        login.findViewById<View>(R.id.get_code_btn).performClick()
        val toCode = shadowOf(login).nextStartedActivity
        assertEquals(InputCodeActivity::class.java.name, toCode.component!!.className)

        val input = Robolectric.buildActivity(InputCodeActivity::class.java, toCode).setup().get()
        settle()
        // codeSentTo gives the code the stub backend recorded for this phone; its length of 4
        // fills the four boxes.
        val code = backend.codeSentTo(phone)
        assertEquals(4, code.length)

        // Adds one to each digit modulo 10, so every position differs from the real code: 4079
        // becomes 5180, the 9 wrapping to 0.
        input.enterCode(code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(AccountManager.instance.isLogin())

        input.enterCode(code)
        val account = AccountManager.instance.account!!
        // The saved token must be one the backend issued for this phone, and the passenger number
        // the one it stores for it.
        assertEquals(phone, backend.tokens[account.token])
        assertEquals(backend.passengers[phone], account.passengerNo)
        assertEquals(MainActivity::class.java.name, shadowOf(input).nextStartedActivity.component!!.className)
        assertTrue(input.isFinishing)
    }

    @Test
    fun expiredTokenEndsTheSessionAndOpensLogin() {
        AccountManager.instance.saveAccount(AccountRes(passengerNo = "P9", token = "t-expired"))
        // expire makes the backend refuse this token; the finally block takes it off the expired
        // set so later tests are unaffected even when an assertion fails.
        backend.expire("t-expired")
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            settle()
            assertFalse(AccountManager.instance.isLogin())
            assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast())
            val app = shadowOf(RuntimeEnvironment.getApplication())
            // Drains every started activity, since the login screen need not be the last one
            // started; generateSequence stops at the first null.
            val opened = generateSequence { app.nextStartedActivity }.map { it.component!!.className }.toList()
            assertTrue(opened.toString(), LoginActivity::class.java.name in opened)
        } finally {
            backend.expiredTokens.remove("t-expired")
        }
    }

    @Test
    fun logoutFromSettingsEndsTheSessionOnBothSides() {
        backend.tokens["t-out"] = phone
        AccountManager.instance.saveAccount(AccountRes(passengerNo = "P9", token = "t-out"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        main.findViewById<View>(R.id.mine_tab).performClick()
        // set_tv is tapped right after the tab without a settle, the account being logged in
        // already.
        main.findViewById<View>(R.id.set_tv).performClick()
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settings.findViewById<View>(R.id.logout_tv).performClick()
        settle()
        assertTrue(settings.isFinishing)
        assertFalse(AccountManager.instance.isLogin())
        // Logout must also make the backend forget the token, not only clear the local account.
        assertFalse("t-out" in backend.tokens)
    }

    @Test
    fun networkIdentityLogsInOnceBoundToAPhone() {
        // The auth service stub returns success with identity-1 and the backend binds that
        // identity to the phone, so the tap on auth_img ends in an account whose token maps to the
        // phone.
        WAuthService.setResult(WResult(WResult.SUCCESS, WResultData("identity-1")))
        backend.identities["identity-1"] = phone
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.auth_img).performClick()
        settle()
        val account = AccountManager.instance.account!!
        assertEquals(phone, backend.tokens[account.token])
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }
}
