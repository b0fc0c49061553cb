/*
 * Runs the salon search entry screen: a title bar with a keyword box, a clear icon and a cancel
 * button, above a list of saved search keywords. getCenterView creates the history DAO and the
 * list behind it. init reloads that list from dao.findPart(), both there and on every onResume, so
 * keywords saved during a search show up on return. A search starts either from the keyboard
 * action or by tapping a history row. toSearchResult then records the keyword in history, passes
 * it to the result page through that page's data, empties the box and navigates.
 */
package com.app.choumei.hairstyle.view.home.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.com.cylevel.manage.DataManage;
import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.db.dao.SalonSearchHistoryDao;
import com.app.choumei.hairstyle.util.UmengCountUtils;
import com.app.choumei.hairstyle.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextWatcher,
		OnItemClickListener {

	private EditText et_title_search;
	private ImageView iv_search_clear;
	private Button btn_title_right;
	private ListView lv_search_history;
	private List<String> data;
	private SalonSearchHistoryDao dao;
	private SalonSearchAdapter adapter;

	@Override
	protected View getTopView() {
		View view = getLayoutInflater().inflate(R.layout.activity_search_title,
				null);
		initTop(view);
		return view;
	}

	@Override
	protected View getCenterView() {
		View view = getLayoutInflater().inflate(R.layout.activity_search_list,
				null);
		initCenterView(view);
		dao = new SalonSearchHistoryDao(this);
		data = new ArrayList<String>();
		init();
		return view;
	}

	@Override
	protected void onResume() {
		init();
		super.onResume();
	}

	/**
	 * Needs dao, data and lv_search_history, which getCenterView sets up before its own init call.
	 * The adapter is built once over this same data list and afterwards only notified, so data
	 * must be refilled in place rather than replaced.
	 */
	private void init() {
		data.clear();
		data.addAll(dao.findPart());
		if (data != null && data.size() != 0) {
			lv_search_history.setVisibility(View.VISIBLE);
			if (adapter == null) {
				adapter = new SalonSearchAdapter(this, data);
				lv_search_history.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			// INVISIBLE rather than GONE keeps the list's space in the layout when there is no
			// history.
			lv_search_history.setVisibility(View.INVISIBLE);
		}
	}

	private void initCenterView(View view) {
		lv_search_history = (ListView) view.findViewById(R.id.lv_search_history);

		lv_search_history.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's text goes into the box first because toSearchResult reads the keyword
				// from the box.
				et_title_search.setText((String)adapter.getItem(position));
				toSearchResult();
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_title_right:
			UmengCountUtils.onEvent(SearchActivity.this, "click110");
			PageManage.goBack();
			break;
		case R.id.iv_search_clear:
			et_title_search.setText("");
			break;
		default:
			break;
		}
	}

	private void initTop(View view) {
		btn_title_right = (Button) view.findViewById(R.id.btn_title_right);
		btn_title_right.setOnClickListener(this);
		iv_search_clear = (ImageView) view.findViewById(R.id.iv_search_clear);
		iv_search_clear.setOnClickListener(this);
		et_title_search = (EditText) view.findViewById(R.id.et_title_search);
		et_title_search.addTextChangedListener(searchWatcher);
		et_title_search
				.setOnEditorActionListener(new OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Blank input starts no search, and returning false leaves the editor's
						// default action handling in place.
						if (!TextUtils.isEmpty(et_title_search.getText()
								.toString())) {
							toSearchResult();
						}
						return false;
					}
				});
	}

	private void toSearchResult() {
		String searchStr = et_title_search.getText().toString();

		// An existing keyword is deleted and added again, so it is stored as a fresh entry instead
		// of a duplicate.
		if (dao.find(searchStr)) {
			dao.delete(searchStr);
			dao.add(searchStr);
		} else {
			dao.add(searchStr);
		}

		// Keeps history at five entries: adding a sixth makes the total 6, and deleteFrist then
		// removes one.
		if (dao.getTotal() > 5) {
			dao.deleteFrist();
		}
		// This local data shadows the history list field. It is the result page's data bean, and
		// the keyword is written into it before the box is cleared and that page opened.
		MyBean data = DataManage
				.LookupPageData(PageDataKey.searchresult);
			data.put("keyword", et_title_search.getText().toString());
			et_title_search.setText("");
			PageManage.toPageKeepOldPageState(PageDataKey.searchresult);
	}

	private TextWatcher searchWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (!TextUtils.isEmpty(s.toString().trim())) {
				iv_search_clear.setVisibility(View.VISIBLE);
			} else {
				// Emptying the box, including through the clear icon, resets the right button's
				// label to cancel and hides the clear icon.
				btn_title_right.setText(R.string.cancel);
				iv_search_clear.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

}
