/*
 * Tests the personal data page of a logged-in user: sex, hair length and birthday via dialogs, the
 * area via the three-level city picker, the nickname page, the avatar via camera and clip, and
 * logout. Each edit is checked on screen or in UserPreference and again in the server's user
 * record. Activities started for a result are opened by hand with their intents, and their results
 * are handed back to the page with receiveResult, since the test drives each activity itself.
 */
package com.app.choumei.hairstyle.view.mychoumei.personaldata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.mychoumei.AccountTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.State;

public class PersonalDataActivityTest extends AccountTest {

	/**
	 * Set by openPersonalData so checks can read the server's record for the same user.
	 */
	private State.User user;

	private Activity openPersonalData() {
		user = login("13800004444");
		return open(PersonalDataActivity.class, null);
	}

	/**
	 * Buttons are looked up in the latest dialog's window, so this must follow the click that
	 * opened that dialog.
	 */
	private void clickDialog(int button) {
		Dialog d = ShadowDialog.getLatestDialog();
		d.getWindow().findViewById(button).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void sexHairAndBirthdayAreSaved() {
		Activity page = openPersonalData();
		page.findViewById(R.id.rl_pd_sex).performClick();
		// The first button sets "男", which the server stores as sex 2.
		clickDialog(R.id.btn_first);
		waitUntil("sex", () -> "男".equals(text(page, R.id.tv_personal_data_sex)));
		assertEquals(2, user.sex);
		page.findViewById(R.id.rl_pd_hairlength).performClick();
		// The third button sets "短发", stored as hairType 3.
		clickDialog(R.id.btn_third);
		waitUntil("hair length", () -> "短发".equals(text(page, R.id.tv_personal_data_hairlength)));
		assertEquals(3, user.hairType);
		page.findViewById(R.id.rl_pd_birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based: 4 is May, so the saved text is "1995-5-20", without
		// zero padding.
		picker.updateDate(1995, 4, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("birthday", () -> "1995-5-20".equals(UserPreference.getBirthday(page)));
		assertEquals("1995-5-20", user.birthday);
	}

	@Test
	public void cityIsChosenThroughThreeLists() {
		Activity page = openPersonalData();
		page.findViewById(R.id.rl_pd_normal_address).performClick();
		// The city page is started for a result, so its intent is taken from the for-result
		// record, not from nextStarted.
		Intent toCity = shadowOf(page).getNextStartedActivityForResult().intent;
		Activity city = open(CityActivity.class, toCity);
		pick(city, R.id.list_city, "广东");
		pick(city, R.id.list_city2, "深圳");
		pick(city, R.id.list_region, "南山区");
		assertTrue(city.isFinishing());
		// The city page finishes with result code 20 after the third pick.
		assertEquals(20, shadowOf(city).getResultCode());
		// The result is delivered by hand, with the same request intent, so the page's result
		// handling runs.
		shadowOf(page).receiveResult(toCity, 20, shadowOf(city).getResultIntent());
		waitUntil("area", () -> "广东,深圳,南山区".equals(text(page, R.id.tv_personal_data_normal_address)));
		assertEquals("广东,深圳,南山区", user.area);
	}

	/**
	 * Picks the first row whose tv_city_name equals name and fails if none does.
	 */
	private void pick(Activity city, int list, String name) {
		ListView lv = (ListView) city.findViewById(list);
		// Each level's list must be showing before it is picked from, which checks that the lists
		// come up in turn.
		assertTrue(lv.isShown());
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			TextView row = (TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_city_name);
			if (name.equals(row.getText().toString())) {
				lv.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void nicknameIsChanged() {
		Activity page = openPersonalData();
		page.findViewById(R.id.rl_pd_nickname).performClick();
		Intent i = nextStarted();
		assertEquals(PageDataKey.updateNickname, i.getComponent().getClassName());
		Activity nick = open(UpdateNickNameActivity.class, i);
		((EditText) nick.findViewById(R.id.et_nickname)).setText("新名字");
		nick.findViewById(R.id.btn_commit).performClick();
		waitUntil("saved", () -> "新名字".equals(UserPreference.getNickname(nick)));
		assertEquals("新名字", user.nickname);
	}

	@Test
	public void photoIsClippedUploadedAndSetAsAvatar() {
		Activity page = openPersonalData();
		page.findViewById(R.id.rl_pd_avatar).performClick();
		clickDialog(R.id.btn_first);
		Intent toClip = shadowOf(page).getNextStartedActivityForResult().intent;
		// The first dialog button starts the clip page in "take_photo" mode.
		assertEquals("take_photo", toClip.getStringExtra("state"));
		Activity clip = open(ClipPictureActivity.class, toClip);
		// The clip page itself starts the camera for a result.
		Intent camera = shadowOf(clip).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF3366CC);
		// The camera result carries a 400x300 bitmap as the "data" extra.
		shadowOf(clip).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// Pending main-looper work runs so the clip page has taken in the photo before its OK is
		// pressed.
		idle();
		clip.findViewById(R.id.tv_clip_ok).performClick();
		assertTrue(clip.isFinishing());
		// The clipped image comes back as bytes under "bitmap".
		byte[] clipped = shadowOf(clip).getResultIntent().getByteArrayExtra("bitmap");
		assertNotNull(clipped);
		shadowOf(page).receiveResult(toClip, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
		// Saving uploads the bytes and sets the returned URL as the user's image.
		waitUntil("the avatar saved", () -> user.img.startsWith("http://img.salonapp.example/u/avatar_"));
		assertEquals(user.img, UserPreference.getImg(page));
		assertFalse(state().files.isEmpty());
	}

	@Test
	public void logoutClearsTheUser() {
		Activity page = openPersonalData();
		page.findViewById(R.id.tv_exit_current_account).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// The logout dialog must carry its question as the title before confirm is tapped.
		assertEquals("确定退出当前账号吗？", ((TextView) d.getWindow().findViewById(R.id.tv_title)).getText().toString());
		clickDialog(R.id.tv_confirm);
		assertFalse(LocalBusiness.getInstance().isLogin(page));
		assertTrue(page.isFinishing());
	}
}
