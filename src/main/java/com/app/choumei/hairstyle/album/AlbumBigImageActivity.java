/*
 * Shows the album images full screen in a pager and lets the user toggle the current image in or
 * out of the selection. initData rebuilds a display list and the chosen positions from the
 * "allImages" extra, using each bean's choose flag. Every toggle broadcasts the full index list to
 * the received action so the grid page mirrors it. Tapping complete broadcasts a "complete" flag
 * and goes back. The limit is five minus the "curChooseImageCount" extra, the same rule the grid
 * page uses.
 */
package com.app.choumei.hairstyle.album;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.util.DialogUtils;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.bean.ImageBean;
import com.app.choumei.hairstyle.bean.ImageBucketBean;
import com.app.choumei.hairstyle.bean.ThumbBean;
import com.app.choumei.hairstyle.view.BaseActivity;
import com.app.choumei.hairstyle.widget.ImageHandleView;

import java.util.ArrayList;
import java.util.List;

public class AlbumBigImageActivity extends BaseActivity {

    private LinearLayout layout_container;
    private RelativeLayout layout_top, layout_bottom;
    private TextView tv_page, tv_complete;
    /**
     * Parallel to the received list, so page i here is bean i on the grid page.
     */
    private ArrayList<ImageBean> detailImageLists;

    private ImageView iv_choosed;
    private int imageIndex, curChooseImageCount;
    /**
     * Positions chosen so far, sent as is to the grid page on every toggle.
     */
    private List<Integer> chooseImageIndex;
    private String action;
    /**
     * Kept as Integer so that chooseImageIndex.remove(currentPage) calls remove(Object) and
     * removes that value, not the element at that index.
     */
    private Integer currentPage; // 当前页
    private ImageHandleView imageHandleView;
    private final int CHOOSE_MAX_IMAGES = 5;

    @Override
    protected View getTopView() {
        return null;
    }

