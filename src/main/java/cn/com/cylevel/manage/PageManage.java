package cn.com.cylevel.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import cn.com.cylevel.inject.SuperInjectFactory;
import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.view.BasePage;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * The page stack. A page's key is its full class name; a page joins the stack when it is created
 * (BasePage.onCreate), not when it is started, so a pop right after a start removes the caller.
 * Safe to call from any thread: the stack changes at once, starts and finishes run on the main
 * thread.
 */
public final class PageManage {

	/** Set on starts whose page replaces the older pages of its key when it joins the stack. */
	private static final String EXTRA_NO_REPEAT = "cn.com.cylevel.noRepeat";

	private static final List<BasePage> pages = new ArrayList<BasePage>();
	/** Each live page's data bean. */
	private static final IdentityHashMap<BasePage, MyBean> pageDatas = new IdentityHashMap<BasePage, MyBean>();
	private static Context appContext;

	/** Opens a new page for key; older pages of that key leave once it is created. */
	public static void toPage(String key) {
		toPage(key, new Intent());
	}

	public static void toPage(String key, Intent intent) {
		start(key, intent, true);
	}

	/** Opens a new page for key and keeps the caller; older pages of that key leave. */
	public static void toPageKeepOldPageState(String key) {
		toPageKeepOldPageState(key, new Intent());
	}

	public static void toPageKeepOldPageState(String key, Intent intent) {
		start(key, intent, true);
	}

	/** Opens another page for key even if one is open already. */
	public static void toPageAllowRepeat(String key) {
		start(key, new Intent(), false);
	}

	/** Finishes the top page, keeping any result it has set. */
	public static void goBack() {
		popTobPage();
	}

	/** Finishes the top page; its result (code and intent) was set by the caller and stays. */
	public static void goBack(Intent intent) {
		popTobPage();
	}

	/**
	 * Finishes the pages above the topmost page of key. If there is none, the page fillter may go
	 * home; otherwise key is opened and every other page leaves.
	 */
	public static void goBack2PageDataKey(String key) {
		if (popAbove(key))
			return;
		Intent intent = new Intent();
		if (!SuperInjectFactory.lookupPageFillter().goHome(key, intent)) {
			// The order matters: toPage starts first and clearAll runs second. The new page joins
			// the stack after the clear, so it is the only page left.
			toPage(key, intent);
			clearAll();
		}
	}

	/** Removes the top page from the stack at once and finishes it. */
	public static void popTobPage() {
		BasePage page;
		synchronized (pages) {
			if (pages.isEmpty())
				return;
			// The page is removed under the lock before finish, so onPageDestroy later has nothing
			// left to remove from the stack.
			page = pages.remove(pages.size() - 1);
		}
		finish(page);
	}

	/** Finishes every page above the topmost page of key; nothing if key is not on the stack. */
	public static void popTobPageList(String key) {
		popAbove(key);
	}

	/** Key of the page under the top one; null with fewer than two pages. */
	public static String getBackPageKey() {
		synchronized (pages) {
			if (pages.size() < 2)
				return null;
			return keyOf(pages.get(pages.size() - 2));
		}
	}

	/** The top page, or null. */
	public static BasePage getCurrentPage() {
		synchronized (pages) {
			return pages.isEmpty() ? null : pages.get(pages.size() - 1);
		}
	}

	/** Finishes every page on the stack; a page started just before joins after and stays. */
	public static void clearAll() {
		List<BasePage> all;
		synchronized (pages) {
			// The stack is copied and cleared under the lock. The pages are finished outside it,
			// top first.
			all = new ArrayList<BasePage>(pages);
			pages.clear();
		}
		for (int i = all.size() - 1; i >= 0; i--)
			finish(all.get(i));
	}

	/** 退出程序 */
	public static void quit() {
		clearAll();
		Process.killProcess(Process.myPid());
	}

	/** Called by BasePage.onCreate, first thing, with the page's data bean. */
	public static void onPageCreate(BasePage page, MyBean selfData) {
		// Kept so that start can still open a page once the stack is empty.
		appContext = page.getApplicationContext();
		String key = keyOf(page);
		List<BasePage> older = new ArrayList<BasePage>();
		synchronized (pages) {
			if (page.getIntent() != null && page.getIntent().getBooleanExtra(EXTRA_NO_REPEAT, false)) {
				for (BasePage p : pages) {
					// keyOf interns its result, so == matches any two equal class names.
					if (keyOf(p) == key)
						older.add(p);
				}
				// Older pages leave the stack under the lock. Their finish runs after the lock is
				// released.
				pages.removeAll(older);
			}
			pages.add(page);
			pageDatas.put(page, selfData);
		}
		for (BasePage p : older)
			finish(p);
	}

	/** Called by BasePage.onDestroy: the page leaves the stack and its bean is released. */
	public static void onPageDestroy(BasePage page) {
		MyBean selfData;
		synchronized (pages) {
			pages.remove(page);
			selfData = pageDatas.remove(page);
			// A newer page of the same key may share the bean, or the page is being rebuilt
			// after a configuration change and adopts it again; then it stays.
			if (selfData == null || pageDatas.containsValue(selfData)
					|| page.isChangingConfigurations())
				return;
		}
		// The bean is released outside the pages lock. DataManage takes its own lock, so the two
		// locks are never held together.
		DataManage.release(keyOf(page), selfData);
	}

	private static String keyOf(BasePage page) {
		return page.getClass().getName().intern();
	}

	/** Pops the pages above the topmost page of key; false if key is not on the stack. */
	private static boolean popAbove(String key) {
		List<BasePage> above = new ArrayList<BasePage>();
		synchronized (pages) {
			int index = pages.size() - 1;
			// The search runs from the top, so when key appears more than once only the topmost
			// page of it stays.
			while (index >= 0 && !keyOf(pages.get(index)).equals(key))
				index--;
			if (index < 0)
				return false;
			// Example: with stack [A, B, C, D] and key B, index is 1, so D and then C are popped.
			while (pages.size() > index + 1)
				above.add(pages.remove(pages.size() - 1));
		}
		for (BasePage page : above)
			finish(page);
		return true;
	}

	private static void start(String key, Intent intent, boolean noRepeat) {
		final BasePage top = getCurrentPage();
		// Without a page the application context is used. That context needs
		// FLAG_ACTIVITY_NEW_TASK to start an activity.
		final Context context = top != null ? top : appContext;
		// No page has been created yet, so there is no context and the start is dropped.
		if (context == null)
			return;
		final Intent i = intent == null ? new Intent() : intent;
		// The key names the page; a component already in the intent is replaced.
		i.setClassName(context.getPackageName(), key);
		i.putExtra(EXTRA_NO_REPEAT, noRepeat);
		if (top == null)
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		onMain(new Runnable() {
			@Override
			public void run() {
				context.startActivity(i);
			}
		});
	}

	private static void finish(final BasePage page) {
		onMain(new Runnable() {
			@Override
			public void run() {
				page.finish();
			}
		});
	}

	private static void onMain(Runnable r) {
		// On the main thread the task runs at once, which keeps its order with the caller's code.
		// From any other thread it is posted.
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			new Handler(Looper.getMainLooper()).post(r);
	}
}
