/*
 * Shows the user's hair style records, fetched page by page from the hair_user endpoint, with one
 * extra first row for a failed upload. That upload's photo paths sit in MyHairStyleDao and its
 * comment in the hair_style_pending preferences. Every response and every local change goes
 * through showList, which rebuilds records from the pending data and then albums. Rows are
 * therefore pending-first, and onDeteleItem must subtract that offset. Requests carry a session
 * string ("albums", "deteleAlbum" or "postAlbum") that onSucceed dispatches on. A delete and a
 * successful re-send both reload from page 1.
 */
package com.app.choumei.hairstyle.view.mychoumei.hair;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.bean.HairStyleList;
import com.app.choumei.hairstyle.business.BusinessCut;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.db.dao.MyHairStyleDao;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.QiNiuUploadImage;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.view.mychoumei.hair.adapter.HairStyleListAdapter;
import com.donson.refresh_list.RefreshListView;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * 发型记录: the user's records from the server, newest first, and on top the photos of an upload
 * that failed (kept in MyHairStyleDao), which can be sent again or deleted.
 */
public class HairStyleRecordActivity extends BaseActivity {

	/**
	 * Rows asked for per page. A response with fewer rows marks the last page.
	 */
	private static final int PAGE_SIZE = 20;
	/** Preferences holding the failed upload's comment; its photos are in MyHairStyleDao. */
	private static final String PENDING = "hair_style_pending";

	private RefreshListView rlv_hair_style_record;
	private TextView tv_empty;
	private HairStyleListAdapter adapter;
	/**
	 * The list given to HairStyleListAdapter. The same object is cleared and refilled, so the
	 * adapter keeps holding this reference.
	 */
	private ArrayList<HairStyleList> records = new ArrayList<HairStyleList>();
	/** The server's rows, in list order after the pending one, for their albumId. */
	private List<JSONObject> albums = new ArrayList<JSONObject>();
	/** Photo paths of the failed upload; empty when none. */
	private List<String> pendingPaths = new ArrayList<String>();
	/** The comment typed with the failed upload. */
	private String pendingComment = "";
	/**
	 * 1-based page of the last albums request. It is bumped before a load-more and rolled back on
	 * error.
	 */
	private int page = 1;

	@Override
	protected View getTopView() {
		View view = getLayoutInflater().inflate(R.layout.view_title, null);
		RelativeLayout layout_title_back = (RelativeLayout) view.findViewById(R.id.layout_title_back);
		layout_title_back.setOnClickListener(this);
		((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.hair_style_record_title));
		RelativeLayout layout_title_right = (RelativeLayout) view.findViewById(R.id.layout_title_right);
		layout_title_right.setVisibility(View.VISIBLE);
		layout_title_right.setOnClickListener(this);
		TextView tv_title_right = (TextView) view.findViewById(R.id.tv_title_right);
		tv_title_right.setText(getString(R.string.hair_style_record_title2));
		tv_title_right.setTextColor(getResources().getColor(R.color.pink));
		return view;
	}

