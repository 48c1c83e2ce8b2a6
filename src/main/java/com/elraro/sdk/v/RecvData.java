/*
 * Owns one camera stream session: request parameters, the Connect2DataServer that fills the video
 * and audio queues, and the flags and timestamps that ConnectThread runs on. startRecv launches
 * ConnectThread. StopRecv clears mBoolConnect and the listener, then runs StopRecvThread to tear
 * down. Listener calls hold removeListenerLock, so once StopRecv has cleared the listener no new
 * callback can start, and a callback already running finishes first.
 */
package com.elraro.sdk.v;

public class RecvData implements Connect2DataServer.OnRecvdataListener, Connect2DataServer.OnErrorListener {
    /**
     * State codes passed to DataServerListener.onState.
     */
    public static final int DSERVER_STATE_AUTH_FAILED = 1509241;
    public static final int DSERVER_STATE_CONNECT_FAILED = 1409121;
    public static final int DSERVER_STATE_CONNECT_START = 1409120;
    public static final int DSERVER_STATE_GET_AUTHCODE = 1509240;
    public static final int DSERVER_STATE_LOGIN_FAILED = 1409123;
    public static final int DSERVER_STATE_LOGIN_START = 1409122;
    public static final int DSERVER_STATE_VIDEO_RECVING = 1409124;
    public static final int DSERVER_STATE_VIDEO_RECV_FAILED = 1409125;
    long lEndtime;
    long lStarttime;
    ConnectThread mConnectThread;
    Connect2DataServer mConnect2DataServer;
    boolean mBoolConnect = true;
    boolean mBoolPause = false;
    /**
     * False while ConnectThread is running; StopRecvThread waits on it.
     */
    boolean mBoolStoped = true;
    private String mStrAuth = "";
    private DataServerListener mServerListener = null;
    private Object removeListenerLock = new Object();
    RetCamera mRetCamera;
    String mStrHttpAddr;
    String mStrRecordid;
    String mStrSessionid;
    String mStrSxtID = "";
    boolean bServerPlayback = false;
    /**
     * Time of the last video packet, or 0 if none has arrived since ConnectThread started.
     */
    long lRecvdataTime = 0;
    /**
     * For this field and the next, 0 means reset, 1 means the last attempt succeeded, and a larger
     * value is when failures began.
     */
    long lConnectServerFailedTime = 0;
    long lLoginServerFailedTime = 0;


    public RecvData(String strHttpAddr, String strSessionid, String strRecordid, PacketQueue videoQueue,
            PacketQueue audioQueue, String strSxtID, String strAuth) {
        this.mStrHttpAddr = strHttpAddr;
        this.mStrSessionid = strSessionid;
        this.mStrRecordid = strRecordid;
        this.mStrSxtID = strSxtID;
        this.mStrAuth = strAuth;
        this.mConnect2DataServer = new Connect2DataServer(videoQueue, audioQueue, this);
        this.mConnect2DataServer.setOnlistener(this);
    }

    public void setOnListener(DataServerListener listener) {
        synchronized (this.removeListenerLock) {
            this.mServerListener = listener;
        }
    }

    /**
     * Each listener call also passes mStrAuth back, so the receiver can tell which session it came
     * from.
     */
    void doNoticeState(int state) {
        synchronized (this.removeListenerLock) {
            if (this.mServerListener != null) {
                this.mServerListener.onState(state, this.mStrAuth);
            }
        }
    }

    void doNoticeError(int errorCode, String errorInfo) {
        synchronized (this.removeListenerLock) {
            if (this.mServerListener != null) {
                this.mServerListener.onErrorInfo(errorCode, errorInfo, this.mStrAuth);
            }
        }
    }

    /**
     * Returns false without sending when disconnected. ncmd 1 sends the in-talk message; any other
     * value sends the out-talk message.
     */
    public boolean sendTalkCmd(int ncmd) {
        if (!this.mConnect2DataServer.isConnect()) {
            return false;
        }
        if (ncmd == 1) {
            this.mConnect2DataServer.sendData(BuildMessage.getInstance().BuildInTalkMsg());
        } else {
            this.mConnect2DataServer.sendData(BuildMessage.getInstance().BuildOutTalkMsg());
        }
        return true;
    }

    /**
     * Dropped without notice when there is no live connection.
     */
    public void SendPTZCommand(int ptzID, int ptzIndex, int ptzControl) {
        if (this.mConnect2DataServer != null && this.mConnect2DataServer.isConnect()) {
            this.mConnect2DataServer.sendData(
                    BuildMessage.getInstance().BuildPTZMsg(ptzID, ptzIndex, ptzControl));
        }
    }

    public void StopRecv() {
        this.mBoolConnect = false;
        synchronized (this.removeListenerLock) {
            this.mServerListener = null;
        }
        new StopRecvThread(this).start();
    }

    /**
     * Switches later logins to playback requests over this range; ConnectThread reads it on each
     * login.
     */
    public void setPbinfo(long startTime, long endTime) {
        this.bServerPlayback = true;
        this.lStarttime = startTime;
        this.lEndtime = endTime;
    }

    public void startRecv() {
        this.mBoolConnect = true;
        this.mConnectThread = new ConnectThread(this);
        this.mConnectThread.start();
    }

    /**
     * ConnectThread checks this every 200 ms while paused.
     */
    public void changeRecvState() {
        this.mBoolPause = !this.mBoolPause;
    }

    @Override
    public void onRecvdata(int ntype) {
        if (ntype == ConstValue.VIDEO_DATA) {
            this.lRecvdataTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onErrorInfo(int errorType, String code) {
        doNoticeError(errorType, code);
    }

    void doNoticeAuthError(String oriCode, String message) {
        synchronized (this.removeListenerLock) {
            if (this.mServerListener != null) {
                this.mServerListener.onAuthError(oriCode, message, this.mStrAuth);
            }
        }
    }

    public interface DataServerListener {
        void onState(int state, String strAuth);

        void onErrorInfo(int errorCode, String errorInfo, String strAuth);

        void onAuthError(String oriCode, String message, String strAuth);
    }
}
