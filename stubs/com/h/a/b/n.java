// Stand-in for the Qiniu upload SDK, under the obfuscated name the app calls (com.h.a.b.n = UpCancellationSignal):
// asked while sending whether to stop.
package com.h.a.b;

public interface n {
    boolean a();
}
