/*
 * Starts the Python server script as a child process on a free local port and caches its base URL
 * in a static field, so every caller in the JVM shares one process, which a shutdown hook
 * destroys.
 */
package com.renvofen.seebaby;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

/** Runs the school server stand-in (stubs/server/server.py) on a free port of 127.0.0.1. */
public class SchoolServer {
    private static String url;

    /** The server's address, started once per JVM and stopped with it. */
    public static synchronized String url() throws Exception {
        if (url != null)
            return url;
        int port;
        // Binding port 0 lets the OS choose a free port; the socket is closed before the script
        // binds that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        final Process process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "" + port)
                .redirectErrorStream(true).redirectOutput(new File("target/school-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Up to 100 connect attempts 100 ms apart, about ten seconds in all, before giving up.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return url = "http://127.0.0.1:" + port + "/";
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the school server did not start: see target/school-server.log");
    }
}
