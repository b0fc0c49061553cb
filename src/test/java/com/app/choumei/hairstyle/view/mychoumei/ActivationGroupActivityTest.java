/*
 * Tests joining a company by code. fromGroupRow logs a user in, taps the group row on the my page
 * and checks that the page started is ActivationGroupActivity. A known code sets the group status
 * to 1, starts the success page with a companyUrl, stores the company name and records companyId
 * on the user in state(); an unknown code shows the error message and leaves companyInfo null.
 */
package com.app.choumei.hairstyle.view.mychoumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.GroupPreference;

import org.junit.Test;

import standin.State;

public class ActivationGroupActivityTest extends AccountTest {

	private Activity fromGroupRow() {
		login("13800006666");
		open(MyChoumeiActivity.class, null).findViewById(R.id.layout_group).performClick();
		Activity page = openStarted();
		assertEquals(ActivationGroupActivity.class, page.getClass());
		return page;
	}

	@Test
	public void companyCodeJoinsAndShowsTheCompanyPage() {
		Activity page = fromGroupRow();
		((EditText) page.findViewById(R.id.et_group_code)).setText("QY1001");
		page.findViewById(R.id.btn_complete).performClick();
		waitUntil("joined", () -> "1".equals(GroupPreference.getStatus(page)));
		Intent next = nextStarted();
		assertEquals(PageDataKey.activationGroupSuccessd, next.getComponent().getClassName());
		assertEquals("http://m.salonapp.example/company/1.html", next.getStringExtra("companyUrl"));
		// The success page is opened with the exact intent the join started, so it reads the same
		// extras.
		open(ActivationGroupSucceedActivity.class, next);
		State.User u = state().userByPhone("13800006666");
		assertEquals("悦美科技", GroupPreference.getCompanyName(page));
		assertEquals("1", u.companyInfo.get("companyId").getAsString());
	}

	@Test
	public void wrongCompanyCodeShowsTheMessage() {
		Activity page = fromGroupRow();
		((EditText) page.findViewById(R.id.et_group_code)).setText("QY0000");
		page.findViewById(R.id.btn_complete).performClick();
		TextView msg = (TextView) page.findViewById(R.id.tv_input_erro_msg);
		waitUntil("the message", () -> msg.getVisibility() == View.VISIBLE);
		assertEquals("集团码不存在", msg.getText().toString());
		assertNull(state().userByPhone("13800006666").companyInfo);
	}
}
