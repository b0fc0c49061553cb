/*
 * Shows a screen whose top bar is a title view with the reward-task-info title and a back button,
 * and whose centre view is null.
 */
package com.app.choumei.hairstyle.view.mychoumei.rewardtask;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.view.BaseActivity;

@SuppressLint("InflateParams")
public class RewardTaskInfoActivity extends BaseActivity {
	@Override
	protected View getTopView() {
		View view = inflater.inflate(R.layout.view_title, null);
		// The activity itself is registered to receive clicks on the back button.
		view.findViewById(R.id.layout_title_back).setOnClickListener(this);
		((TextView) view.findViewById(R.id.tv_title))
				.setText(getString(R.string.reward_task_info_title));
		return view;
	}

	@Override
	protected View getCenterView() {
		return null;
	}

}
