// Stand-in for the Qiniu upload SDK, under the obfuscated name the app calls (com.h.a.c.d = Etag): the Qiniu
// content hash. Data is cut into 4 MB blocks and SHA-1 hashed; one block gives 0x16 + its SHA-1, more blocks give
// 0x96 + SHA-1 of the blocks' SHA-1s; the result is URL-safe Base64.
package com.h.a.c;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class d {
    private static final int BLOCK = 4 * 1024 * 1024;

    public static String a(byte[] data) {
        try {
            return hash(new ByteArrayInputStream(data), data.length);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String a(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return hash(in, file.length());
        } finally {
            in.close();
        }
    }

    private static String hash(InputStream in, long length) throws IOException {
        MessageDigest sha1;
        try {
            sha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        int blocks = (int) ((length + BLOCK - 1) / BLOCK);
        byte[] buffer = new byte[64 * 1024];
        byte[][] digests = new byte[Math.max(blocks, 1)][];
        for (int i = 0; i < digests.length; i++) {
            long left = Math.min(BLOCK, length - (long) i * BLOCK);
            sha1.reset();
            while (left > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) {
                    throw new IOException("file shorter than its length");
                }
                sha1.update(buffer, 0, n);
                left -= n;
            }
            digests[i] = sha1.digest();
        }
        byte[] result = new byte[21];
        if (digests.length == 1) {
            result[0] = 0x16;
            System.arraycopy(digests[0], 0, result, 1, 20);
        } else {
            sha1.reset();
            for (byte[] digest : digests) {
                sha1.update(digest);
            }
            result[0] = (byte) 0x96;
            System.arraycopy(sha1.digest(), 0, result, 1, 20);
        }
        return Base64.encodeToString(result, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
