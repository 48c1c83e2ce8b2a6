/*
 * Logs in for interface 1058 by posting the account, password and isParent flag to /user/login,
 * then maps the server's result code onto a local callback code. Debug mode returns a mock after
 * one second, before any network check. The parsed MessageInfo goes straight to the listener
 * without handleResponse, under a code chosen from its result code. An empty reply gives -30001
 * and exceptions go to handleError.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.MessageInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 登录，接口 1058
 */
class LoginTask implements Runnable {
    final ApiClient owner;
    final String account;
    final String password;
    final boolean isParent;

    LoginTask(ApiClient owner, String account, String password, boolean isParent) {
        this.owner = owner;
        this.account = account;
        this.password = password;
        this.isParent = isParent;
    }

    @Override
    public void run() {
        try {
            if (ServerConfig.debugMode) {
                Thread.sleep(1000);
                owner.listener.onResponse(1058, "-30000", MockDataFactory.createBaseResponse());
                return;
            }

            if (!owner.checkNetwork(1058)) return;

            String jsonStr = HttpUtil.post("/user/login", "1058", JsonRequestBuilder.login(account, password, isParent));

            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    // Calling equals on the string literal means a null result code does not throw
                    // and falls through to -30000. For example "100003" yields -30005, "100012"
                    // yields -30014, and any other code such as "0" yields -30000.
                    MessageInfo result = ResponseParser.parseLoginResult(new JSONObject(jsonStr));

                    // 服务器结果码映射为本地回调码
                    if ("100003".equals(result.getResultCode())) {
                        owner.listener.onResponse(1058, "-30005", result);
                    } else if ("100012".equals(result.getResultCode())) {
                        owner.listener.onResponse(1058, "-30014", result);
                    } else {
                        owner.listener.onResponse(1058, "-30000", result);
                    }
                } else {
                    owner.listener.onResponse(1058, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1058);
        }
    }
}
