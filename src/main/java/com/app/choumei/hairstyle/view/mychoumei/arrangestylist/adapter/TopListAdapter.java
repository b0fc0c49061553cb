package com.app.choumei.hairstyle.view.mychoumei.arrangestylist.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;

/**
 * Supplies the rows of a sort dropdown. The constructor's tag picks the sort-order list (1) or the
 * stylist-grade list (2), and each list is an array of string resource ids. getView shows the
 * option text and highlights the row whose index was last passed to setSelector with pink text on
 * a highlight background. Every other row gets black text and the default item background.
 */
public class TopListAdapter extends BaseAdapter {

	private Activity activity;
	private int[] smartSort = new int[] { R.string.smart_sort,
			R.string.morepeople_like, R.string.apparis_more };
	private int[] gradeSort = new int[] { R.string.all_grade,
			R.string.senior_stylist, R.string.majordomo_stylist,
			R.string.master_stylist };
	/**
	 * These match the case labels 1 and 2 in getCount, and any other tag value selects neither
	 * list.
	 */
	private int SMART_SORT = 1;
	private int STYLIST_SORT = 2;
	private int SelectorPosition = 0;// 添加高亮的position值

	private int tag = 0;

	public TopListAdapter(Activity activity, int tag) {
		super();
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public int getCount() {
		int count = 0;
		// With any tag other than 1 or 2 the count stays 0, so the list shows no rows.
		switch (tag) {
		case 1:
			count = smartSort.length;
			break;
		case 2:
			count = gradeSort.length;
			break;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the string resource id boxed as an Integer, not the text, and any tag other than
		// 1 reads from gradeSort.
		return tag == SMART_SORT ? smartSort[position] : gradeSort[position];
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	/**
	 * Only stores the index; rows show the new highlight the next time getView runs for them.
	 */
	public void setSelector(int position) {
		SelectorPosition = position;
	}

	@Override
	public View getView(int index, View view, ViewGroup group) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = activity.getLayoutInflater().inflate(
					R.layout.item_arrangestylist_top, null);
			viewHolder.tv_item = (TextView) view
					.findViewById(R.id.tv_top_item_title);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		if (tag == SMART_SORT) {
			viewHolder.tv_item.setText(activity.getString(smartSort[index]));
		} else if (tag == STYLIST_SORT) {
			viewHolder.tv_item.setText(activity.getString(gradeSort[index]));
		}

		// Both branches set the text colour and background, because a recycled view may still
		// carry the highlighted style from another position.
		if (SelectorPosition == index) {
			viewHolder.tv_item.setTextColor(activity.getResources().getColor(
					R.color.pink));
			viewHolder.tv_item.setBackgroundColor(activity.getResources()
					.getColor(R.color.shop_item_type_bg));
		} else {
			viewHolder.tv_item.setTextColor(activity.getResources().getColor(
					R.color.black));
			viewHolder.tv_item
					.setBackgroundResource(R.drawable.bg_arrangstylist_item_top);
		}

		return view;
	}

	class ViewHolder {
		TextView tv_item;
	}
}
