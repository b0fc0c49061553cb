/*
 * Drives the cart page against cart lines that addLine puts in state in the shape the add call
 * makes. The main test checks grouping by salon, the select-all total, a plus tap sending a
 * quantity change, a long-press delete after confirmation, and settle. Settle starts the order
 * page with the selected cartItemIds as a JSON array and leaves an anti-fraud log. Other tests
 * cover the empty view when logged out or with an empty cart, and a stored cart reply with no
 * salons.
 */
package com.app.choumei.hairstyle.view.shoppingCart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.ShoppingcartPreference;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Server;
import standin.State;

public class ShoppingcartActivityTest extends AppTest {

	/** A cart line as Shopcart/add makes it. */
	static void addLine(State s, State.User u, int itemId, String normsId, int quantity) {
		// nextId gives each line a new id. The salonId comes from the item, so lines group under
		// the item's salon.
		u.cart.add(Server.obj("cartItemId", String.valueOf(s.nextId()), "salonId", s.item(String.valueOf(itemId)).get("salonId").getAsString(),
				"itemId", String.valueOf(itemId), "normsId", normsId, "quantity", quantity));
	}

	/** Opened as PageManage.toPage(PageDataKey.shoppingCart) opens it: no extras. */
	private Activity openCart() {
		return open(ShoppingcartActivity.class, new Intent());
	}

	@Test
	public void cartGroupsBySalonChangesDeletesAndSettles() {
		State.User u = login("13800000001");
		addLine(state(), u, 1, "", 1);
		addLine(state(), u, 3, "31", 2);
		// The first item of the second salon, if items are numbered salon by salon in equal
		// blocks.
		int other = state().items.size() / state().salons.size() + 1;
		addLine(state(), u, other, "", 1);
		Activity a = openCart();
		waitUntil("the cart", () -> texts(a).contains("悦美造型1店"));
		String shown = texts(a);
		assertTrue(shown, shown.contains("时尚染发\n短发\n\uffe5208") && shown.contains("共\n3\n"));
		// Three lines across two salons give two groups in the outer list.
		assertEquals(2, ((ListView) a.findViewById(R.id.lv_shopping_cart)).getAdapter().getCount());

		// select all: 68 + 2 x 208 at salon 1, 78 at salon 2
		a.findViewById(R.id.layout_select_all).performClick();
		assertTrue(texts(a).contains("\uffe5562"));

		// plus sends a change of one
		ListView items = (ListView) ((ListView) a.findViewById(R.id.lv_shopping_cart)).getChildAt(0).findViewById(R.id.lv_items);
		items.getChildAt(0).findViewById(R.id.iv_item_puls).performClick();
		// The first row goes from 1 to 2, so the total rises by 68, from 562 to 630.
		waitUntil("the new quantity", () -> texts(a).contains("\uffe5630"));
		assertEquals(2, u.cart.get(0).get("quantity").getAsInt());

		// long press deletes one item after confirming
		items.getOnItemLongClickListener().onItemLongClick(items, items.getChildAt(1), 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		// The delete must leave two lines in state and take the item off screen.
		waitUntil("the delete", () -> u.cart.size() == 2 && !texts(a).contains("时尚染发"));

		a.findViewById(R.id.layout_select_all).performClick();
		// Select all is tapped twice before settling; settle then sends both remaining lines.
		a.findViewById(R.id.layout_select_all).performClick();
		a.findViewById(R.id.tv_settlement).performClick();
		Intent pay = nextStarted();
		assertEquals(PageDataKey.orderPay, pay.getComponent().getClassName());
		try {
			JSONArray ids = new JSONArray(pay.getStringExtra("cartItemId"));
			assertEquals(2, ids.length());
			// The ids are sent in cart order, so the first is the first remaining line's id.
			assertEquals(u.cart.get(0).get("cartItemId").getAsString(), ids.getString(0));
		} catch (org.json.JSONException e) {
			// A malformed array fails the test instead of being thrown as a checked exception.
			throw new AssertionError(e);
		}
		// The log is written after settle's request, so it is waited for.
		waitUntil("the anti-fraud log", () -> state().antiLogs.size() == 1);
	}

	@Test
	public void emptyCartAndLoggedOutShowTheEmptyView() {
		Activity out = openCart();
		assertEquals(View.VISIBLE, out.findViewById(R.id.tv_shopcart_empter_login).getVisibility());
		// The logged-out page is finished, so that after login a new page reads the new session.
		out.finish();
		login("13800000002");
		Activity a = openCart();
		waitUntil("the empty cart", () -> a.findViewById(R.id.tv_shopcart_empter_watch).getVisibility() == View.VISIBLE);
		assertFalse(a.findViewById(R.id.lv_shopping_cart).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aStoredReplyWithoutSalonsLetsSelectAllAndSettle() {
		login("13800000003");
		Activity a = openCart();
		waitUntil("the empty cart", () -> a.findViewById(R.id.tv_shopcart_empter_watch).getVisibility() == View.VISIBLE);
		// stored as the list reply stores it; select all and settle stay tappable over the empty view
		ShoppingcartPreference.putShopcatList(a, "{\"response\":{\"totalQuantity\":0}}");
		a.findViewById(R.id.layout_select_all).performClick();
		a.findViewById(R.id.tv_settlement).performClick();
		// With no salons in the stored reply, select all and settle give a total of ￥0.
		assertEquals("\uffe50", ((TextView) a.findViewById(R.id.tv_total_money)).getText().toString());
	}
}
