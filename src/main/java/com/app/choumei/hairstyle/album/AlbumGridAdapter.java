/*
 * Binds the album bean list into grid cells, each showing a thumbnail and a choose icon. The list
 * is the same instance AlbumActivity fills, so notifyDataSetChanged shows changes made in place.
 * Tapping a cell's icon toggles that bean's flag and calls back into the activity to update the
 * chosen list and enforce the limit. Because of that callback, the context passed in must be an
 * AlbumActivity.
 */
package com.app.choumei.hairstyle.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.bean.ImageBucketBean;
import com.app.choumei.hairstyle.bean.ThumbBean;
import com.app.choumei.hairstyle.util.ImageLoderUtils;

import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {

    private Context context;
    private List<ImageBucketBean> imagesBucketData;
    private int imagNum;

    public AlbumGridAdapter(Context context, List<ImageBucketBean> imagsBucketData) {
        this.context = context;
        this.imagesBucketData = imagsBucketData;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list so the grid shows nothing instead of failing.
        return imagesBucketData == null ? 0 : imagesBucketData.size();
    }

    @Override
    public Object getItem(int position) {
        return imagesBucketData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses recycled cells through the ViewHolder stored in the view tag.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album_grid, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            holder.iv_choosed = (ImageView) convertView.findViewById(R.id.iv_choosed);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ImageBucketBean item = imagesBucketData.get(position);
        if (item != null) {
            // The bean is stored on the image view so loadImage can read which item to show.
            holder.image.setTag(item);
            loadImage(holder.image);
            if (item.getIsChoose() == false) {
                holder.iv_choosed.setImageResource(R.drawable.tupian_normal);
            } else {
                holder.iv_choosed.setImageResource(R.drawable.tupian_pressed);
            }

            // A new listener is set on every bind so a recycled cell acts on the bean it currently
            // shows.
            holder.iv_choosed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getIsChoose()) {
                        item.setIsChoose(false);
                      ((AlbumActivity) context).removeChooseImagesData(item);
                        ((ImageView) v).setImageResource(R.drawable.tupian_normal);
                    } else {
                        // isChooseImagesMax shows the limit toast itself, so this only needs to
                        // stop before setting the flag.
                        if (((AlbumActivity) context).isChooseImagesMax())
                            return;
                        item.setIsChoose(true);
                     ((AlbumActivity) context).addChooseImagesData(item);
                        ((ImageView) v).setImageResource(R.drawable.tupian_pressed);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Prefers the thumbnail path and falls back to the full image when there is no thumbnail, with
     * a default drawable shown while loading.
     */
    private void loadImage(ImageView image) {

        ImageBucketBean item = (ImageBucketBean) image.getTag();
        String url = "";
        ThumbBean thumbBean = item.getThumbBean();
        if (thumbBean == null) {
            url ="file:///"+ item.getImagePath();
        } else {
            url ="file:///"+ item.getThumbBean().getThumnPath();
        }

        ImageLoderUtils.displayOptImage(url, image, context.getResources().getDrawable(R.drawable.faxingdangan_morentu));

    }

    static class ViewHolder {
        public ImageView image;
        public ImageView iv_choosed;

    }
}
