// Stand-in for the Qiniu upload SDK, under the obfuscated name the app calls (com.h.a.b.w = UploadOptions):
// extra form fields ("x:" variables), mime type, crc check flag, progress handler and cancellation signal.
package com.h.a.b;

import java.util.HashMap;
import java.util.Map;

public final class w {
    final Map<String, String> params;
    final String mimeType;
    final boolean checkCrc;
    final p progressHandler;
    final n cancellationSignal;

    public w(Map<String, String> params, String mimeType, boolean checkCrc, p progressHandler, n cancellationSignal) {
        // Params are kept whole here, whereas Qiniu's UploadOptions keeps only non-empty "x:"
        // entries.
        this.params = params == null ? new HashMap<String, String>() : params;
        this.mimeType = mimeType == null || mimeType.length() == 0 ? "application/octet-stream" : mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