    /**
     * initData must run before addImageView and the counter text, because both read
     * detailImageLists and imageIndex.
     */
    @Override
    protected View getCenterView() {
        View centerView = getLayoutInflater().inflate(R.layout.activity_album_big_image, null);
        initData();
        initCenterView(centerView);
        addImageView();
        // Evaluated left to right, so imageIndex + 1 is added as a number first; with index 0 of
        // 12 images this reads "1/12".
        tv_page.setText(imageIndex + 1 + "/" + detailImageLists.size());
        chooseImageVisable(imageIndex);
        currentPage = imageIndex;
        completeVisable();
        return centerView;
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            curChooseImageCount = intent.getIntExtra("curChooseImageCount", 0);
            imageIndex = intent.getIntExtra("imageIndex", 0);
            action = intent.getStringExtra("action");
            List<ImageBucketBean> imagesBucketData = intent.getParcelableArrayListExtra("allImages");
            detailImageLists = new ArrayList<ImageBean>();
            chooseImageIndex = new ArrayList<Integer>();
            for (int i = 0; i < imagesBucketData.size(); i++) {
                ImageBucketBean imageBucketBean = imagesBucketData.get(i);
                ImageBean imageBean = new ImageBean();
                // Prefixes the local paths with the file scheme for the pager's image loader.
                imageBean.setImg("file:///" + imageBucketBean.getImagePath());
                imageBean.setHeight(imageBucketBean.getImageHeight());
                imageBean.setWidth(imageBucketBean.getImageWidth());

                // Thumbnail fields stay unset when the bean has no thumbnail.
                ThumbBean thumbBean = imageBucketBean.getThumbBean();
                if (thumbBean != null) {
                    imageBean.setThumbimg("file:///" + thumbBean.getThumnPath());
                    imageBean.setThumbheight(thumbBean.getThumnHeight());
                    imageBean.setThumbwidht(thumbBean.getThumnWidth());

                }

                detailImageLists.add(imageBean);

                if (imageBucketBean.getIsChoose()) {
                    chooseImageIndex.add(i);
                }
            }
        }

    }

    private void initCenterView(View centerView) {

        layout_container = (LinearLayout) centerView.findViewById(R.id.layout_container);
        layout_top = (RelativeLayout) centerView.findViewById(R.id.layout_top);
        // An alpha of 70 out of 255 makes the top and bottom bars mostly see-through over the
        // image.
        layout_top.getBackground().setAlpha(70);
        layout_top.setOnClickListener(this);
        tv_page = (TextView) centerView.findViewById(R.id.tv_page);

        iv_choosed = (ImageView) centerView.findViewById(R.id.iv_choosed);
        iv_choosed.setOnClickListener(this);

        layout_bottom = (RelativeLayout) centerView.findViewById(R.id.layout_bottom);
        layout_bottom.getBackground().setAlpha(70);
        layout_bottom.setOnClickListener(this);

        tv_complete = (TextView) centerView.findViewById(R.id.tv_complete);
        tv_complete.setOnClickListener(this);

    }

    /**
     * The pager opens at imageIndex, and each flip updates currentPage, the counter and the choose
     * icon together.
     */
    private void addImageView() {
        layout_container.removeAllViews();
        imageHandleView = new ImageHandleView(this, detailImageLists, null);
        imageHandleView.setCurrentPage(imageIndex);
        imageHandleView.setPageFlipListener(new ImageHandleView.PageFlipListener() {

            @Override
            public void pageflip(int page) {
                currentPage = page;
                tv_page.setText(page + 1 + "/" + detailImageLists.size());
                chooseImageVisable(page);

            }
        });
        layout_container.addView(imageHandleView.showImagePagerView());

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_choosed:
                // Applies the same limit as the grid page; with 1 image already chosen, a fifth
                // toggle here is refused because 4 >= 5 - 1.
                if (!chooseImageIndex.contains(currentPage)) {
                    if (chooseImageIndex != null && chooseImageIndex.size() >= CHOOSE_MAX_IMAGES - curChooseImageCount) {
                        DialogUtils.showToast(this, getString(R.string.choose_max_images));
                        return;
                    }
                    iv_choosed.setImageResource(R.drawable.tupian_pressed);
                    chooseImageIndex.add(currentPage);
                } else {
                    iv_choosed.setImageResource(R.drawable.tupian_normal);
                    chooseImageIndex.remove(currentPage);
                }
                completeVisable();

                // Broadcasts the whole list each time, because the receiver clears and rebuilds
                // its selection from it.
                Intent intent = new Intent();
                intent.setAction(action);
                intent.putIntegerArrayListExtra("chooseImagesIndex", (ArrayList<Integer>) chooseImageIndex);
                sendBroadcast(intent);

                break;
            case R.id.tv_complete:
                // The same empty-selection rule as the grid page's confirm button.
                if (curChooseImageCount == 0 && (chooseImageIndex.isEmpty())) {
                    DialogUtils.showToast(this, getString(R.string.choose_image_empty));
                    return;
                }
                // Carries no index list, so the receiver takes its complete branch and finishes
                // the grid page before this page goes back.
                Intent intent2 = new Intent();
                intent2.setAction(action);
                intent2.putExtra("complete", true);
                sendBroadcast(intent2);

                PageManage.goBack();
                break;

            default:
                break;
        }

    }

    /**
     * With 2 chosen and 1 already used, the label gets "2" and "4" as its two arguments.
     */
    private void completeVisable() {
        if (chooseImageIndex.size() == 0) {
            tv_complete.setText(getString(R.string.change_ok_2));
        } else {
            tv_complete.setText(getString(R.string.album_complete, chooseImageIndex.size() + "", (CHOOSE_MAX_IMAGES - curChooseImageCount) + ""));
        }
    }

    private void chooseImageVisable(int page) {

        if (chooseImageIndex.contains(page)) {
            iv_choosed.setImageResource(R.drawable.tupian_pressed);
        } else {
            iv_choosed.setImageResource(R.drawable.tupian_normal);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailImageLists != null) {
            detailImageLists.clear();
            detailImageLists = null;
        }
    }
}
