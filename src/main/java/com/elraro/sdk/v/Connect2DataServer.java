/*
 * Receives raw byte buffers from a ClientMinaConnect through messageReceived, finds a
 * four-character tag in each, and either handles a command reply or turns a media frame into a
 * DataPacket on the video or audio PacketQueue. Login, forwarding and playback replies fill
 * mediaServerBack and release login_Sem, which sendLoginAndWaitRecv waits on with a timeout, so a
 * request sent through that method gets its reply back. Status, talk and playback-end messages go
 * to the OnErrorListener or to the Handler given by setHandle. Audio frames share the
 * mBoolViewAudio and mAudioInitFlag state across calls, and video and audio frames both feed one
 * receive-rate counter.
 */
package com.elraro.sdk.v;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elraro.sdk.m.ClientMinaConnect;
import com.elraro.sdk.m.IConnectListener;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself with the connection, so the connection calls messageReceived for each received
 * buffer and onClose when the link ends.
 */
public class Connect2DataServer implements IConnectListener {

	/**
	 * Called after each recognised media frame, with ConstValue.VIDEO_DATA or
	 * ConstValue.AUDIO_DATA; for video it is called even if parsing the frame threw.
	 */
	public interface OnRecvdataListener {
		/**
		 * @param nType  0 表示视频 ，1表示音频
		 */
		public void onRecvdata(int nType);
	}

	/**
	 * In MSG_VIEWMSGSTATUERET handling, status code "10021" is reported as -6, "10022" as -1 and
	 * "10028" as -5, each with the parameter string.
	 */
	public interface OnErrorListener {
		public void onErrorInfo(int nMsg, String Msgbody);
	}

	/**
	 * 登陆服务器发送登陆消息回应
	 */
	private final static byte MSG_LOGINRET = 0x02;// 登陆服务器发送登陆消息回应

	/**
	 * 用户登陆成功
	 */
	private final static int MSG_VIEWLOGINSUCCESS = 1;
	/**
	 * 用户名或密码错误
	 */
	@Deprecated
	private final static int MSG_VIEWLOGINPSWRONG = 4;
	
	/**
	 * Reply layout after the type byte: a 10-byte code string, then a 100-byte parameter string;
	 * code "10000" gives result 1, any other code gives MEDIA_ERROR_BACK.
	 */
	private final static int MSG_VIEWLOGINRET = 0x21;
	
	private final static int MSG_VIEWLOGIN_VIDEOAUTHORIZEID = 100;
	
	/**
	 * Same layout as MSG_VIEWLOGINRET, but the reply is only passed to mServerListener and does
	 * not wake a waiting request.
	 */
	private final static int MSG_VIEWMSGSTATUERET = 101;
	
	
	/**
	 * 登录服务器超时
	 */
	@Deprecated
	private final static int MSG_VIEWLOGINOVER = 5;
	
	/**
	 * Same layout; the reply is parsed and logged only.
	 */
	private final static int MSG_ERRORR_MEDIA = 0x22;

	/**
	 * Each tag is passed through Utility.reverseString before Utility.findTagIndex looks for it in
	 * a buffer.
	 */
	private final String SZYVIDEO = "VDYR";// 实时视频数据
	private final String SZYAUDIO = "AUSZ";// 实时声音数据
	private final String SZYAUDIO_EX = "AUEX";//实时扩展声音数据
	private final String YRAUIDO = "AUYR";//另一格式的实时音频数据
	private final String PBVIDEO = "PBVD";// 回放视频数据
	private final String PBAUDIO = "PBAU";// 回放声音数据
	private final String CMDSESSION = "TCMD";// 命令Session
	
	/**
	 * 放像请求命令
	 */
	private final static byte MSG_PLAYBACKASK = 0x0C;
	
	/**
	 * 回放文件播放结束命令
	 */
	private final static byte MSG_FILEOVER = 0x14;
	
	/**
	 * Audio carried inside a command message; the buffer is then searched again for the AUSZ or
	 * AUYR tag.
	 */
	private final static int MSG_AUDIODATAGSM = 0x0E;


