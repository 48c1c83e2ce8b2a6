/*
 * Holds one media packet as it passes through PacketQueue: its timing, type, key-frame flag,
 * picture size, orientation settings and raw bytes. The code here only stores values; PacketQueue
 * and its callers give them meaning.
 */
package com.elraro.sdk.v;

public class DataPacket {
    private long timeStamp;
    /**
     * ClearAudioData compares this with ConstValue.AUDIO_DATA to find audio packets.
     */
    private int nDataType;
    private int nSizeFlag;
    private int nFomart;
    /**
     * PacketQueue treats 1 as a key frame when gating inserts and counting key frames; any other
     * value is a plain frame.
     */
    private int nKeyFrameFlag;
    private int nFrameRate;
    private int nWidth = 0;
    private int nHeight = 0;
    private long lVideotime = 0;
    private int nDragFalg = 0;
    private int nInitAudioTs;
    private int nFlipUV;
    private int nFlipUpDown;
    private int nRotate;
    private long lAudioEncodeInfo;
    private double dMalv;
    /**
     * Kept separately from dataBuff, so the usable length can be smaller than the array.
     */
    private int nBuffLen = 0;
    private byte[] dataBuff = null;

    public int getnInitAudioTs() {
        return this.nInitAudioTs;
    }

    public void setnInitAudioTs(int nInitAudioTs) {
        this.nInitAudioTs = nInitAudioTs;
    }

    public int getnFlipUV() {
        return this.nFlipUV;
    }

    public void setnFlipUV(int nFlipUV) {
        this.nFlipUV = nFlipUV;
    }

    public int getnFlipUpDown() {
        return this.nFlipUpDown;
    }

    public void setnFlipUpDown(int nFlipUpDown) {
        this.nFlipUpDown = nFlipUpDown;
    }

    public int getnRotate() {
        return this.nRotate;
    }

    public void setnRotate(int nRotate) {
        this.nRotate = nRotate;
    }

    public long getAudioEncodeInfo() {
        return this.lAudioEncodeInfo;
    }

    public void setAudioEncodeInfo(long lAudioEncodeInfo) {
        this.lAudioEncodeInfo = lAudioEncodeInfo;
    }

    public double getDMalv() {
        return this.dMalv;
    }

    public void setDMalv(double dMalv) {
        this.dMalv = dMalv;
    }

    public long getlVideotime() {
        return this.lVideotime;
    }

    public void setlVideotime(long lVideotime) {
        this.lVideotime = lVideotime;
    }

    public int getnDragFalg() {
        return this.nDragFalg;
    }

    public void setnDragFalg(int nDragFalg) {
        this.nDragFalg = nDragFalg;
    }

    public int getFrameRate() {
        return this.nFrameRate;
    }

    public void setFrameRate(int nFrameRate) {
        this.nFrameRate = nFrameRate;
    }

    public int getnBuffLen() {
        return this.nBuffLen;
    }

    public void setnBuffLen(int nBuffLen) {
        this.nBuffLen = nBuffLen;
    }

    /**
     * Returns the stored array itself, so callers that change it change this packet.
     */
    public byte[] getDataBuff() {
        return this.dataBuff;
    }

    /**
     * Stores the given reference without copying; nBuffLen is not updated from it.
     */
    public void setDataBuff(byte[] dataBuff) {
        this.dataBuff = dataBuff;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getnFomart() {
        return this.nFomart;
    }

    public void setnFomart(int nFomart) {
        this.nFomart = nFomart;
    }

    public int getnDataType() {
        return this.nDataType;
    }

    public void setnDataType(int nDataType) {
        this.nDataType = nDataType;
    }

    public int getnSizeFlag() {
        return this.nSizeFlag;
    }

    public void setnSizeFlag(int nSizeFlag) {
        this.nSizeFlag = nSizeFlag;
    }

    public int getnKeyFrameFlag() {
        return this.nKeyFrameFlag;
    }

    public void setnKeyFrameFlag(int nKeyFrameFlag) {
        this.nKeyFrameFlag = nKeyFrameFlag;
    }

    public int getnWidth() {
        return this.nWidth;
    }

    public void setnWidth(int nWidth) {
        this.nWidth = nWidth;
    }

    public int getnHeight() {
        return this.nHeight;
    }

    public void setnHeight(int nHeight) {
        this.nHeight = nHeight;
    }

    /**
     * Fields not given initial values start at Java's defaults, so a new packet has a key-frame
     * flag of 0.
     */
    public DataPacket() {
    }
}
