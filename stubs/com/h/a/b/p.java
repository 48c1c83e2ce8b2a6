// Stand-in for the Qiniu upload SDK, under the obfuscated name the app calls (com.h.a.b.p = UpProgressHandler):
// told the share of the file sent so far (0..1).
package com.h.a.b;

public interface p {
    void a(String key, double percent);
}