	private PacketQueue mVideoQueue;// 视频队列
	private PacketQueue mAudioQueue;// 声音队列
	/**
	 * Created again with zero permits by every sendLoginAndWaitRecv call, and released by reply
	 * handlers and by onClose so the waiter returns early.
	 */
	private Semaphore login_Sem;
	private ClientMinaConnect connecter = null;// 链接服务器
	/**
	 * Set to null before each request and filled by the receiving thread; the waiter returns
	 * whatever it holds once woken or timed out.
	 */
	private MediaServerBack mediaServerBack = null;// 接口服务器回复
	private OnRecvdataListener onRecvdataListener;// 监听函数
	private Handler mHandle = null;
	
	
	/**
	 * True after command-session audio and after extension frames with bit 0 set, false after
	 * plain AUSZ or AUYR frames; mAudioInitFlag is armed on a switch and consumed by AddAudioData.
	 */
	private boolean mBoolViewAudio = false;
	private boolean mAudioInitFlag = false;
	

	/**
	 * 接收码率统计
	 */
	private int nTotalRecv = 0;
	/**
	 * Start of the current one-second rate window in milliseconds; dMalv holds the last computed
	 * rate in KB/s.
	 */
	private long lTimeRecv = 0L;
	private double dMalv = 0d;
	
	/**
	 * 放像帧的时间
	 */
	private long mLongPBVideoTime = 0;
	
	private OnErrorListener mServerListener = null;

	/**
	 * Any exception while creating the connection is swallowed, which leaves connecter null.
	 */
	public Connect2DataServer(PacketQueue vQueue, PacketQueue audoQueue,
			OnRecvdataListener recvdataLintener) {
		try {
			connecter = new ClientMinaConnect();
			connecter.setIConnectListener(this);
			mVideoQueue = vQueue;
			mAudioQueue = audoQueue;
			onRecvdataListener = recvdataLintener;
		} catch (Exception e) {
		}

	}

