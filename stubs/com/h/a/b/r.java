// Stand-in for the Qiniu upload SDK, under the obfuscated name the app calls (com.h.a.b.r = UploadManager).
// put (here a) sends the file or bytes off the calling thread as ONE multipart/form-data HTTP POST to the app's
// server stand-in, at <http_addr>/upload, where <http_addr> is the "http_addr" preference of the
// "szyGardener" preferences (else the system property "seebaby.http_addr"). Form fields, in this order:
//   token  = the upload token (third argument)
//   key    = the key (second argument), only when it is not null
//   <name> = each UploadOptions parameter (Qiniu "x:..." variables)
//   crc32  = the file's CRC32 in decimal, only when the options ask for a crc check
//   file   = the content, filename = the file's name (or "blob" for bytes), Content-Type = the options' mime type
// The server answers 200 with JSON {"hash": <Qiniu etag of the content, com.h.a.c.d>, "key": <key or hash>}
// (the app builds the file's URL as "http://<domain>/<hash>"), or an error status with {"error": "..."}.
// The completion handler runs on the main thread, as with the real SDK.
package com.h.a.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

public final class r {
    public static final int NETWORK_ERROR = -1;
    public static final int CANCELLED = -2;
    public static final int INVALID_FILE = -3;
    public static final int INVALID_TOKEN = -4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void a(final File file, final String key, final String token, final o handler, final w options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (file == null || !file.isFile()) {
                    complete(handler, key, new com.h.a.a.p(INVALID_FILE, "file not found"), null);
                    return;
                }
                try {
                    upload(new FileInputStream(file), file.length(), crc(file), file.getName(), key, token, handler, options);
                } catch (IOException e) {
                    complete(handler, key, new com.h.a.a.p(INVALID_FILE, e.toString()), null);
                }
            }
        }, "upload").start();
    }

    public void a(final byte[] data, final String key, final String token, final o handler, final w options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (data == null || data.length == 0) {
                    complete(handler, key, new com.h.a.a.p(INVALID_FILE, "no data"), null);
                    return;
                }
                CRC32 crc = new CRC32();
                crc.update(data);
                upload(new ByteArrayInputStream(data), data.length, crc.getValue(), "blob", key, token, handler, options);
            }
        }, "upload").start();
    }

    private void upload(InputStream content, long length, long crc, String fileName, String key, String token,
                        o handler, w options) {
        w opts = options != null ? options : new w(null, null, false, null, null);
        if (token == null || token.length() == 0) {
            close(content);
            complete(handler, key, new com.h.a.a.p(INVALID_TOKEN, "no upload token"), null);
            return;
        }
        String base = serverAddress();
        if (base == null || base.length() == 0) {
            close(content);
            complete(handler, key, new com.h.a.a.p(NETWORK_ERROR, "no server address (http_addr)"), null);
            return;
        }
        String boundary = "----upload" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection connection = null;
        try {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            field(head, boundary, "token", token);
            if (key != null) {
                field(head, boundary, "key", key);
            }
            for (Map.Entry<String, String> param : opts.params.entrySet()) {
                field(head, boundary, param.getKey(), param.getValue());
            }
            if (opts.checkCrc) {
                field(head, boundary, "crc32", Long.toString(crc));
            }
            head.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + fileName + "\"\r\nContent-Type: " + opts.mimeType + "\r\n\r\n").getBytes("UTF-8"));
            byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");

            connection = (HttpURLConnection) new URL(trimSlash(base) + "/upload").openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setFixedLengthStreamingMode(head.size() + length + tail.length);
            OutputStream out = connection.getOutputStream();
            out.write(head.toByteArray());
            byte[] buffer = new byte[32 * 1024];
            long sent = 0;
            int n;
            while ((n = content.read(buffer)) > 0) {
                if (opts.cancellationSignal != null && opts.cancellationSignal.a()) {
                    connection.disconnect();
                    complete(handler, key, new com.h.a.a.p(CANCELLED, "cancelled by user"), null);
                    return;
                }
                out.write(buffer, 0, n);
                sent += n;
                if (opts.progressHandler != null) {
                    progress(opts.progressHandler, key, length == 0 ? 1.0 : (double) sent / length);
                }
            }
            out.write(tail);
            out.close();

            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            JSONObject response = null;
            try {
                response = body.length() == 0 ? null : new JSONObject(body);
            } catch (Exception e) {
                response = null;
            }
            String error = null;
            if (status != 200) {
                error = response != null ? response.optString("error", "HTTP " + status) : "HTTP " + status;
            } else if (response == null) {
                error = "unreadable answer: " + body;
            }
            complete(handler, key, new com.h.a.a.p(status, error), response);
        } catch (IOException e) {
            complete(handler, key, new com.h.a.a.p(NETWORK_ERROR, e.toString()), null);
        } finally {
            close(content);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The app's server address: the "http_addr" preference, else the "seebaby.http_addr" system property. */
    static String serverAddress() {
        try {
            Context context = android.app.ActivityThread.currentApplication();
            if (context != null) {
                SharedPreferences prefs = context.getSharedPreferences("szyGardener", Context.MODE_PRIVATE);
                String address = prefs.getString("http_addr", "");
                if (address.length() > 0) {
                    return address;
                }
            }
        } catch (Throwable e) {
            // no running application
        }
        return System.getProperty("seebaby.http_addr");
    }

    private static String trimSlash(String base) {
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    private static void field(ByteArrayOutputStream out, String boundary, String name, String value) throws IOException {
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                + (value == null ? "" : value) + "\r\n").getBytes("UTF-8"));
    }

    private static long crc(File file) throws IOException {
        CRC32 crc = new CRC32();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[32 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                crc.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return crc.getValue();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static void close(InputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            // nothing to do
        }
    }

    private void progress(final p progressHandler, final String key, final double percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressHandler.a(key, percent);
            }
        });
    }

    private void complete(final o handler, final String key, final com.h.a.a.p info, final JSONObject response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.a(key, info, response);
            }
        });
    }
}
