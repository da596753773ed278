/*
 * Opens the More screen from the main drawer and checks where each entry leads. The login screen
 * opens backable, About shows the version, and the question list has seven rows. Checking for
 * updates reports none, and the disclaimer opens as a web page. The feedback form's minimum length
 * is checked as well.
 */
package com.evrenix.evrenix;

import android.widget.TextView;

import com.evrenix.evrenix.ui.AboutActivity;
import com.evrenix.evrenix.ui.FeedBackActivity;
import com.evrenix.evrenix.ui.LoginActivity;
import com.evrenix.evrenix.ui.MainActivity;
import com.evrenix.evrenix.ui.MoreActivity;
import com.evrenix.evrenix.ui.QuestionActivity;
import com.evrenix.evrenix.ui.WebActivity;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MoreTest extends AppTest {

	/**
	 * Logs in, opens main, consumes its startup intent, then follows the screen the drawer's More
	 * entry starts.
	 */
	private MoreActivity openMore() {
		logIn();
		MainActivity main = start(MainActivity.class);
		started(main);
		click(main, R.id.nav_ic_more);
		return follow(main);
	}

	@Test
	public void moreOpensLoginAboutQuestionsUpdateAndTheDisclaimer() {
		MoreActivity more = openMore();
		click(more, R.id.nav_ic_login);
		LoginActivity login = follow(more);
		assertTrue(login.getIntent().getBooleanExtra("backable", false));

		click(more, R.id.nav_ic_about);
		AboutActivity about = follow(more);
		assertEquals("v1.0(1)", text(about, R.id.version_text));

		click(more, R.id.nav_ic_question);
		QuestionActivity questions = follow(more);
		assertEquals(7, rows(questions).size());
		assertEquals("如何使用云途出行APP？", rows(questions).get(0));

		click(more, R.id.nav_ic_update);
		settle();
		// No newer version is set on the backend here, unlike MainTest, so the check reports the
		// app is up to date.
		assertEquals("已是最新版本", toast());

		click(more, R.id.nav_ic_disclaimer);
		WebActivity page = follow(more);
		assertEquals("免责声明", text(page, R.id.title_text));
		assertEquals(backend.baseUrl() + "passenger_agreement.html", page.getIntent().getStringExtra("url"));
	}

	@Test
	public void feedbackOfTenCharactersIsSentAndShorterIsRefused() {
		MoreActivity more = openMore();
		click(more, R.id.nav_ic_feedback);
		FeedBackActivity feedback = follow(more);
		((TextView) feedback.findViewById(R.id.feedback_textedit)).setText("司机很好车很干净");
		click(feedback, R.id.submit_button);
		assertEquals("亲，反馈内容至少需要10个字哦", toast());
		assertFalse(feedback.isFinishing());
		assertTrue(backend.feedback.isEmpty());

		((TextView) feedback.findViewById(R.id.feedback_textedit)).setText("司机很好，车也很干净！");
		click(feedback, R.id.submit_button);
		assertEquals("感谢您的反馈", toast());
		assertTrue(feedback.isFinishing());
		assertEquals(Collections.singletonList("司机很好，车也很干净！"), backend.feedback);
	}
}
