/*
 * Three getters only; each implementer decides which of its own fields answers them, and no
 * parsing happens here.
 */
package com.elraro.entity.response;

/**
 * An upload token reply as the recipe picture upload reads it: result code, token and the
 * download host the uploaded files are served from. The token reply (dto.KeyValue) is one.
 */
public interface QiniuTokenResponse {
    String getReturnCode();

    String getToken();

    String getDownloadUrl();
}
