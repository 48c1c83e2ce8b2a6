// Stand-in for the Qiniu upload SDK, under the obfuscated name the app calls (com.h.a.b.o = UpCompletionHandler):
// told the outcome of an upload with the server's JSON answer ({"hash":..., "key":...} on success).
package com.h.a.b;

import org.json.JSONObject;

public interface o {
    void a(String key, com.h.a.a.p info, JSONObject response);
}
