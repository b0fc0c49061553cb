/*
 * Renders one row per spec group from the data array: a title, then the group's selectable chips
 * wrapped into horizontal lines that fit the screen width less 30 pixels. It shares state with
 * ItemDetailActivity by position. It reads selections (one boolean[] per row) and hideButton
 * (disabled flags per row), and it writes views (the row's chip TextViews). Clicking an enabled
 * chip toggles its flag, reports to setStylePrice and hideButton, then calls changeSelect, which
 * clears the row's other chips and rebinds the list. For every row with details, the activity
 * arrays at that position must be at least as long as the row's detail array.
 */
package com.app.choumei.hairstyle.view.home.item.adapter;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.view.home.item.ItemDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 项目量发型列表区域Adapter
 *
 */
public class StyleListAdapter extends BaseAdapter{
    private ItemDetailActivity activity;

    /**
     * Line-width budget, set once in the constructor; for example, widthPixels 1080 gives 1050.
     */
    private int screenWidth = 0;
    /**
     * Scratch state for laying out one row. getView resets it before building each row, so it
     * carries nothing between rows.
     */
    private int width = 0;//剩余宽度
    private int index = 0;
    private JSONArray data;

    public StyleListAdapter(ItemDetailActivity activity,JSONArray data){
        this.activity = activity;
        this.data = data;

        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenWidth = screenWidth - 30;
    }

    @Override
    public int getCount() {
        return data.length();
    }

    @Override
    public Object getItem(int position) {
        return data.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView == null){
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_style_list,null);
            holder.tv_item_style = (TextView) convertView.findViewById(R.id.tv_item_style);
            holder.layout_item_style = (LinearLayout)convertView.findViewById(R.id.layout_item_style);
            holder.iv_item_style = (ImageView) convertView.findViewById(R.id.iv_item_style);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        // The same array instance the activity holds, so flips made in the click listener are
        // visible to the activity without copying.
        final boolean[] selection = activity.selections.get(position);
        final JSONObject item = data.optJSONObject(position);
        if(item != null) {
            holder.tv_item_style.setText(item.optString("name"));
            final JSONArray detail = item.optJSONArray("detail");
            // The chip lines are rebuilt only when detail has entries.
            if (detail != null && detail.length() > 0) {
                List<LinearLayout> parentLayoutList = new ArrayList<>();
                index = 0;
                List<TextView> tvList = new ArrayList<>();
                // A recycled row still holds the previous row's chip lines, so they are removed
                // before rebuilding.
                holder.layout_item_style.removeAllViews();
                width = screenWidth;
                for (int i = 0; i < detail.length(); i++) {
                    View item_style = LayoutInflater.from(activity).inflate(R.layout.item_style, null);
                    TextView tv_item_style = (TextView) item_style.findViewById(R.id.tv_item_style);
                    final JSONObject styleItem = detail.optJSONObject(i);
                    tv_item_style.setText(styleItem.optString("name"));
                    // formatId travels as the view tag, and the click handler reads it back as the
                    // id passed to setStylePrice and hideButton.
                    tv_item_style.setTag(styleItem.optString("formatId"));
                    // A hidden chip still appears, with the normal background and light gray text,
                    // but the click handler ignores it.
                    if(!activity.hideButton.get(position)[i]) {
                        tv_item_style.setTextColor(activity.getResources().getColor(R.color.deep_color));
                        if (selection[i]) {
                            tv_item_style.setBackgroundResource(R.drawable.xiangmuxiangqing_xuanzheguige_button_pressed);
                            tv_item_style.setTextColor(activity.getResources().getColor(R.color.pink));
                        } else {
                            tv_item_style.setBackgroundResource(R.drawable.xiangmuxiangqing_xuanzheguige_button_normal);
                            tv_item_style.setTextColor(activity.getResources().getColor(R.color.deep_color));
                        }
                    }else{
                        tv_item_style.setBackgroundResource(R.drawable.xiangmuxiangqing_xuanzheguige_button_normal);
                        tv_item_style.setTextColor(activity.getResources().getColor(R.color.light_gray));
                    }
                    final int pos = i;
                    tv_item_style.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is re-read at click time because hideButton may have
                            // changed since this row was bound.
                            if(!activity.hideButton.get(position)[pos]) {
                                // Deselect path: reports false, then calls hideButton with false
                                // for every id in selectIdList.
                                if (selection[pos]) {
                                    selection[pos] = false;
                                    activity.setStylePrice((String) v.getTag(), ((TextView) v).getText().toString(), position,false);
                                    if (activity.selectIdList != null && activity.selectIdList.length > 0) {
                                        for (int i = 0; i < activity.selectIdList.length; i++) {
                                            activity.hideButton(activity.selectIdList[i], position, false);
                                        }
                                    }
                                } else {
                                    // Select path: reports true and passes this chip's formatId to
                                    // hideButton with true.
                                    selection[pos] = true;
                                    activity.setStylePrice((String) v.getTag(), ((TextView) v).getText().toString(), position,true);
                                    activity.hideButton((String) v.getTag(), position, true);
                                }
                                // Restyles this row so that at most the clicked chip stays
                                // selected.
                                changeSelect(position, pos);
                            }
                        }
                    });
                    tvList.add(tv_item_style);

