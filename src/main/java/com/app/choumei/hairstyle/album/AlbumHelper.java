/*
 * Singleton that reads the device's external image store through the MediaStore content provider
 * and pairs each image with its thumbnail. getImagesBucketData first fills a thumbnail map keyed
 * by image id, then queries the full images newest-first and attaches the matching thumbnail entry
 * to each one. init must run before either query, because it sets the ContentResolver and creates
 * the map and list. clearData nulls both collections, so init is needed again before the next
 * query.
 */
package com.app.choumei.hairstyle.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.app.choumei.hairstyle.bean.ImageBucketBean;
import com.app.choumei.hairstyle.bean.ThumbBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * (本地相册助手)</br>
 */
public class AlbumHelper {
    /**
     * Created lazily by getHelper and shared by every caller, so the collections below are shared
     * as well.
     */
    private static AlbumHelper instance; // 单例对象
    private final String SORT_ORDER = "_id desc"; // 排序字段
    private List<ImageBucketBean> imageBucket; // 图片列表
    private Map<String , ThumbBean> thumb; // 缩略图列表
    private ContentResolver cr; // ContentResolver对象
    private Context context;

    // 单例模式：AlbumHelper
    private AlbumHelper() {
    }// private

    // 单例模式：AlbumHelper
    public static AlbumHelper getHelper() {

        // The outer check skips locking once the instance exists, and the inner check stops a
        // thread that waited on the lock from building a second instance.
        if (instance == null) {
            synchronized (AlbumHelper.class) {
                if (instance == null) {
                    instance = new AlbumHelper();
                }
            }
        }

        return instance;

    }// getHelper

    /**
     * The context is kept only from the first call, but the resolver, map and list are replaced on
     * every call, which drops earlier results.
     */
    public void init(Context context) {
        if (this.context == null) {
            this.context = context;
        }
        cr = context.getContentResolver();
        thumb = new HashMap<String , ThumbBean>();
        imageBucket = new ArrayList<ImageBucketBean>();
    }

    /**
     * After this the map and list are null, so either query method throws a NullPointerException
     * until init is called again.
     */
    public void clearData() {
        if (thumb != null) {
            thumb.clear();
            thumb = null;
        }

        if (imageBucket != null) {
            imageBucket.clear();
            imageBucket = null;
        }
    }


    /**
     * 得到缩略图
     */
    public Map<String , ThumbBean> getThumbnailData() {
        String[] projection = {MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA,
                MediaStore.Images.Thumbnails.WIDTH,
                MediaStore.Images.Thumbnails.HEIGHT};

        // No selection is given, so every thumbnail row is returned, with the highest _id first.
        Cursor cursor = cr.query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                null, null, SORT_ORDER);

        // On an empty result moveToFirst is false, the loop is skipped and the map is returned
        // unchanged.
        if (cursor.moveToFirst()) {
            int image_id;
            int thumnPath;
            int thumnWidth;
            int thumnHeight;

            int image_idColumn = cursor
                    .getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int thumnPathColumn = cursor
                    .getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            int thumnWidthColumn = cursor
                    .getColumnIndex(MediaStore.Images.Thumbnails.WIDTH);
            int thumnHeightColumn = cursor
                    .getColumnIndex(MediaStore.Images.Thumbnails.HEIGHT);

            do {
                ThumbBean item = new ThumbBean();
                thumnPath = thumnPathColumn;
                thumnWidth = thumnWidthColumn;
                thumnHeight = thumnHeightColumn;

                item.setThumnPath(cursor.getString(thumnPath));
                item.setThumnWidth(cursor.getInt(thumnWidth));
                item.setThumnHeight(cursor.getInt(thumnHeight));
                image_id = image_idColumn;
                int id = cursor.getInt(image_id);

                // The key is the image id as a decimal string (image id 42 gives "42") so that it
                // matches the string _id read in getImagesBucketData; a later row with the same
                // image id overwrites the earlier one.
                thumb.put(id + "", item);

            } while (cursor.moveToNext());

        }

        cursor.close();

        return thumb;
    }

    /**
     * 得到原图
     */
    public List<ImageBucketBean> getImagesBucketData() {
        // Refreshes the thumbnail map first so the lookup below can find entries for images added
        // since the last call.
        getThumbnailData();
        String[] projection = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT};

        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, SORT_ORDER);

        if (cursor.moveToFirst()) {
            int _id;

            int width;
            int height;

            int _idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int dataColumn = cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA);

            int widthColumn = cursor
                    .getColumnIndex(MediaStore.Images.Media.WIDTH);
            int heightColumn = cursor
                    .getColumnIndex(MediaStore.Images.Media.HEIGHT);

            do {
                ImageBucketBean item = new ImageBucketBean();
                item.setImagePath(cursor.getString(dataColumn));

                height = heightColumn;
                width = widthColumn;

                item.setImageHeight(cursor.getInt(height));
                item.setImageWidth(cursor.getInt(width));

                _id = _idColumn;
                String id = cursor.getString(_id);

                // An image with no thumbnail row gets a null ThumbBean.
                item.setThumbBean(thumb.get(id));

                // Appends to the list from init, so a second call without init adds the same
                // images again.
                imageBucket.add(item);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return imageBucket;

    }


}
