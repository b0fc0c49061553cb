/*
 * Binds a JSONArray of message objects to list rows, filling title, content and time and greying
 * out messages that are read. The owner calls edit to show or hide each row's choose icon,
 * chooseItem to pass the ids of selected messages, and setReadState to pass ids it has marked
 * read. Each of these stores its argument and calls notifyDataSetChanged, and getView reads all
 * three on every bind. Rows are matched to both lists by the item's "msgId" string.
 */
package com.app.choumei.hairstyle.view.mychoumei.msgbox.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Desc 消息列表适配器
 */
public class MessageAdapter extends BaseAdapter {
    private Context context;
    private JSONArray data;
    private boolean isEdit = false;
    /**
     * Held by reference, not copied, so the caller's later changes show after the next
     * notifyDataSetChanged; null means no row is selected.
     */
    private List<String> myMsgSelectIdList; 
    /**
     * Ids marked read on this side; null means only the server's "isRead" flag decides the
     * colours.
     */
    private List<String> isReadList; 
    
    public MessageAdapter(Context context, JSONArray data) {
        this.context = context;
        this.data = data;
    }
    
    /**
     * 编辑模式 
     */
    public void edit(boolean isEdit){
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
    
    /**
     * 显示被选中的item
     */
    public void chooseItem(List<String> myMsgSelectIdList){
        this.myMsgSelectIdList = myMsgSelectIdList;
        notifyDataSetChanged();
    }
    
    /**
     * 改变item的已读未读状态
     */
    public void setReadState(List<String> list){
        this.isReadList = list;
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {

        // A null array gives an empty list instead of failing.
        return data == null ? 0 : data.length();
    }

    @Override
    public Object getItem(int position) {

        return data.opt(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // The holder is made once per inflated row and stored in its tag, so recycled rows skip
        // the findViewById lookups.
        if(convertView == null){
            hodler = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            hodler.iv_choose = (ImageView)convertView.findViewById(R.id.iv_choose);
            hodler.tv_msg = (TextView)convertView.findViewById(R.id.tv_msg);
            hodler.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
            hodler.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler)convertView.getTag();
        }
        
        // optJSONObject gives null for an entry that is not an object; then only the icon
        // visibility below is applied to the row.
        JSONObject item = data.optJSONObject(position);
        if(isEdit){
            hodler.iv_choose.setVisibility(View.VISIBLE);
        } else {
            hodler.iv_choose.setVisibility(View.GONE);
        }
        
        if(item != null){
            setMessageTitle(hodler.tv_title,item.optString("title"));
            setMsg(hodler.tv_msg,item.optString("content"));
            setTime(hodler.tv_time,item.optString("time"));
            
            String msgId = item.optString("msgId");
            int isRead = item.optInt("isRead");//是否已读
            //显示选中状态
            if(myMsgSelectIdList != null && myMsgSelectIdList.contains(msgId)){
                hodler.iv_choose.setBackground(context.getResources().getDrawable(R.drawable.wdxx_bianji_select));
            } else {
                hodler.iv_choose.setBackground(context.getResources().getDrawable(R.drawable.wdxx_bianji_normal));
            }
            
            setIsReadState(isRead, msgId, hodler.tv_msg, hodler.tv_title);
        }
        
        return convertView;
    }

    /**
     * 设置已读未读状态
     */
    private void setIsReadState(int isRead, String msgId, TextView tv_msg, TextView tv_title) {
        // A message counts as read if the server sends 1 or its id is in the local read list, so
        // marking it read locally needs no change to the JSON. Unread (2) gets the normal body and
        // title colours.
        if(isRead == 1 || (isReadList != null && isReadList.contains(msgId))){
            tv_msg.setTextColor(context.getResources().getColor(R.color.light_gray));
            tv_title.setTextColor(context.getResources().getColor(R.color.light_gray));
        } else if (isRead == 2){
            tv_msg.setTextColor(context.getResources().getColor(R.color.gray2));
            tv_title.setTextColor(context.getResources().getColor(R.color.title));
        }
    }
    /**
     * 设置时间
     */
    private void setTime(TextView tv_time, String time) {
        if(!TextUtils.isEmpty(time)){
            tv_time.setText(time);
        }
    }
    /**
     * 设置显示消息内容
     */
    private void setMsg(TextView tv_msg, String content) {
        if(!TextUtils.isEmpty(content)){
            tv_msg.setText(content);
        }
    }

    /**
     * 设置消息标题
     */
    private void setMessageTitle(TextView tv_title, String tritle) {
        if(!TextUtils.isEmpty(tritle)){
            tv_title.setText(tritle);
        }
    }

    static class ViewHodler{
        ImageView iv_choose;
        TextView tv_msg;
        TextView tv_title;
        TextView tv_time;
    }
}
