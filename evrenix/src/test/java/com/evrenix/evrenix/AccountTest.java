/*
 * Drives registration, completing the personal details with a company search, and choosing a home
 * address through the real screens against EvrenixBackend, using AppTest's helpers and reading the
 * outcome back from the backend and the saved session.
 */
package com.evrenix.evrenix;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evrenix.evrenix.ui.AddressInputActivity;
import com.evrenix.evrenix.ui.CommonAddressActivity;
import com.evrenix.evrenix.ui.CompanyInputActivity;
import com.evrenix.evrenix.ui.CompletePersonalActivity;
import com.evrenix.evrenix.ui.MainActivity;
import com.evrenix.evrenix.ui.RegistActivity;
import com.evrenix.evrenix.ui.WebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrivan.stubs.evrenix.EvrenixBackend;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

	@Test
	public void aPhoneRegistersWithThePasswordTwiceAndTheTextedCode() {
		RegistActivity regist = start(RegistActivity.class);
		((TextView) regist.findViewById(R.id.phone_input)).setText("13900001111");
		// Asking for a code makes the backend record it, which codeSentTo reads back below.
		click(regist, R.id.vcode_btn);
		assertEquals("验证码已发送", toast());
		((TextView) regist.findViewById(R.id.vcode_input)).setText(backend.codeSentTo("13900001111"));
		((TextView) regist.findViewById(R.id.password_input)).setText("secret1");
		((TextView) regist.findViewById(R.id.confirm_password_input)).setText("secret2");
		// Differing passwords are turned away with a toast before any registration.
		click(regist, R.id.submit_btn);
		assertEquals("两次输入的密码不一样", toast());
		((TextView) regist.findViewById(R.id.confirm_password_input)).setText("secret1");
		click(regist, R.id.submit_btn);
		assertEquals("注册成功", toast());
		// The backend keeps the password as typed.
		assertEquals("secret1", backend.passenger("13900001111").password);

		click(regist, R.id.service_agreement);
		WebActivity agreement = follow(regist);
		assertEquals("服务协议", text(agreement, R.id.title_text));
	}

	@Test
	public void theDetailsTakeTheNameAndACompanyFoundBySearch() {
		logIn();
		backend.companies.add(new EvrenixBackend.Company(31, "示例科技有限公司"));
		CompletePersonalActivity details = start(CompletePersonalActivity.class);
		((TextView) details.findViewById(R.id.name_edittext)).setText("李雷");
		click(details, R.id.company_radio);
		CompanyInputActivity search = follow(details);
		((TextView) search.findViewById(R.id.search_input_content)).setText("科技");
		// Lets the search request come back and fill the list.
		settle();
		ListView found = ((PullToRefreshListView) search.findViewById(R.id.refresh_list)).getRefreshableView();
		assertEquals(java.util.Collections.singletonList("示例科技有限公司"), rows(found));
		// Positions count the list's header rows, so the first company sits at
		// getHeaderViewsCount().
		found.performItemClick(null, found.getHeaderViewsCount(), 0);
		// The search screen was opened by follow, so its result has to be handed back by hand.
		returnResult(details, search);
		assertEquals("示例科技有限公司", text(details, R.id.company_text));

		click(details, R.id.submit_button);
		assertEquals(31, backend.passenger(PHONE).yc_id);
		assertEquals("李雷", backend.passenger(PHONE).name);
		// The company id is saved in the session as well.
		assertEquals(31, session().getLong("yc_id", 0));
		assertEquals(MainActivity.class.getName(), started(details).getComponent().getClassName());
		// Submitting goes on to MainActivity and closes the details screen.
		assertTrue(details.isFinishing());
	}

	@Test
	public void homeIsPickedAndKept() {
		logIn();
		CommonAddressActivity addresses = start(CommonAddressActivity.class);
		click(addresses, R.id.layout_home);
		// Tapping home starts the address picker for a result, with a hint in the intent.
		Intent request = started(addresses);
		assertEquals("请输入您家的地址", request.getStringExtra("hint"));
		AddressInputActivity picker = start(AddressInputActivity.class, request);
		((TextView) picker.findViewById(R.id.search_input_content)).setText("外滩");
		settle();
		shadowOf((ListView) picker.findViewById(R.id.poi_list)).performItemClick(0);
		// The picker was started from that same request, so its result goes straight back to the
		// addresses screen.
		shadowOf(addresses).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("外滩", text(addresses, R.id.tv_home_name));
		assertEquals("外滩", session().getString("home_name", ""));
		// The whole picked place is kept under homeInfo and its name under home_name.
		assertTrue(session().getString("homeInfo", "").contains("外滩"));
		// A freshly started screen reads the home name back from the session.
		assertEquals("外滩", text(start(CommonAddressActivity.class), R.id.tv_home_name));
	}
}