	// 增加数据 判断数据类型
	/**
	 * 视频数据
	 * 
	 */
	private void AddVideoData(byte[] buffer, int ptr, boolean isPlayBack) {
		// The header is 31 bytes for live frames and 35 for playback frames, which add a packed
		// play time at +28. The payload starts at ptr+nDataStart-3 and is followed by three
		// trailer bytes: resolution index, frame rate and key flag. Example: a live frame at ptr 0
		// with nDataLen 1000 has its payload at 28..1027 and trailer bytes at 1028, 1029 and 1030.
		int nDataStart = 0;
		if (isPlayBack)
			nDataStart = 35;
		else
			nDataStart = 31;
		long timeStamp = Utility.bytesToLong(buffer, ptr + 4, 4, true);
		int nDataLen = (int) Utility.bytesToLong(buffer, ptr + 8, 4, true);
		int nWidth = (int) Utility.bytesToLong(buffer, ptr + 12, 2, true);
		int nHeight = (int) Utility.bytesToLong(buffer, ptr + 14, 2, true);
		// Flag word bits: 0-6 drag flag, 7-10 size index, 11-15 frame rate, 16 flip up-down, 17
		// flip UV, 18-19 rotation, and bit 28, which skips the size check below. Example: 0x6380
		// gives size index 7 and frame rate 12.
		long lFlag = Utility.bytesToLong(buffer, ptr + 24, 4, true);
		int nDragFalg = (int) (lFlag & 0x7F);
		int nCiftSize = (int) ((lFlag >> 7) & 0x0F);
		int nFramerate = (int) ((lFlag >> 11) & 0x1F);
		int nFlipUpDown = (int) ((lFlag >> 16) & 0x01);
		int nFlipUV = (int) ((lFlag >> 17) & 0x01);
		int nRoate = (int) ((lFlag >> 18) & 0x03);
		int nResoluteFlag = (int) ((lFlag >> 28) & 0x01);
		int tmpFramerate = 12;
		
		// Each trailer byte is read only if it lies inside the buffer; otherwise the defaults
		// stay: resolution -1, frame rate 12, flag 0.
		byte tmpResolution = -1;
		if(ptr+nDataLen+nDataStart-3<buffer.length)
			tmpResolution = buffer[ptr+nDataLen+nDataStart-3];
		
		if(ptr+nDataLen+nDataStart-2<buffer.length){
			tmpFramerate = (int)buffer[ptr+nDataLen+nDataStart-2];
			// A trailer frame rate outside 1..30 falls back to 12.
			if(tmpFramerate<=0 || tmpFramerate > 30)
				tmpFramerate = 12;
		}
		
		int tmpFlag = 0;
		if(ptr+nDataLen+nDataStart-1<buffer.length){
			// Any trailer flag other than 1 becomes 0.
			tmpFlag = (int)buffer[ptr+nDataLen+nDataStart-1];
			if(tmpFlag==1)
				tmpFlag = 1;
			else
				tmpFlag = 0;
		}
		
		int nKeyFrame = (int) ((Utility.bytesToLong(buffer, ptr + 20, 4, true) >> 31) & 0x01);
		
		
		// Unless bit 28 is set, a header size above 1920x1080, non-positive or odd is replaced
		// from ConstValue.VSize. The trailer resolution index is tried first, then the header size
		// index; index 0 is never used, and if neither index is valid the size becomes 0x0.
		// Example: width 0 with trailer index 4 becomes 640x480.
		if (nResoluteFlag!=1 && (nWidth > 1920 || nWidth <= 0 || nHeight > 1080 || nHeight <= 0
				|| nWidth % 2 != 0 || nHeight % 2 != 0)) {
			nWidth = 0;
			nHeight = 0;
			if (tmpResolution>0 && tmpResolution < ConstValue.VSize.length) {
				nWidth = ConstValue.VSize[tmpResolution][0];
				nHeight = ConstValue.VSize[tmpResolution][1];
			}else if(nCiftSize>0 && nCiftSize < ConstValue.VSize.length){
				nWidth = ConstValue.VSize[nCiftSize][0];
				nHeight = ConstValue.VSize[nCiftSize][1];
			}
			
			if(nWidth*nHeight<=0){
				nWidth = 0;
				nHeight = 0;
			}
		}
		// The key bit (bit 31 of the word at +20) forces the key-frame flag even when the trailer
		// flag is 0.
		if(nKeyFrame==1)
			tmpFlag = 1;
		// The header frame rate wins; the trailer value is used only when the header value is
		// outside 1..30.
		if(nFramerate<=0 || nFramerate>30)
			nFramerate = tmpFramerate;
		int nDataOffset = ptr + nDataStart - 3;
		// A length that does not fit the buffer drops the frame before anything is queued or
		// counted.
		if (nDataLen < 0 || nDataOffset < 0 || nDataLen > buffer.length - nDataOffset)
			return;
		byte[] outData = new byte[nDataLen];
		System.arraycopy(buffer, nDataOffset, outData, 0, nDataLen);
		DataPacket dataPacket = new DataPacket();
		dataPacket.setTimeStamp(timeStamp);
		dataPacket.setDataBuff(outData);
		dataPacket.setnBuffLen(nDataLen);
		dataPacket.setnKeyFrameFlag(tmpFlag);
		dataPacket.setFrameRate(nFramerate);
		dataPacket.setnFlipUpDown(nFlipUpDown);
		dataPacket.setnFlipUV(nFlipUV);
		dataPacket.setnWidth(nWidth);
		dataPacket.setnHeight(nHeight);
		dataPacket.setnRotate(nRoate);
		dataPacket.setnDragFalg(nDragFalg);
		// The packed date at +28 is turned into epoch seconds by getDatetime and kept for
		// getPBVideoTime.
		if (isPlayBack) {
			long mPlayTime = Utility.bytesToLong(buffer, ptr + 28, 4, true);
			mLongPBVideoTime = getDatetime(mPlayTime);
			dataPacket.setlVideotime(mLongPBVideoTime);
		}
		
		nTotalRecv += nDataLen+nDataStart;
		
		if(lTimeRecv==0)
			lTimeRecv = System.currentTimeMillis();
		// Rate in KB/s, rounded to two decimals. Example: 61440 bytes over 1200 ms gives
		// 61440*1000/(1200*1024) = 50.0.
		if(System.currentTimeMillis()-lTimeRecv>=1000)
		{
			dMalv = (double)(nTotalRecv*1000)/(double)((System.currentTimeMillis()-lTimeRecv)*1024);
			dMalv = Math.round(dMalv*100)/100.0;
			nTotalRecv = 0;
			lTimeRecv = System.currentTimeMillis();
		}
		// The packet carries the last completed window's rate, so it may lag up to one window.
		dataPacket.setDMalv(dMalv);
		mVideoQueue.InsertDataPacket(dataPacket);	
	}