	@Override
	protected View getCenterView() {
		View view = getLayoutInflater().inflate(R.layout.activity_hair_style_record, null);
		rlv_hair_style_record = (RefreshListView) view.findViewById(R.id.rlv_hair_style_record);
		tv_empty = (TextView) view.findViewById(R.id.tv_hair_style_record_empty);
		rlv_hair_style_record.setPageCount(PAGE_SIZE);
		adapter = new HairStyleListAdapter(this, records);
		rlv_hair_style_record.setAdapter(adapter);
		rlv_hair_style_record.setonRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull to refresh restarts at page 1, and onSucceed then clears albums before
				// adding the new rows.
				page = 1;
				requestAlbums(false);
			}
		});
		rlv_hair_style_record.setonLoadListener(new RefreshListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// Incremented before the request; onErrorResult undoes it if the load fails.
				page++;
				requestAlbums(false);
			}
		});
		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also after an upload page closes, so a new record shows at once.
		page = 1;
		requestAlbums(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_title_back:
			PageManage.goBack();
			break;
		case R.id.layout_title_right:
			startActivity(new Intent(this, UploadHairStyleActivty.class));
			break;
		}
	}

	/**
	 * position is the list row. The pending row, when present, is row 0 and is removed locally
	 * with no server call. Otherwise the row maps into albums after the offset: with a pending
	 * row, position 3 is albums.get(2); without one it is albums.get(3).
	 */
	public void onDeteleItem(int position) {
		if (!pendingPaths.isEmpty() && position == 0) {
			// Clears the stored paths, so showList finds none and drops the pending row. The
			// comment stays in preferences but is only shown alongside paths.
			new MyHairStyleDao(this).delete();
			showList();
			return;
		}
		JSONObject album = albums.get(position - (pendingPaths.isEmpty() ? 0 : 1));
		RequestEntity entity = new RequestEntity(EBusinessType.album, this);
		entity.setUrlCut(BusinessCut.hair_user + BusinessCut.delete_);
		MyBean param = entity.getRequestParam();
		param.put("userId", LocalBusiness.getInstance().getUserId(this));
		param.put("albumId", album.optString("albumId"));
		PortBusiness.getInstance().startBusiness(entity, "deteleAlbum");
	}

	/**
	 * Sends the pending photos again through the same two steps as UploadHairStyleActivty: upload
	 * to Qiniu, then post the album with the returned image data. position is not read; the
	 * pending photos are the ones sent.
	 */
	public void onReUploadItem(int position) {
		// A copy, so a showList that clears and refills pendingPaths during the upload leaves the
		// list being uploaded unchanged.
		final QiNiuUploadImage upload = new QiNiuUploadImage(this, new ArrayList<String>(pendingPaths));
		upload.setOnQiNiuUploadImageLinstener(new QiNiuUploadImage.OnQiNiuUploadImageLinstener() {
			@Override
			public void onUploadSucceed(JSONObject response) {
				requestPostAlbum(upload.getImageData());
			}

			@Override
			public void onUploadError(String errorCode, String errorInfo) {
				cn.com.cylevel.util.DialogUtils.showToast(HairStyleRecordActivity.this, getString(R.string.send_error));
			}
		});
		// A failed retry only shows a toast, and the pending photos stay stored for another try.
		upload.requestGetToken(true, 2, pendingPaths.size());
	}

	private void requestPostAlbum(String images) {
		RequestEntity entity = new RequestEntity(EBusinessType.album, this);
		entity.setUrlCut(BusinessCut.hair_user + BusinessCut.post_);
		MyBean param = entity.getRequestParam();
		param.put("userId", LocalBusiness.getInstance().getUserId(this));
		param.put("images", images);
		// The comment read by the last showList, matching the stored pending upload.
		param.put("comment", pendingComment);
		PortBusiness.getInstance().startBusiness(entity, "postAlbum");
	}

	private void requestAlbums(boolean isShowLoading) {
		RequestEntity entity = new RequestEntity(EBusinessType.albums, this);
		entity.setUrlCut(BusinessCut.hair_user);
		MyBean param = entity.getRequestParam();
		param.put("userId", LocalBusiness.getInstance().getUserId(this));
		param.put("page", page);
		param.put("pageSize", PAGE_SIZE);
		param.put("_@isShowLoading", isShowLoading);
		PortBusiness.getInstance().startBusiness(entity, "albums");
	}

	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache, JSONObject result, Object session) {
		super.onSucceed(businessType, isCache, result, session);
		if ("albums".equals(session)) {
			// Page 1 replaces the rows; later pages append to them.
			if (page == 1) {
				albums.clear();
			}
			JSONArray arr = result.optJSONArray("response");
			// A missing response array counts as 0 rows, which also ends paging below.
			int n = arr == null ? 0 : arr.length();
			for (int i = 0; i < n; i++) {
				albums.add(arr.optJSONObject(i));
			}
			showList();
			// The same handler ends both a pull refresh and a load-more, so both completion calls
			// are made with the current page.
			rlv_hair_style_record.onRefreshComplete(page);
			rlv_hair_style_record.onLoadComplete(page);
			// A full page of 20 leaves load-more on; 7 rows, or 0, hide it.
			if (n < PAGE_SIZE) {
				rlv_hair_style_record.hideMoreView();
			}
		} else if ("deteleAlbum".equals(session)) {
			page = 1;
			requestAlbums(false);
		} else if ("postAlbum".equals(session)) {
			// The re-send reached the server, so the stored photos are dropped before reloading,
			// and showList then leaves out the pending row.
			new MyHairStyleDao(this).delete();
			cn.com.cylevel.util.DialogUtils.showToast(this, getString(R.string.send_scu));
			page = 1;
			requestAlbums(false);
		}
	}

	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode, String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);
		LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
		if ("albums".equals(session)) {
			// Undoes the load-more increment so the next load asks for the same page again. On a
			// token error page is left as it is, and page 1 never drops below 1.
			if (page > 1 && !LocalBusiness.getInstance().isTokenError(errorCode)) {
				page--;
			}
			rlv_hair_style_record.onRefreshComplete(page);
			rlv_hair_style_record.onLoadComplete(page);
		}
	}

	/** Builds the rows: the pending upload first, then the server's records. */
	private void showList() {
		Gson gson = new Gson();
		records.clear();
		pendingPaths.clear();
		// imagkey keeps the order the photos were chosen in
		TreeMap<Integer, String> pending = new TreeMap<Integer, String>(new MyHairStyleDao(this).find());
		for (String path : pending.values()) {
			// Paths whose file no longer exists are skipped. If none is left, no pending row
			// appears at all.
			if (new File(path).exists()) {
				pendingPaths.add(path);
			}
		}
		pendingComment = getSharedPreferences(PENDING, MODE_PRIVATE).getString("comment", "");
		if (!pendingPaths.isEmpty()) {
			// Goes through JSON so the pending row becomes the same HairStyleList type as the
			// server rows.
			records.add(gson.fromJson(pendingRecord().toString(), HairStyleList.class));
		}
		for (JSONObject album : albums) {
			records.add(gson.fromJson(album.toString(), HairStyleList.class));
		}
		adapter.notifyDataSetChanged();
		// The empty text shows only when there is neither a pending row nor any server row.
		tv_empty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** The failed upload as a record with isUpload false, its photos shown from the files. */
	private JSONObject pendingRecord() {
		JSONObject jo = new JSONObject();
		try {
			JSONArray images = new JSONArray();
			// Each local photo gets a fixed 150 dp square; density 2.0, for example, gives 300 px
			// for both width and height.
			int side = (int) (getResources().getDisplayMetrics().density * 150);
			for (String path : pendingPaths) {
				String url = "file://" + path;
				JSONObject image = new JSONObject().put("url", url).put("width", side).put("height", side);
				images.put(new JSONObject().put("image", image).put("thumb", new JSONObject().put("url", url)));
			}
			jo.put("images", images);
			jo.put("comment", pendingComment);
			// Today's date, not the time of the failed upload.
			jo.put("createTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			jo.put("isUpload", false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	/** Keeps the photos and comment of a failed upload, so the record page can send them again. */
	public static void savePending(android.content.Context context, List<String> paths, String comment) {
		// The comment is overwritten even when it is empty.
		context.getSharedPreferences(PENDING, MODE_PRIVATE).edit().putString("comment", comment).apply();
		MyHairStyleDao dao = new MyHairStyleDao(context);
		dao.delete();
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		for (int i = 0; i < paths.size(); i++) {
			if (!TextUtils.isEmpty(paths.get(i))) {
				map.put(i, paths.get(i));
			}
		}
		dao.add(map);
	}
}
