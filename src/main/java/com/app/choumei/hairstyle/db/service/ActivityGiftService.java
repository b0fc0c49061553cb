/*
 * Keeps the stored activity records in step with a list of activity indexes and reports which of
 * them are still unread. updateActivityRecord reads the stored index-to-row-id map from the DAO
 * and marks which incoming indexes are already stored. It then writes each new index into the
 * lowest row id whose slot is still unclaimed. updateActivityReadStatus marks one index as read,
 * and hasUnReadActivity filters indexes by their stored status. These three methods catch
 * exceptions and print them instead of passing them on.
 */
package com.app.choumei.hairstyle.db.service;

import android.content.Context;
import android.text.TextUtils;

import com.app.choumei.hairstyle.db.dao.ActivityGiftDao;
import com.app.choumei.hairstyle.util.T;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityGiftService {
    private ActivityGiftDao dao;

    public ActivityGiftService(Context context) {
        dao = new ActivityGiftDao(context);
    }

    /**
     * Example: stored {"a"→1, "b"→2} and incoming ["b","c"]. "b" is already stored, so it claims
     * slot 1 and keeps row 2. "c" is new, so it takes the first empty slot, 0, and row 1 is
     * rewritten from "a" to "c". The second pass only looks at the first indexArray.length slots,
     * so only those row ids are reused.
     */
    public void updateActivityRecord(String[] indexArray) {
        try {
            boolean flagArray[] = new boolean[indexArray.length];

            HashMap<String, Integer> infos = dao
                    .findIndexAndId();

            String oldMarkArray[];
            // Sized to the larger count, so a stored row id can be turned into a slot number by
            // subtracting one.
            if (infos.size() > indexArray.length) {
                oldMarkArray = new String[infos.size()];
            } else {
                oldMarkArray = new String[indexArray.length];
            }

            T.i("infos = " + infos.toString());
            for (String item : indexArray) {
                T.i("indexArray==》item = " + item);
            }


            for (int i = 0; i < indexArray.length; i++) {
                if (infos.containsKey(indexArray[i])) {//依据新纪录的index，判断数据库是否已经保存
                    T.i("新记录中的第" + i + "条" + indexArray[i] + " ==》 与数据库id为" + String.valueOf(infos.get(indexArray[i])) + "重复");
                    T.i("oldMarkArray[" + (infos.get(indexArray[i]) - 1) + "] = " + indexArray[i]);
                    T.i("flagArray[" + i + "] = true");
                    // Row id n maps to slot n-1. Filling the slot keeps that row from being
                    // overwritten in the second pass.
                    oldMarkArray[infos.get(indexArray[i]) - 1] = indexArray[i];
                    flagArray[i] = true;
                } else {
                    T.i("flagArray[" + i + "] = false");
                    flagArray[i] = false;
                }

            }
            // Second pass: each incoming index not yet stored replaces a row that no incoming
            // index kept.
            for (int i = 0; i < flagArray.length; i++) {
                if (!flagArray[i]) {
                    for (int j = 0; j < flagArray.length; j++) {
                        if (TextUtils.isEmpty(oldMarkArray[j])) {
                            //oldMarkArray==》记录的是数据库id为positon+1的index
                            T.i("oldMarkArray为空后 ==> oldMarkArray[" + j + "] = " + indexArray[i]);
                            T.i("更新数据库id" + (j + 1) + "为" + indexArray[i]);
                            // Claiming the slot here stops a later new index from picking the same
                            // row.
                            oldMarkArray[j] = indexArray[i];
                            dao.updateIndex(j + 1, indexArray[i]);
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateActivityReadStatus(String index) {
        T.i("将index为" + index + "的活动更新为已读");
        try {
            dao.updateStatusToRead(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据index判断是否包含未读活动
     */
    public ArrayList<String> hasUnReadActivity(String[] indexArray) {
        ArrayList<String> unReadIndex = new ArrayList<>();
        try {
            HashMap<String, Integer> infos = dao
                    .findIndexAndStatus();

            T.i("<index,status> 的 infos = " + infos.toString());

            // An index with no stored record is not counted as unread.
            for (String item : indexArray) {
                if (infos.containsKey(item) && infos.get(item) == 0)   //infos.get(item) == 0  标记未读状态为0
                    unReadIndex.add(item);
            }

            return unReadIndex;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception occurs, the indexes collected before it are still returned.
        return unReadIndex;
    }

}