	/**
	 * 声音数据
	 * 
	 * @param buffer
	 * @param ptr
	 */
	private void AddAudioData(byte[] buffer, int ptr,boolean isYr, int dataStart) {
		// dataStart is 12 for AUSZ frames, 8 for AUYR frames and 20 for AUEX and PBAU frames. For
		// non-AUYR frames, the top four bits of the word at +8 give the codec. AUYR frames keep
		// type 0 and flag 0, so they are read as 180-byte G729A blocks.
		byte [] outData = null;
		int type = 0;
		long flag = 0;
		if(!isYr)
		{
			flag = Utility.bytesToLong(buffer, ptr + 8, 4, true);
			type = (int) (flag >> 28);
		}
		else
		{
			// 此值不写入flag，flag保持为0
			long yrFlag = 0;
			yrFlag |= 1l << 24;
			yrFlag |= 1l << 20;
			yrFlag |= 0x00005622l;
		}
		if(dataStart==20)
		{
			// With a 20-byte header the length comes from +12 and must be in 0..10239 and fit in
			// the buffer; otherwise outData stays null and the frame is dropped.
			int dataLen =  (int) Utility.bytesToLong(buffer, ptr + 12, 4, true);
			if(dataLen>=0 && dataLen<10240 && dataLen <= buffer.length - (ptr + dataStart))
				outData = new byte[dataLen];
		}
		else
		{
			// Without an explicit length only G729A (180 bytes) and GSM (330 bytes) have a size;
			// the other codecs leave outData null, so no packet is made.
			switch (type) {
				case ConstValue.G729A:
		
					outData = new byte[180];
					break;
		
				case ConstValue.GSM:
		
					outData = new byte[330];
					break;
				case ConstValue.AAC:
		
					break;
		
				case ConstValue.AC3:
		
					break;
				case ConstValue.MP3:
		
					break;
			default:
				break;
			}
		}

		if (outData != null) {
			if(!isYr)
				System.arraycopy(buffer, ptr + dataStart, outData, 0, outData.length);
			else
				System.arraycopy(buffer, ptr + dataStart, outData, 0, outData.length);			
			DataPacket dataPacket = new DataPacket();
			long timeStamp = Utility.bytesToLong(buffer, ptr + 4, 4, true);

			if(!isYr)
			{
				// Extension frames take the initial timestamp from the word at +16 shifted right
				// by one, since bit 0 there is the pre-audio flag read in messageReceived;
				// 12-byte-header frames take the byte right after the payload.
				if(dataStart==20)
				{
					try {
						int initTs = (int)(Utility.bytesToLong(buffer, ptr+16, 4, true)>>1);
						dataPacket.setnInitAudioTs(initTs);
					} catch (Exception e) {
					}
				}
				else
				{
					try {
						int initTs = buffer[ptr + dataStart + outData.length];
						dataPacket.setnInitAudioTs(initTs);
					} catch (Exception e) {
					}
				}
			}			
			// A pending switch is marked by overriding the initial timestamp with 1, but only
			// while mBoolViewAudio is false, so an armed flag can wait for a later frame.
			if(!mBoolViewAudio && mAudioInitFlag)
			{
				mAudioInitFlag = false;
				dataPacket.setnInitAudioTs(1);
			}
			dataPacket.setTimeStamp(timeStamp);
			dataPacket.setDataBuff(outData);
			dataPacket.setnBuffLen(outData.length);
			dataPacket.setnKeyFrameFlag(1);// 声音用不到
			dataPacket.setAudioEncodeInfo(flag);
			mAudioQueue.InsertDataPacket(dataPacket);
			
			
			// Audio adds to the byte count, but only AddVideoData recomputes dMalv and resets the
			// window.
			nTotalRecv +=outData.length+dataStart;
			
			if(lTimeRecv==0)
				lTimeRecv = System.currentTimeMillis();
			
		}
	}
	
	
	/**
	 * Packed bits: 0-5 years after 2000, 6-9 month (1-based, hence month-1 for Calendar), 10-14
	 * day, 15-19 hour, 20-25 minute, 26-31 second. The result is epoch seconds in the device's
	 * default time zone; Calendar milliseconds are not cleared but are removed by the division.
	 */
	private long getDatetime(long second) {
		Calendar cal = Calendar.getInstance();
		int day = (int)((second>>10) & 0x1F);
		int hour = (int)((second>>15) & 0x1F);
		int min = (int)((second>>20) & 0x3F);
		int sec = (int)((second>>26) & 0x3F);
		int month = (int)((second>>6) & 0x0F);
		int year = (int)(second&0x3F)+2000;
		cal.set(year, month-1, day, hour, min, sec);
		return cal.getTimeInMillis()/1000;
	}

