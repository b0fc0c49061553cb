/*
 * Base for presenters that receive business callbacks on behalf of an activity view. Each
 * successful, cancelled or failed request closes the shared loading dialog, and a successful
 * response is passed on to the subclass's disposeData. setView must be called before any callback
 * arrives, because getContext returns the view itself.
 */
package com.app.choumei.hairstyle.base;

import android.content.Context;
import android.text.TextUtils;

import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.inject.IBusinessHandle;
import com.app.choumei.hairstyle.util.DialogUtils;
import com.app.choumei.hairstyle.view.BaseActivity;

import org.json.JSONObject;

public abstract class BasePresenter<E extends BaseActivity> implements IBusinessHandle {

    protected E view;

    public void setView(E view)
    {
        this.view = view;
    }

    @Override
    public Context getContext() {
        return view;
    }

    @Override
    public void onCancel(EBusinessType businessType, Object session) {
        DialogUtils.getInstance().closeLoading();
    }

    @Override
    public void onErrorResult(EBusinessType businessType, String showErrorCode, String toastError, Object session) {
        // For error codes 10689 and 10609 the loading dialog stays open, but the toast below is
        // shown for every error.
        if(!TextUtils.equals(showErrorCode, "10689")
                && !TextUtils.equals(showErrorCode, "10609"))
        {
            DialogUtils.getInstance().closeLoading();
        }
        cn.com.cylevel.util.DialogUtils.showToast(view, toastError);
    }

    @Override
    public void onSucceed(EBusinessType businessType, boolean isShareMode, JSONObject response, Object session) {
        DialogUtils.getInstance().closeLoading();
        disposeData(response,session);
    }

    public abstract void disposeData(JSONObject response, Object session);
}
