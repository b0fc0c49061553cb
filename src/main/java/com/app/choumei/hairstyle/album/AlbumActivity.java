/*
 * Shows a grid of the device's images and lets the user pick up to five in total, counting images
 * already chosen before this page opened. The bucket list is loaded on a background thread and
 * handed to the main thread through the handler, which fills the list that the grid adapter
 * shares. Selections can be toggled in the grid, where the adapter calls isChooseImagesMax,
 * addChooseImagesData and removeChooseImagesData. They can also be toggled on the big-image page,
 * which broadcasts the full index list back to UpChooseImageReceiver. Confirming in the title bar,
 * or a "complete" broadcast, returns the chosen beans with RESULT_OK.
 */
package com.app.choumei.hairstyle.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.bean.ImageBucketBean;
import com.app.choumei.hairstyle.util.DialogUtils;
import com.app.choumei.hairstyle.util.Util;
import com.app.choumei.hairstyle.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity {

    private GridView gv_iamges;
    private AlbumGridAdapter adapter;
    /**
     * Passed to the big-image page as its "action" extra, so that page's broadcasts reach the
     * receiver registered with this filter.
     */
    private final String RECEIVER_ACTION = "com.app.choumei.hairstyle.album.AlbumActivity";
    private AlbumHelper helper;
    /**
     * Taken from the "curChooseImageCount" extra and subtracted from CHOOSE_MAX_IMAGES; with 2
     * already chosen, only 3 more can be picked here.
     */
    private int curChooseImageCount; // 已上传的图片数量
    private final int GET_IMAGES = 100;
    private final int CHOOSE_MAX_IMAGES = 5;
    /**
     * imagesBucketData is the same list object the adapter holds, so it is filled in place rather
     * than reassigned. chooseImagesData keeps the chosen beans in the order they were picked.
     */
    private List<ImageBucketBean> imagesBucketData, chooseImagesData;

    /**
     * Created as a field of the activity, so it runs on the main thread and is the safe place to
     * touch the adapter after the loader thread finishes.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_IMAGES:
                    // The list is nulled in onDestroy, so a result that arrives after the page is
                    // gone is dropped.
                    if (imagesBucketData == null) {
                        helper.clearData();
                        break;
                    }
                    imagesBucketData.clear();
                    // Copies into the existing list instead of replacing it, because the adapter
                    // keeps its own reference to this list.
                    imagesBucketData.addAll((List<ImageBucketBean>) msg.obj);
                    DialogUtils.getInstance().closeLoading();
                    adapter.notifyDataSetChanged();

                    // The helper is cleared on both branches once the loaded result has been
                    // handled.
                    helper.clearData();

                    break;

                default:
                    break;
            }

        }
    };
    private UpChooseImageReceiver receiver;

    @Override
    protected View getTopView() {
        View titleView = getLayoutInflater().inflate(R.layout.view_title, null);
        initTitleView(titleView);
        return titleView;
    }

    private void initTitleView(View titleView) {
        RelativeLayout layout_title_back = (RelativeLayout) titleView.findViewById(R.id.layout_title_back);
        layout_title_back.setOnClickListener(this);
        RelativeLayout layout_title_right = (RelativeLayout) titleView.findViewById(R.id.layout_title_right);
        layout_title_right.setOnClickListener(this);
        layout_title_right.setVisibility(View.VISIBLE);
        layout_title_right.removeAllViews();
        layout_title_right.addView(createTitleRigthView());
    }

    /**
     * Converts 15dp to pixels with rounding; at density 2.0 this is 30 + 0.5, which is truncated
     * to 30px.
     */
    private View createTitleRigthView() {
        TextView tv = new TextView(this);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.rightMargin = (int) ((15 * Util.getDensity(this)) + 0.5f);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        tv.setLayoutParams(param);
        tv.setText(getString(R.string.sure));
        tv.setTextColor(getResources().getColor(R.color.black));
        tv.setTextSize(15);
        return tv;
    }

    /**
     * initCenterView must come first, because it creates the list and adapter that the loader's
     * result is copied into, and the grid that initListener attaches to.
     */
    @Override
    protected View getCenterView() {
        View centerView = getLayoutInflater().inflate(R.layout.activity_album, null);
        initCenterView(centerView);
        initData();
        initListener();
        initBordcast();
        return centerView;
    }

    private void initBordcast() {
        receiver = new UpChooseImageReceiver();
        IntentFilter mFilter = new IntentFilter(RECEIVER_ACTION);
        registerReceiver(receiver, mFilter);

    }

    /**
     * Starts the image scan off the main thread and shows a loading dialog that the handler closes
     * when the result arrives.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            curChooseImageCount = intent.getIntExtra("curChooseImageCount", 0);
        }
        helper = AlbumHelper.getHelper();
        helper.init(this);

        DialogUtils.getInstance().showLoading(this);
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<ImageBucketBean> imagesBucketData = helper.getImagesBucketData();
                Message msg = Message.obtain();
                msg.obj = imagesBucketData;
                msg.what = GET_IMAGES;
                handler.sendMessage(msg);
            }
        }).start();

    }

    private void initCenterView(View centerView) {
        gv_iamges = (GridView) centerView.findViewById(R.id.gv_iamges);

        imagesBucketData = new ArrayList<ImageBucketBean>();
        adapter = new AlbumGridAdapter(this, imagesBucketData);
        gv_iamges.setAdapter(adapter);

        chooseImagesData = new ArrayList<ImageBucketBean>();

    }

    private void initListener() {
        gv_iamges.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Sends the whole list to the big-image page, which rebuilds the current selection
            // from each bean's choose flag and uses the position as the starting page.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("imageIndex", position);
                intent.putExtra("action", RECEIVER_ACTION);
                // The cast holds because the list is the ArrayList created in initCenterView.
                intent.putParcelableArrayListExtra("allImages", (ArrayList<? extends Parcelable>) imagesBucketData);
                intent.putExtra("curChooseImageCount", curChooseImageCount);
                PageManage.toPageKeepOldPageState(PageDataKey.albumBigImage, intent);

            }
        });

    }

    /**
     * Nulling the lists makes any late GET_IMAGES message a no-op, and unregistering stops
     * broadcasts from reaching a finished page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (imagesBucketData != null) {
            imagesBucketData.clear();
            imagesBucketData = null;
        }
        if (chooseImagesData != null) {
            chooseImagesData.clear();
            chooseImagesData = null;
        }
        unregisterReceiver(receiver);
        receiver = null;

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.layout_title_back:
                PageManage.goBack();
                break;
            case R.id.layout_title_right:
                // Confirming is refused only when nothing was chosen before this page and nothing
                // is chosen now.
                if (curChooseImageCount == 0 && (chooseImagesData.isEmpty())) {
                    cn.com.cylevel.util.DialogUtils.showToast(this, getString(R.string.choose_image_empty));
                    return;
                }
                complete();
                break;

            default:
                break;
        }

    }

    /**
     * Hands the chosen beans back under "chooseImages" with RESULT_OK and closes the page.
     */
    private void complete() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("chooseImages", (ArrayList<? extends Parcelable>) chooseImagesData);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 判断选择的图片是否达到最大数
     */
    public boolean isChooseImagesMax() {
        // Remaining slots are CHOOSE_MAX_IMAGES minus curChooseImageCount. With 2 already chosen
        // and 3 picked here, 3 >= 3, so this shows the limit toast and returns true.
        if (chooseImagesData != null && chooseImagesData.size() >= CHOOSE_MAX_IMAGES - curChooseImageCount) {
            cn.com.cylevel.util.DialogUtils.showToast(this, getString(R.string.choose_max_images));
            return true;
        }
        return false;
    }

    public void addChooseImagesData(ImageBucketBean imageBucketBean) {
        chooseImagesData.add(imageBucketBean);
    }

    public void removeChooseImagesData(ImageBucketBean imageBucketBean) {
        if (chooseImagesData == null || chooseImagesData.size() == 0)
            return;
        chooseImagesData.remove(imageBucketBean);
    }

    /**
     * Resets both the chosen list and every bean's flag, so the receiver can rebuild the selection
     * from scratch.
     */
    private void clearChooseData() {
        chooseImagesData.clear();
        for (ImageBucketBean bean : imagesBucketData) {
            bean.setIsChoose(false);
        }
    }

    /**
     * Handles two kinds of broadcast: one carrying a full list of chosen indices, and one with
     * only the "complete" flag.
     */
    public class UpChooseImageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<Integer> chooseImagesIndex = intent.getIntegerArrayListExtra("chooseImagesIndex");
            boolean isComplete = intent.getBooleanExtra("complete", false);
            if (chooseImagesIndex != null) {
                // 清空之前选择的标志
                clearChooseData();
                // The indices are positions in imagesBucketData, which matches the order of the
                // "allImages" list sent to the big-image page. A bean is added to the chosen list
                // only while isChooseImagesMax reports room.
                for (int i = 0; i < chooseImagesIndex.size(); i++) {
                    int curIndex = chooseImagesIndex.get(i);
                    ImageBucketBean imageBucketBean = imagesBucketData.get(curIndex);
                    imageBucketBean.setIsChoose(true);
                    if (isChooseImagesMax()) {
                        continue;
                    } else {
                        addChooseImagesData(imageBucketBean);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                // A broadcast with no index list and complete set to true finishes this page with
                // the current selection.
                if (isComplete) {
                    complete();
                }
            }
        }

    }
}