	/**
	 * 数据被服务器返回过来 各种数据结构 结构体
	 */
	@Override
	public void messageReceived(Object session) {
		// Buffers shorter than 5 bytes are ignored. If the TCMD tag is present, the byte after it
		// is the message type and fields start at nIndex+5; otherwise media tags are tried in this
		// order: VDYR, PBVD, AUSZ, AUEX, PBAU, AUYR. Every exception is swallowed.
		try {
			byte[] read_buf = (byte[]) session;
			if (read_buf.length < 5)
				return;
			int nOffset = 0;
			int nIndex = Utility.findTagIndex(Utility.reverseString(CMDSESSION), read_buf);
			if (nIndex >= 0) {
				byte msgType = read_buf[nIndex + 0 + 4];
				// The int at +5 selects result 1, 0 or -1, and for -1 the next int is stored as
				// the extra string. Any other value leaves a new reply with its default result and
				// does not release the semaphore, so the waiter times out and returns that object.
				if (msgType == MSG_LOGINRET) {
					mediaServerBack = new MediaServerBack();
					nOffset = nIndex + 1 + 4;
					int nType = Utility.bytesToInt(read_buf, nOffset);

					// 当前是登录服务器状态
					switch (nType) {
					case MSG_VIEWLOGINSUCCESS:
						mediaServerBack.setnResult(1);
						login_Sem.release();
						break;
					case MSG_VIEWLOGINPSWRONG:
						mediaServerBack.setnResult(0);
						login_Sem.release();
						break;
					case MSG_VIEWLOGINOVER:
						mediaServerBack.setnResult(-1);
						nOffset += 4;
						mediaServerBack.setStrExtra(Utility.bytesToInt(read_buf, nOffset) + "");
						login_Sem.release();
						break;
					}
				}else if(msgType == MSG_VIEWLOGIN_VIDEOAUTHORIZEID){
					nOffset = nIndex + 1 + 4;
					try {
						String retCode = Utility.bytesToString(read_buf, nOffset, 10);
						nOffset += 10;
						String retParam = Utility.bytesToString(read_buf, nOffset, 100);
						
						mediaServerBack = new MediaServerBack();
						mediaServerBack.setnResult(ConstValue.MEDIA_ERROR_BACK);
						if("10000".equals(retCode)){
							mediaServerBack.setnResult(1);
						}
						mediaServerBack.setStrCode(retCode);
						mediaServerBack.setStrExtra(retParam);
						
						Log.d("1237", "转发登陆返回retCode="+retCode+"--retParam="+retParam+".");
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					login_Sem.release();
				}else if(msgType == MSG_VIEWMSGSTATUERET){
					nOffset = nIndex + 1 + 4;
					try {
						String retCode = Utility.bytesToString(read_buf, nOffset, 10);
						nOffset += 10;
						String retParam = Utility.bytesToString(read_buf, nOffset, 100);
						
						if(mServerListener!=null){
							if("10021".equals(retCode)){
								mServerListener.onErrorInfo(-6, retParam);
								
							}else if("10022".equals(retCode)){
								mServerListener.onErrorInfo(-1, retParam);
								
							}else if("10028".equals(retCode)){
								mServerListener.onErrorInfo(-5, retParam);
								
							}
						}
						Log.d("1237", "转发通知retCode="+retCode+"--retParam="+retParam+".");
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if(msgType == MSG_VIEWLOGINRET){
					nOffset = nIndex + 1 + 4;
					try {
						String retCode = Utility.bytesToString(read_buf, nOffset, 10);
						nOffset += 10;
						String retParam = Utility.bytesToString(read_buf, nOffset, 100);
						
						mediaServerBack = new MediaServerBack();
						mediaServerBack.setnResult(ConstValue.MEDIA_ERROR_BACK);
						if("10000".equals(retCode)){
							mediaServerBack.setnResult(1);
						}
						mediaServerBack.setStrCode(retCode);
						mediaServerBack.setStrExtra(retParam);
						
						Log.d("1234", "转发登陆返回retCode="+retCode+"--retParam="+retParam+".");
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					login_Sem.release();
				}else if(msgType == MSG_ERRORR_MEDIA){
					nOffset = nIndex + 1 + 4;
					try {
						String retCode = Utility.bytesToString(read_buf, nOffset, 10);
						nOffset += 10;
						String retParam = Utility.bytesToString(read_buf, nOffset, 100);
						
						if(!"10000".equals(retCode)){
							MediaServerBack back = new MediaServerBack();
							back.setStrCode(retCode);
							back.setStrExtra(retParam);
						}
						
						Log.d("1234", "转发通知retCode="+retCode+"--retParam="+retParam+".");
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(msgType==MSG_PLAYBACKASK){
					nOffset = nIndex +1 + 4;
					
					int nHeaderValue = Utility.bytesToInt(read_buf, nOffset);
					Log.d("1234", "录像返回："+nHeaderValue);
					switch (nHeaderValue) {
					case 0:
					case 1:
						login_Sem.release();
						break;
					case 2:
						login_Sem.release();
						break;
					default:
						break;
					}
				} else if(msgType==MSG_FILEOVER){
					Log.d("1234", "录像停止");
					//停止录像文件
					if(mHandle!=null)
						mHandle.sendEmptyMessage(ConstValue.PLAY_BACK_STOP);
				}
				else if(msgType==MSG_AUDIODATAGSM)
				{
					nIndex = Utility.findTagIndex(Utility.reverseString(SZYAUDIO), read_buf);
					if (nIndex >= 0) {// 获取的声音数据帧
						mBoolViewAudio = true;
						AddAudioData(read_buf, nIndex,false,12);
						if (onRecvdataListener != null)
							onRecvdataListener.onRecvdata(ConstValue.AUDIO_DATA);
						
					}else{
						nIndex = Utility.findTagIndex(Utility.reverseString(YRAUIDO), read_buf);
						if(nIndex>=0){
							mBoolViewAudio = true;
							AddAudioData(read_buf, nIndex, true, 8);
							if (onRecvdataListener != null)
								onRecvdataListener.onRecvdata(ConstValue.AUDIO_DATA);
						}
					}
					
				} 
				else if (msgType == ConstValue.MSG_ViewInTalk) {
					Message msg = new Message();
					msg.what = ConstValue.TALK_STAS_RETURN;
					msg.arg1 = ConstValue.MSG_ViewInTalk;
					msg.arg2 = Utility.bytesToInt(read_buf, nIndex + 5);
					if (mHandle != null)
						mHandle.sendMessage(msg);
				} else if (msgType == ConstValue.MSG_EnableTalk) {// 允许对讲
					Message msg = new Message();
					msg.what = ConstValue.TALK_STAS_RETURN;
					msg.arg1 = ConstValue.MSG_EnableTalk;
					if (mHandle != null)
						mHandle.sendMessage(msg);
				} else if (msgType == ConstValue.MSG_DisableTalk) {
					Message msg = new Message();
					msg.what = ConstValue.TALK_STAS_RETURN;
					msg.arg1 = ConstValue.MSG_DisableTalk;
					if (mHandle != null)
						mHandle.sendMessage(msg);
				} else if (msgType == ConstValue.MSG_OtherViewInTalk) {
					Message msg = new Message();
					msg.what = ConstValue.TALK_STAS_RETURN;
					msg.arg1 = ConstValue.MSG_OtherViewInTalk;
					if (mHandle != null)
						mHandle.sendMessage(msg);
				}  
			} else { // 数据字节流
				nIndex = Utility.findTagIndex(
						Utility.reverseString(SZYVIDEO), read_buf);
				if (nIndex >= 0) {// 获取的视频数据帧
					try {
						AddVideoData(read_buf, nIndex, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (onRecvdataListener != null)
						onRecvdataListener.onRecvdata(ConstValue.VIDEO_DATA);
				} else {
					nIndex = Utility.findTagIndex(
							Utility.reverseString(PBVIDEO), read_buf);
					if (nIndex >= 0) {// 获取的视频数据帧
						try {
							AddVideoData(read_buf, nIndex, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (onRecvdataListener != null)
							onRecvdataListener.onRecvdata(ConstValue.VIDEO_DATA);

					} else {
						nIndex = Utility.findTagIndex(Utility.reverseString(SZYAUDIO), read_buf);
						if (nIndex >= 0) {// 获取的声音数据帧
							// A plain AUSZ frame after view audio arms the init flag and switches
							// mBoolViewAudio off.
							if (mBoolViewAudio) {
								mAudioInitFlag = true;
							}
							mBoolViewAudio = false;
							AddAudioData(read_buf, nIndex, false,12);
							if (onRecvdataListener != null)
								onRecvdataListener
										.onRecvdata(ConstValue.AUDIO_DATA);
							
						}else{
							nIndex = Utility.findTagIndex(Utility.reverseString(SZYAUDIO_EX), read_buf);
							// AUEX and PBAU frames fall through to the 20-byte-header path below;
							// only AUYR is handled here, and the method returns after it.
							if(nIndex<0){
								nIndex = Utility.findTagIndex(Utility.reverseString(PBAUDIO), read_buf);//PBAU
								if(nIndex<0){
									//另一格式的音频数据
									nIndex = Utility.findTagIndex(Utility.reverseString(YRAUIDO), read_buf);
									if(nIndex>=0){
										if (mBoolViewAudio) {
											mAudioInitFlag = true;
										}
										mBoolViewAudio = false;
										AddAudioData(read_buf, nIndex, true, 8);
										if (onRecvdataListener != null)
											onRecvdataListener
													.onRecvdata(ConstValue.AUDIO_DATA);
									}
									return;
								}
							}
							
							// Bit 0 of the word at +16 marks pre-audio; its rising edge arms the
							// init flag.
							boolean hasPreAudio = (Utility.bytesToLong(read_buf, nIndex+16, 4, true)&0x00000001) == 1;
							if(hasPreAudio!=mBoolViewAudio && hasPreAudio){
								mAudioInitFlag = true;
							}
							
							mBoolViewAudio = hasPreAudio;
							AddAudioData(read_buf, nIndex, false, 20);
							if (onRecvdataListener != null)
								onRecvdataListener
										.onRecvdata(ConstValue.AUDIO_DATA);
						}
					}

				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onClose() {
		// Releasing first lets a blocked sendLoginAndWaitRecv return at once instead of waiting
		// out its timeout.
		try {
			if(login_Sem!=null)
				login_Sem.release();
			close(false);
		} catch (Exception e) {
		}
	}

	public boolean connect2Server(String ip, int nPort) {
		boolean boolConnect = false;
		try {
			// Returns false if the connect call throws.
			boolConnect = connecter.connect(ip, nPort,(byte)0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return boolConnect;
	}
	
	

	public boolean isConnect(){
		boolean boolConnect = false;
		try {
			boolConnect = connecter.isConnected();
		} catch (Exception e) {
		}
		return boolConnect;
	}
	/**
	 * 发送命令到媒体服务器 并且等待服务器返回
	 * 
	 * @param buf
	 * @param timeOut 等待秒数
	 * @return 服务器回复，超时则为null
	 */
	public MediaServerBack sendLoginAndWaitRecv(byte[] buf, long timeOut) {
		mediaServerBack = null;
		login_Sem = new Semaphore(0);
		try {
			connecter.write(buf);
			login_Sem.tryAcquire(timeOut, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mediaServerBack;
	}

	/**
	 * Returns null when external storage is not mounted.
	 */
	public String getSDPath() {
		File file = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			file = Environment.getExternalStorageDirectory();
		}
		if (file == null)
			return null;
		return file.toString();
	}

	/**
	 * 关闭连接
	 * 
	 * @param ifNotifyMedia
	 */
	public void close(boolean ifNotifyMedia) {
		try {
			connecter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setHandle(Handler handle){
		this.mHandle = handle;
	}
	
	/**
	 * Epoch seconds of the latest playback frame, 0 before any.
	 */
	public long getPBVideoTime(){
		return mLongPBVideoTime ;
	}
	
	/**
	 * Writes without waiting for a reply; failures are swallowed.
	 */
	public void sendData(byte[] buffer)
	{
		try {
			connecter.write(buffer);
		} catch (Exception e) {
		}
		
	}
	
	public void setOnlistener(OnErrorListener listener){
		mServerListener = listener;
	}
	
	

}
