package com.common.net;

import com.api.request.HttpUtil;

/**
 * The API server address under the name the camera pages use: ApiConfig.baseUrl is
 * HttpUtil.baseUrl, the address every request goes to.
 */
public class ApiConfig extends HttpUtil {
}
