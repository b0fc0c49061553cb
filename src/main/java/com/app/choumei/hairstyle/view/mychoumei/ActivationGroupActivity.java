/*
 * A screen where the user enters a group activation code and submits it. The complete button is
 * enabled only while the field has text. Submitting sends the user id and the code to the user
 * host. The reply comes back through onSucceed or onErrorResult, matched by the session string
 * "activationGroupUser". On success the returned group fields are saved and the success page opens
 * with the company URL. On error the server's message is shown under the field.
 */
package com.app.choumei.hairstyle.view.mychoumei;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;
import cn.com.cylevel.model.bean.MyBean;

import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.UrlConst;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.app.choumei.hairstyle.util.DialogUtils;
import com.app.choumei.hairstyle.util.GroupPreference;
import com.app.choumei.hairstyle.view.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活集团页面
 */
public class ActivationGroupActivity extends BaseActivity {

    //标题返回按钮
    private RelativeLayout layout_title_back;
    //删除按钮
    private ImageView iv_detele;
    //集团激活码
    private EditText et_group_code;
    //错误信息提示文本
    private TextView tv_input_erro_msg;
    //完成
    private Button btn_complete;

    @Override
    protected View getTopView() {
        // Inflates the shared title layout and routes the back button to this activity's onClick.
        View titleView = getLayoutInflater().inflate(R.layout.view_title,
                null);
        initTitleView(titleView);
        return titleView;
    }

    /**
     * 标题视图
     *
     * @param titleView 标题视图
     */
    private void initTitleView(View titleView) {
        layout_title_back = (RelativeLayout) titleView.findViewById(R.id.layout_title_back);
        layout_title_back.setOnClickListener(this);
        TextView tv_title = (TextView) titleView.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.group_title));
    }

    @Override
    protected View getCenterView() {
        // Inflates the form and wires its delete icon, input field and button.
        View centerView = getLayoutInflater().inflate(R.layout.activity_activation_group,
                null);
        initCenterView(centerView);
        return centerView;
    }

    /**
     * 内容视图
     *
     * @param centerView 内容视图
     */
    private void initCenterView(View centerView) {
        iv_detele = (ImageView) centerView.findViewById(R.id.iv_detele);
        iv_detele.setOnClickListener(this);
        et_group_code = (EditText) centerView.findViewById(R.id.et_group_code);
        tv_input_erro_msg = (TextView) centerView.findViewById(R.id.tv_input_erro_msg);

        btn_complete = (Button) centerView.findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(this);
        // The field starts empty, so the button starts disabled; the watcher below keeps the two
        // in step.
        btn_complete.setEnabled(false);

        et_group_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty only checks for null or zero length, so even a single space
                // enables the button. Emptying the field hides the delete icon with INVISIBLE,
                // which keeps its layout space.
                String input = s.toString();
                if (!TextUtils.isEmpty(input)) {
                    iv_detele.setVisibility(View.VISIBLE);
                    btn_complete.setEnabled(true);
                } else {
                    iv_detele.setVisibility(View.INVISIBLE);
                    btn_complete.setEnabled(false);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the cases here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_title_back:
                PageManage.goBack();
                break;
            case R.id.iv_detele:
                // Setting empty text fires the watcher, which disables the button and hides the
                // icon.
                et_group_code.setText("");
                break;
            case R.id.btn_complete:
                requestActivationGroup(true);
                break;
            default:
                break;

        }
    }

    /**
     * 激活集团
     */
    private void requestActivationGroup(boolean isShowLoading) {
        // A JSONException is only printed, and the request is still sent with whichever keys were
        // added. The "_@isShowLoading" entry is put into the request's parameter map. The session
        // string passed to startBusiness is the one the callbacks compare against.
        RequestEntity request = new RequestEntity(EBusinessType.Index, this);
        request.setHost(UrlConst.USER);
        JSONObject param = new JSONObject();
        try {
            param.put("userId", LocalBusiness.getInstance().getUserId(this));
            param.put("code", et_group_code.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setRequest("activationGroup", "User", param);
        MyBean requestParam = request.getRequestParam();
        requestParam.put("_@isShowLoading", isShowLoading);
        PortBusiness.getInstance().startBusiness(request, "activationGroupUser");
    }

    @Override
    public void onSucceed(EBusinessType businessType, boolean isCache, JSONObject response, Object session) {
        super.onSucceed(businessType, isCache, response, session);
        // The loading dialog is closed for every result, but only the activation session is
        // handled further.
        DialogUtils.getInstance().closeLoading();
        if (session.equals("activationGroupUser")) {
            setActivationGroupData(response);
        }
    }

    /**
     * 解析响应数据
     */
    private void setActivationGroupData(JSONObject response) {
        // optString gives an empty string for a missing key, so the saved group fields are never
        // null. If "data" exists but "main" does not, nothing is saved and companyUrl stays null,
        // yet the success page still opens. If the response or "data" is null, nothing happens.
        String companyUrl = null;
        if (response != null) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                JSONObject main = data.optJSONObject("main");
                if (main != null) {
                    GroupPreference.saveGroup(ActivationGroupActivity.this, main.optString("companyId"), main.optString("companyIcon"), main.optString("code"),
                            main.optString("companyName"), main.optString("status"), main.optString("companyUrl"));
                    companyUrl = main.optString("companyUrl");
                }
                Intent intent = new Intent();
                intent.putExtra("companyUrl", companyUrl);
                PageManage.toPageKeepOldPageState(PageDataKey.activationGroupSuccessd, intent);
            }

        }
    }

    @Override
    public void onErrorResult(EBusinessType businessType, String errorCode, String errorInfo, Object session) {
        super.onErrorResult(businessType, errorCode, errorInfo, session);
        DialogUtils.getInstance().closeLoading();
        // Shows the server's error text under the field, then passes the code and text to
        // setErrorCodeFilter.
        if (session.equals("activationGroupUser")) {
            tv_input_erro_msg.setText(errorInfo);
            tv_input_erro_msg.setVisibility(View.VISIBLE);
            LocalBusiness.getInstance().setErrorCodeFilter(this, errorCode, errorInfo);
        }
    }
}
