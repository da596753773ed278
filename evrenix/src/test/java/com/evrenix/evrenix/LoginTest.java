/*
 * Drives the login screen with the backend stub. A code is requested for PHONE, and the resend
 * countdown is waited out. Then the code the backend sent is typed, along with a promo code, and
 * the session and backend are checked afterwards. A wrong code is refused, and so are an empty
 * phone number and an empty code, before any request.
 */
package com.evrenix.evrenix;

import android.widget.Button;
import android.widget.TextView;

import com.evrenix.evrenix.ui.LoginActivity;
import com.evrenix.evrenix.ui.MainActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

	@Test
	public void theTextedCodeLogsInAndOpensMain() {
		LoginActivity login = start(LoginActivity.class);
		((TextView) login.findViewById(R.id.phone_input)).setText(PHONE);
		click(login, R.id.send_code);
		Button send = login.findViewById(R.id.send_code);
		assertEquals("验证信息获取成功", toast());
		assertFalse(send.isEnabled());
		// After 30 s the button is still off and shows 30 to 39 seconds left; by 61 s it is on
		// again, so the countdown runs about a minute.
		pass(Duration.ofSeconds(30));
		assertFalse(send.isEnabled());
		assertTrue(send.getText().toString().matches("3\\d秒"));
		pass(Duration.ofSeconds(31));
		assertTrue(send.isEnabled());

		((TextView) login.findViewById(R.id.code_input)).setText(backend.codeSentTo(PHONE));
		((TextView) login.findViewById(R.id.pop_code)).setText("P100009");
		click(login, R.id.login_button);
		assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals(PHONE, session().getString("mobile", ""));
		assertEquals(backend.passenger(PHONE).id, session().getUserId());
		// The token kept in the session must map, in the backend's tokens, to the same passenger
		// record the phone belongs to.
		assertEquals(backend.passenger(PHONE), backend.tokens.get(session().getString("token", "")));
		assertEquals("P100009", backend.passenger(PHONE).invitedBy);
	}

	@Test
	public void aWrongCodeIsRefused() {
		LoginActivity login = start(LoginActivity.class);
		((TextView) login.findViewById(R.id.phone_input)).setText(PHONE);
		click(login, R.id.send_code);
		// Picks whichever of two codes differs from the one actually sent, so the code is wrong
		// whatever the backend generated.
		String wrong = backend.codeSentTo(PHONE).equals("0000") ? "1111" : "0000";
		((TextView) login.findViewById(R.id.code_input)).setText(wrong);
		click(login, R.id.login_button);
		assertEquals("验证码错误", toast());
		assertNull(started(login));
		assertFalse(session().isLoggedIn());
	}

	@Test
	public void anEmptyPhoneOrCodeIsRefusedBeforeAnyCall() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.send_code);
		assertEquals("手机号不正确", toast());
		assertNull(backend.codeSentTo(""));
		((TextView) login.findViewById(R.id.phone_input)).setText(PHONE);
		click(login, R.id.login_button);
		assertEquals("验证码不能为空", toast());
		// An empty token map shows the login with no code never reached the backend.
		assertTrue(backend.tokens.isEmpty());
		assertNotNull(login.findViewById(R.id.login_button));
	}
}
