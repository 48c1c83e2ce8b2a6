/*
 * Tears down a session away from the caller's thread. It asks the HTTP service to close the camera
 * when an authorize id is known, waits briefly for ConnectThread to set mBoolStoped, then closes
 * the data server connection and drops both references.
 */
package com.elraro.sdk.v;

import android.text.TextUtils;
import android.util.Log;

import com.elraro.sdk.m.HttpService;

 class StopRecvThread extends Thread {
    final RecvData recvData;

    StopRecvThread(RecvData recvData) {
         super();
         this.recvData = recvData;
     }
    @Override
    public void run() {
        try {
            if (!(recvData.mRetCamera == null || TextUtils.isEmpty(recvData.mRetCamera.getVideoauthorizeid()))) {
                HttpService.closeCamera(recvData.mStrHttpAddr, recvData.mRetCamera.getVideoauthorizeid(), recvData.mStrSessionid);
            }
            // Wait up to about a second for the connect thread to finish
            int i = 0;
            // Ten sleeps of 100 ms take i to 10, which passes the check and ends the wait; an
            // interrupted sleep does not advance i.
            while (!recvData.mBoolStoped) {
                try {
                    Thread.sleep(100);
                    i++;
                    if (i > 9) {
                        break;
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
            Log.i("1238", "success stop recv.");
            recvData.mConnectThread = null;
            if (recvData.mConnect2DataServer != null) {
                // Passing true here differs from the close(false) calls in ConnectThread, which
                // reconnects afterward.
                recvData.mConnect2DataServer.close(true);
                recvData.mConnect2DataServer = null;
            }
            super.run();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
