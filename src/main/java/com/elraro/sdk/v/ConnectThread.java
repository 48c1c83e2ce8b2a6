/*
 * Runs one streaming session for a RecvData on its own thread. It first fetches camera session
 * details over HTTP, then keeps connecting and logging in to the data server while mBoolConnect is
 * set, and reports progress and errors through RecvData's listener. RecvData carries all shared
 * state. Each failure timestamp is 0 when reset, 1 after a success, and otherwise the millisecond
 * time the failures began. lRecvdataTime is updated when video arrives. mBoolStoped is false while
 * this thread works, and StopRecvThread polls it to know when the loop has ended.
 */
package com.elraro.sdk.v;

import android.util.Log;

import com.elraro.sdk.m.HttpService;

 class ConnectThread extends Thread {
     /**
      * Session whose fields this thread reads and writes; RecvData.StopRecv clears its
      * mBoolConnect from another thread, which ends the loop in run.
      */
     final RecvData recvData;

    ConnectThread(RecvData recvData) {
         super();
         this.recvData = recvData;
     }
    /**
     * Connects if needed, then sends a live login or a playback request and returns the server's
     * reply, or null on any failure after recording when that kind of failure began.
     */
    private MediaServerBack loginDataServer() {
        boolean bConnected = false;
        try {
            // When already connected, or when stopping, the connect step is skipped and the code
            // goes straight to login.
            if (recvData.mBoolConnect && !recvData.mConnect2DataServer.isConnect()) {
                recvData.doNoticeState(RecvData.DSERVER_STATE_CONNECT_START);
                // A non-numeric port makes parseInt throw; the catch below counts that as a
                // connect failure because bConnected is still false.
                if (!recvData.mConnect2DataServer.connect2Server(recvData.mRetCamera.getRemoteip(),
                        Integer.parseInt(recvData.mRetCamera.getRemoteport()))) {
                    // Remember when the failures began; 1 marks a successful connect
                    if (recvData.lConnectServerFailedTime <= 1) {
                        recvData.lConnectServerFailedTime = System.currentTimeMillis();
                    }
                    recvData.doNoticeState(RecvData.DSERVER_STATE_CONNECT_FAILED);
                    Thread.sleep(400);
                    return null;
                }
            }
            // Reaching this point means the connect succeeded or was skipped, so the
            // connect-failure window is closed.
            recvData.lConnectServerFailedTime = 1;
            bConnected = true;
            recvData.doNoticeState(RecvData.DSERVER_STATE_LOGIN_START);
            MediaServerBack mediaBack;
            if (!recvData.bServerPlayback) {
                mediaBack = recvData.mConnect2DataServer.sendLoginAndWaitRecv(
                        BuildMessage.getInstance().BuildLoginMsg2(recvData.mRetCamera.getUpstreamid(), recvData.mRetCamera.getVideoauthorizeid()),
                        3L);
            } else {
                // Resumes playback from the server's reported time when it lies strictly inside
                // the range. Example: start 1000, end 5000 and reported 3000 gives start 3000; a
                // reported 6000 leaves start at 1000.
                if (recvData.mConnect2DataServer.getPBVideoTime() > recvData.lStarttime
                        && recvData.mConnect2DataServer.getPBVideoTime() < recvData.lEndtime) {
                    recvData.lStarttime = recvData.mConnect2DataServer.getPBVideoTime();
                }
                mediaBack = recvData.mConnect2DataServer.sendLoginAndWaitRecv(
                        BuildMessage.getInstance().BuildPlaybackMsg((byte) 2, recvData.lStarttime, recvData.lEndtime, recvData.mStrSxtID),
                        3L);
            }
            // A null reply starts the login-failure window, and the socket is closed so the next
            // loop pass in run reconnects from scratch.
            if (mediaBack == null) {
                Log.i("1238", "登录转发失败:" + recvData.mRetCamera.getRemoteip() + "/" + recvData.mRetCamera.getRemoteport());
                if (recvData.lLoginServerFailedTime <= 1) {
                    recvData.lLoginServerFailedTime = System.currentTimeMillis();
                }
                recvData.doNoticeState(RecvData.DSERVER_STATE_LOGIN_FAILED);
                Thread.sleep(1000);
                recvData.mConnect2DataServer.close(false);
            } else {
                recvData.lLoginServerFailedTime = 1;
                return mediaBack;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // bConnected tells whether the exception came before or after the connect, which
            // decides which failure window starts.
            if (!bConnected && recvData.lConnectServerFailedTime <= 1) {
                recvData.lConnectServerFailedTime = System.currentTimeMillis();
            } else if (bConnected && recvData.lLoginServerFailedTime <= 1) {
                recvData.lLoginServerFailedTime = System.currentTimeMillis();
            }
        }
        return null;
    }

    @Override
    public void run() {
        // Stays false until every normal exit below sets it back to true.
        recvData.mBoolStoped = false;
        recvData.doNoticeState(RecvData.DSERVER_STATE_GET_AUTHCODE);
        recvData.mRetCamera = HttpService.getRetCamera(recvData.mStrHttpAddr, recvData.mStrSxtID, recvData.mStrRecordid, recvData.mStrSessionid);
        // A null reply and return code "10000" both enter here; any other code is reported as an
        // auth error without connecting.
        if (recvData.mRetCamera == null || "10000".equals(recvData.mRetCamera.getReturncode())) {
            if (recvData.mRetCamera != null) {
                recvData.lRecvdataTime = 0;
                recvData.lConnectServerFailedTime = 0;
                recvData.lLoginServerFailedTime = 0;
                // Measured once, so the 20-second limit below counts from loop start and does not
                // restart on reconnects.
                long lConnectTime = System.currentTimeMillis();
                while (recvData.mBoolConnect) {
                    try {
                        // While paused the loop only polls; changeRecvState flips the flag.
                        if (recvData.mBoolPause) {
                            Thread.sleep(200);
                        } else {
                            // Both timestamps equal 1 only after a successful connect and login.
                            if (recvData.lConnectServerFailedTime == 1 && recvData.lLoginServerFailedTime == 1) {
                                // Video was flowing but stopped for at least 10 s. Resetting
                                // lRecvdataTime to now repeats this notice about every 10 s
                                // instead of on each pass.
                                if (recvData.lRecvdataTime != 0 && System.currentTimeMillis() - recvData.lRecvdataTime >= 10000) {
                                    recvData.lRecvdataTime = System.currentTimeMillis();
                                    recvData.doNoticeState(RecvData.DSERVER_STATE_VIDEO_RECV_FAILED);
                                    recvData.doNoticeError(-7, "0");
                                    Thread.sleep(1000);
                                } else if (recvData.lRecvdataTime == 0 && (System.currentTimeMillis() - lConnectTime) / 1000 >= 20) {
                                    recvData.doNoticeError(-2, "0");
                                    break;
                                }
                            }
                            // Integer division means a window started at t=0 trips once 10000 ms
                            // have passed. The session only ends if no video was ever received;
                            // otherwise the timer goes to 0 and retries continue.
                            if (recvData.lConnectServerFailedTime > 1 && (System.currentTimeMillis() - recvData.lConnectServerFailedTime) / 1000 >= 10) {
                                if (recvData.lRecvdataTime == 0) {
                                    recvData.doNoticeError(-3, "0");
                                    break;
                                }
                                // Zero lets loginDataServer open a fresh 10 s window on the next
                                // failure, since it only stamps the time when the value is 1 or
                                // less.
                                recvData.lConnectServerFailedTime = 0;
                                recvData.doNoticeError(-3, "0");
                                recvData.doNoticeState(RecvData.DSERVER_STATE_CONNECT_FAILED);
                            }
                            if (recvData.lLoginServerFailedTime > 1 && (System.currentTimeMillis() - recvData.lLoginServerFailedTime) / 1000 >= 10) {
                                if (recvData.lRecvdataTime == 0) {
                                    recvData.doNoticeError(-4, "0");
                                    break;
                                }
                                recvData.doNoticeError(-4, "0");
                                recvData.lLoginServerFailedTime = 0;
                                recvData.doNoticeState(RecvData.DSERVER_STATE_LOGIN_FAILED);
                            }
                            if (!recvData.mConnect2DataServer.isConnect()) {
                                MediaServerBack curMediaServerBack = loginDataServer();
                                if (curMediaServerBack == null) {
                                    // Retries at once without the one-second sleep;
                                    // loginDataServer has usually slept already.
                                    recvData.mConnect2DataServer.close(false);
                                    continue;
                                } else if (curMediaServerBack.getnResult() <= 0) {
                                    if (curMediaServerBack.getnResult() != ConstValue.MEDIA_ERROR_BACK) {
                                        recvData.doNoticeError(curMediaServerBack.getnResult(), curMediaServerBack.getStrExtra());
                                        break;
                                    } else if ("10022".equals(curMediaServerBack.getStrCode())) {
                                        recvData.doNoticeError(-1, curMediaServerBack.getStrExtra());
                                        break;
                                    } else if ("10028".equals(curMediaServerBack.getStrCode())) {
                                        recvData.doNoticeError(-5, curMediaServerBack.getStrExtra());
                                        break;
                                    } else if ("10021".equals(curMediaServerBack.getStrCode())) {
                                        recvData.doNoticeError(-6, curMediaServerBack.getStrExtra());
                                        break;
                                    } else {
                                        // Unlisted server codes wait 2 s and retry.
                                        Thread.sleep(2000);
                                    }
                                } else {
                                    recvData.doNoticeState(RecvData.DSERVER_STATE_VIDEO_RECVING);
                                }
                            }
                            Thread.sleep(1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                recvData.mBoolStoped = true;
                super.run();
            } else {
                // A null reply means the HTTP request itself failed.
                recvData.doNoticeAuthError("-10001", "request server failed");
                recvData.doNoticeState(RecvData.DSERVER_STATE_AUTH_FAILED);
                recvData.mBoolStoped = true;
            }
        } else {
            recvData.doNoticeAuthError(recvData.mRetCamera.getReturncode(), recvData.mRetCamera.getMessage());
            recvData.doNoticeState(RecvData.DSERVER_STATE_AUTH_FAILED);
            recvData.mBoolStoped = true;
        }
    }
}
