/*
 * Posts a module-status body as request 1162 to "/user/batch", parses the reply as a BaseEntity
 * and sets its subtitle from string resources by result category before handing it on. The body
 * comes from JsonRequestBuilder.buildModuleStatus; if it is empty or null, nothing is posted and
 * no callback fires. For a parsed reply, handleResponse gets an empty body string and gates the
 * listener call. An empty reply gives -30001, and any exception goes to owner.handleError with
 * 1162.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;

import org.json.JSONObject;
import com.renvofen.seebaby.R;

/**
 * 批量查询用户，根据返回码设置提示文字
 */
class BatchUserTask implements Runnable {
    final ApiClient owner;

    BatchUserTask(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1162)) {
                return;
            }

            String postBody = JsonRequestBuilder.buildModuleStatus();
            if (!TextUtils.isEmpty(postBody)) {
                String response = HttpUtil.post("/user/batch", "1162", postBody);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        final BaseEntity entity = ResponseParser.parseSmsMessage(object);
                        // Category "10000" gets the first subtitle, any other category a different
                        // one; both reach handleResponse and the listener.
                        if ("10000".equals(entity.getCategory())) {
                            entity.setSubtitle(KBBApplication.getInstance().getString(R.string.batch_setting_ok));
                            // Unlike most tasks here, handleResponse receives an empty string
                            // rather than postBody.
                            if (owner.handleResponse(1162, "", entity)) {
                                owner.listener.onResponse(1162, "-30000", entity);
                            }
                        } else {
                            entity.setSubtitle(KBBApplication.getInstance().getString(R.string.login_connect_failed));
                            if (owner.handleResponse(1162, "", entity)) {
                                owner.listener.onResponse(1162, "-30000", entity);
                            }
                        }
                    } else {
                        owner.listener.onResponse(1162, "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1162);
        }
    }
}