                    // A measure spec of 0 means UNSPECIFIED, giving the chip's natural width; 30
                    // is added as spacing.
                    item_style.measure(0, 0);
                    int viewWidth = item_style.getMeasuredWidth() + 30;
                    // Wrapping trace with a budget of 1050 and chips 330 wide: 720 remains, then
                    // 390, then 60. The fourth chip fails 60 > 330 and starts line two with 720
                    // left. A chip exactly equal to the remainder also wraps because the test is
                    // strict.
                    if (width > viewWidth) {
                        width = width - viewWidth;
                        // The first line is created lazily here; all later lines are created only
                        // in the wrap branch.
                        if (parentLayoutList.size() == 0) {
                            LinearLayout temp = new LinearLayout(activity);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            temp.setLayoutParams(layoutParams);
                            temp.setOrientation(LinearLayout.HORIZONTAL);
                            if (parentLayoutList.size() > 0) {
                                index++;
                            }
                            parentLayoutList.add(temp);
                            holder.layout_item_style.addView(temp);
                        }
                        parentLayoutList.get(index).addView(item_style);
                    } else {
                        // A new line starts with the full budget minus this chip's width.
                        width = screenWidth;
                        width = width - viewWidth;

                        LinearLayout temp = new LinearLayout(activity);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        temp.setLayoutParams(layoutParams);
                        temp.setOrientation(LinearLayout.HORIZONTAL);
                        // index is advanced before the line is added, so it always points at the
                        // newest line, where the chip goes.
                        if (parentLayoutList.size() > 0) {
                            index++;
                        }
                        parentLayoutList.add(temp);
                        holder.layout_item_style.addView(temp);
                        parentLayoutList.get(index).addView(item_style);
                    }
                }
                // Stores this row's chips in the activity list at its position. changeSelect looks
                // up this list by row position.
                while (activity.views.size() <= position) {
                    activity.views.add(null);
                }
                activity.views.set(position, tvList);
            }
        }
        // The divider image is hidden only under the last row.
        if(position == data.length() - 1){
            holder.iv_item_style.setVisibility(View.GONE);
        }else{
            holder.iv_item_style.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 改变发型编号选中状态的背景
     * @param position
     * @param childPos 选中的项
     */
    private void changeSelect(int position, int childPos) {
        // This relies on getView having stored this row's chips in views, one per selection slot.
        // If the row has fewer chips than selection entries, view.get(k) fails.
        List<TextView> view = activity.views.get(position);
        boolean[] selection = activity.selections.get(position);
        for(int k = 0 ; k < selection.length ; k++){
            if (k == childPos) {
                // Only the clicked chip keeps its own state; for example, clicking chip 2 of four
                // leaves 0, 1 and 3 false.
                if (selection[k]) {
                    view.get(k).setBackgroundResource(R.drawable.xiangmuxiangqing_xuanzheguige_button_pressed);
                    view.get(k).setTextColor(activity.getResources().getColor(R.color.pink));
                } else {
                    view.get(k).setBackgroundResource(R.drawable.xiangmuxiangqing_xuanzheguige_button_normal);
                    view.get(k).setTextColor(activity.getResources().getColor(R.color.deep_color));
                }
            } else {
                // Clearing sibling flags in the shared array enforces a single selection per row.
                selection[k] = false;
                view.get(k).setBackgroundResource(R.drawable.xiangmuxiangqing_xuanzheguige_button_normal);
                view.get(k).setTextColor(activity.getResources().getColor(R.color.deep_color));
            }
        }
        // Rebinding redraws every row from the selections and hideButton arrays, so chips in other
        // rows disabled by hideButton also update.
        this.notifyDataSetChanged();
    }

    /**
     * 列表项中View的映射
     */
    class Holder{
        TextView tv_item_style;
        LinearLayout layout_item_style;
        ImageView iv_item_style;
    }
}
