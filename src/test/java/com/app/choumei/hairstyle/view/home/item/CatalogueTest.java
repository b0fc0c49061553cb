package com.app.choumei.hairstyle.view.home.item;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.choumei.hairstyle.AppTest;

import java.time.Duration;

/** Catalogue pages' tests: view helpers. */
public abstract class CatalogueTest extends AppTest {

	/** Lets animations and layout passes run. */
	protected static void settle() {
		// Advances 700 ms of main-looper time on each call. tap(Activity, String) settles first,
		// so every tap by text costs 700 ms of fake clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
	}

	/** The first shown TextView under root whose text is t, or null. */
	protected static TextView find(View root, String t) {
		// isShown also checks ancestors, so text inside a hidden subtree is never matched.
		if (!root.isShown())
			return null;
		// Only the whole text matches. A text that merely contains t does not count.
		if (root instanceof TextView && t.equals(String.valueOf(((TextView) root).getText())))
			return (TextView) root;
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			// Depth-first in child order, so the first match is the earliest in the view tree.
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView v = find(g.getChildAt(i), t);
				if (v != null)
					return v;
			}
		}
		return null;
	}

	/** Taps the shown text t on a page, as a user would. */
	protected static void tap(Activity a, String t) {
		settle();
		TextView v = find(a.getWindow().getDecorView(), t);
		if (v == null)
			throw new AssertionError("no \"" + t + "\" shown in:\n" + texts(a));
		v.performClick();
	}

	protected static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Scrolls a RefreshListView to its last row and taps "more" (a late first page may scroll it back). */
	protected static void loadMore(Activity a, android.widget.ListView l) {
		waitUntil("more shown", () -> {
			// count − 2 aims at the last item row before the footer. This is repeated on each poll
			// because a late first page can scroll the list back.
			l.setSelection(l.getCount() - 2);
			settle();
			return find(a.getWindow().getDecorView(), "加载更多") != null;
		});
		tap(a, "加载更多");
	}
}
