package com.app.choumei.hairstyle.view.mychoumei;

import android.content.Context;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.util.GroupPreference;
import com.app.choumei.hairstyle.util.UserPreference;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the account tests: UserPreference and GroupPreference keep their file in a static field,
 * which outlives one test, so each test starts logged out and out of any company.
 */
public abstract class AccountTest extends AppTest {

	@Before
	public void loggedOut() {
		Context c = RuntimeEnvironment.getApplication();
		UserPreference.clearUser(c);
		GroupPreference.clearGroup(c);
	}

	/**
	 * Shorthand for the application context these tests read preferences from.
	 */
	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}
}
