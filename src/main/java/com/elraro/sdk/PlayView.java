/*
 * A custom Android view that plays a camera's H.264 stream and lets the user pan, pinch-zoom,
 * double-tap and swipe over the picture. startPlay creates two packet queues and a RecvData
 * receiver that fills them, then starts a BufferThread that decodes video packets, paces them by
 * timestamp and copies each frame into an RGB_565 bitmap, which onDraw renders through scale and
 * translate matrices. Receiver callbacks tagged with the current playCode update nVideoLoadState,
 * and a main-thread Handler tick turns that state into progress, success or failure calls on
 * VideoplayListener. createCameraHandle must come before startPlay with the same handle, and
 * stopPlay waits for the decode thread before it frees the decoder, queues and bitmap.
 */
package com.elraro.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.avcodec.h264Decoder;
import com.elraro.sdk.v.AudioPlayer;
import com.elraro.sdk.v.DataPacket;
import com.elraro.sdk.v.PacketQueue;
import com.elraro.sdk.v.RecvData;
import com.elraro.sdk.v.Utility;

import java.nio.ByteBuffer;

import org.json.JSONObject;

public class PlayView extends View {
	private Handler mHandler_click;
	Runnable mRunnable;
	/**
	 * Shared between the decode thread, which replaces and fills it, and onDraw; both touch it
	 * only while holding mDrawLock.
	 */
	private Bitmap videoBitmap = null;// 解码后的图片信息
	/**
	 * Output array that DecoderNal fills with the decoded width and height.
	 */
	private int[] srcBitmapSize = new int[2];// 原始图片的宽和高

	private int nSrcWidth = 0;
	private int nSrcHeight = 0;
	/**
	 * Chooses the drawing path in onDraw; 0, as set by startPlay and stopPlay, matches no case, so
	 * only the background logos are drawn.
	 */
	private int currentStatus;// 当前状态
	private static final int STATUS_INIT = 1;
	private static final int STATUS_ZOOM_OUT = 2;
	private static final int STATUS_ZOOM_IN = 3;
	private static final int STATUS_MOVE = 4;
	private h264Decoder decoder;
	private int nCameraHandle = 0;// 摄像头句柄
	private RecvData mRecvData = null;
	private int count;
	private long firClick;
	private long secClick;
	private float xClick = 0;
	private float yClick = 0;
	boolean IsHidePlayBar = false;
	public static final int PLAY_VIDEO_ERROR_WATCH_TOOMUCH = -1;
	public static final int PLAY_VIDEO_ERROR_RECV_VIDEODATA_FAILED = -2;
	public static final int PLAY_VIDEO_ERROR_CONNECT_FAILED = -3;
	public static final int PLAY_VIDEO_ERROR_RESPONSE_TIMEOUT = -4;
	public static final int PLAY_VIDEO_ERROR_AUTH_OVERDATE = -5;
	public static final int PLAY_VIDEO_ERROR_CAMERA_OFFLINE = -6;
    public static final int PLAY_VIDEO_ERROR_RECV_VIDEODATA_INTERRUPT= -7;
    CustomTouchListener customTouchListener;

	private boolean isPlaying;
	/**
	 * Set false when BufferThreadProc starts and true when it returns; WaitPlayThreadStop polls
	 * it.
	 */
	private boolean isVideoPlayStoped = true;// 视频播放是否已经断开
	private boolean bIsNeedInitDecoder = true;
	private boolean bCreateBitmap = true;
	/**
	 * matrix maps the bitmap to the view (rotation for 0/180 degrees, then scale, then translate);
	 * matrixRotate is only used to pre-rotate a copy of the bitmap for 90/270 degrees.
	 */
	private Matrix matrix = new Matrix();
	private Matrix matrixRotate = new Matrix();

	/**
	 * Native decoder instance id; a negative value means no decoder is initialised.
	 */
	private int mIntDecoderID = -1;
	/**
	 * Resolution of the last packet; starting at -1 makes the first packet count as a resolution
	 * change.
	 */
	private int nWidthNet = -1;
	private int nHeightNet = -1;
	private int nSingal=1;
	private int nRotate = 0;// 图片旋转次数（每次90度）

	private String sxtID;
	private String sRecordid;
	private String sSessionid;
	private String sHttpAddr;
	/**
	 * -1 in both marks that no single-finger move has been seen since the last finger lift.
	 */
	private float lastXMove = -1;// 上次移动的x位置
	private float lastYMove = -1;// 上次移动的Y位置
	private float movedDistanceX;// 手指移动的x距离
	private float movedDistanceY;// 手指移动的Y距离
	private float totalTranslateX;// 图片总的移动距离x
	private float totalTranslateY;// 图片总的移动距离y
	private float totalMovedDistanceX;// 手指移动的总x距离
	private float totalMovedDistanceY;// 手指移动的总Y距离
	private float scaledRatio;// 本次缩放倍数
	private float initRatioX;// 图片初始缩放倍数
	private float initRatioY;// 图片初始缩放倍数
	private float totalRatioX;// 图片的总缩放倍数
	private float totalRatioY;// 图片的总缩放倍数
	private double lastFingerDis;
	private float centerPointX;// 双指的x中心点
	private float centerPointY;// 双指的Y中心点
	private int viewWidth;// 可用显示区域宽
	private int viewHeight;// 可用显示区域高
	private float currentBitmapWidth;// 当前屏幕显示的视频宽度
	private float currentBitmapHeight;// 当前屏幕显示的视频高度
	int nProgressRate = 0;

	private final int VIDEO_LOADING = 0x4D;
	/**
	 * Loading stage read by the VIDEO_LOADING tick: -2 stopped or failed, -1 started, 0
	 * connecting, 1 logging in, 2 receiving video, 3 first frame shown.
	 */
	int nVideoLoadState = -2;
	private final int VIDEO_ERROR = 0x58;

	private boolean bLandscape = false;

	// 缓存线程
	private BufferThread mVideoPlayThread;
	PacketQueue mAudioQueue;// 音频队列
	PacketQueue mVideoQueue;// 视频队列
	private float fDensity = 1.0F;// 屏幕密度
	/**
	 * Guards the native decoder so that init, uninit and decode calls from the decode thread and
	 * clear() never overlap.
	 */
	private Object mDecoderLock = new Object();
	private Object mDrawLock = new Object();
	private int mScreenX = 0;
	private int mScreenY = 0;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {// 接收消息的方法

		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that created the view, so listener calls and the Toast happen
			// there rather than on the receiver or decode threads.
			switch (msg.what) {
			case VIDEO_LOADING:
				// Stopped or failed: drop any queued tick so the loop ends.
				if(nVideoLoadState==-2)
				{//若已经断开
					mHandler.removeMessages(VIDEO_LOADING);
				}
				else if(nVideoLoadState==3)
				{//连接成功；播放成功
					if (videoplayListener != null) {
						videoplayListener.onProcess(100,playCode);
						videoplayListener.onSuccess(playCode);
					}
				}
				else
				{//加载进度
					// Each stage pulls the bar up to its floor and then adds 1 per tick up to a
					// cap: stage -1 climbs to 35, stage 0 runs 35 to 50, stage 1 runs 50 to 85 and
					// stage 2 runs 85 to 98. For example, in stage 1 with the rate at 40, one tick
					// sets it to 50 and then 51.
					if(nVideoLoadState==2)
					{
						nProgressRate=nProgressRate<85?85:nProgressRate;
						nProgressRate=nProgressRate<98?nProgressRate+1:nProgressRate;
					}
					else if(nVideoLoadState==1)
					{
						nProgressRate=nProgressRate<50?50:nProgressRate;
						nProgressRate=nProgressRate<=84?nProgressRate+1:nProgressRate;
					}
					else if(nVideoLoadState==0)
					{
						nProgressRate=nProgressRate<35?35:nProgressRate;
						nProgressRate=nProgressRate<=49?nProgressRate+1:nProgressRate;
					}
					else if(nVideoLoadState==-1)
					{
						nProgressRate=nProgressRate<=34?nProgressRate+1:nProgressRate;
					}

					if (videoplayListener != null) {
						videoplayListener.onProcess( nProgressRate,playCode);
					}
					// Redraws so drawBackground shows the new water level of the second logo.
					postInvalidate();
					// Removing before re-posting keeps a single tick pending even when onState
					// also sends VIDEO_LOADING.
					mHandler.removeMessages(VIDEO_LOADING);
					mHandler.sendEmptyMessageDelayed(VIDEO_LOADING, 10);
				}
				break;
			case VIDEO_ERROR:
				// An interrupted stream only shows a Toast; it does not reset the loading state or
				// call onFailure.
				if (msg.arg1 == PLAY_VIDEO_ERROR_RECV_VIDEODATA_INTERRUPT) {
					Toast.makeText(getContext(), (String) msg.obj,
							Toast.LENGTH_LONG).show();
				} else {
					if (videoplayListener != null) {
						videoplayListener.onFailure(msg.arg1, (String) msg.obj,playCode);
					}
					// Setting -2 also stops the progress ticker on its next run.
					nVideoLoadState=-2;
					nProgressRate=0;
					postInvalidate();

				}
				break;
			}
		}
	};


	String playCode;

	/**
	 * 服务器返回错误消息回调接口
	 */
	private RecvData.DataServerListener mServerListener = new RecvData.DataServerListener() {

		@Override
		public void onState(int state,String code) {

			try {
				// Callbacks whose code does not match the current playCode are ignored, so events
				// from a receiver of an earlier play session have no effect; stopPlay sets
				// playCode to "" for this reason.
				if(playCode.equals(code))
				{
					switch (state) {
						case RecvData.DSERVER_STATE_CONNECT_START:
						case RecvData.DSERVER_STATE_CONNECT_FAILED:
							nVideoLoadState=0;
							break;
						// With no break, LOGIN_START also starts the ticker and then takes state 1,
						// the same as LOGIN_FAILED.
						case RecvData.DSERVER_STATE_LOGIN_START:
							mHandler.sendEmptyMessage(VIDEO_LOADING);
						case RecvData.DSERVER_STATE_LOGIN_FAILED:
							nVideoLoadState=1;
							break;
						case RecvData.DSERVER_STATE_VIDEO_RECVING:
							nVideoLoadState=2;
							mHandler.sendEmptyMessage(VIDEO_LOADING);
							break;
						case RecvData.DSERVER_STATE_GET_AUTHCODE:
						case RecvData.DSERVER_STATE_AUTH_FAILED:
							nVideoLoadState=-1;
							nVideoLoadState=0;
							break;
						default:
							break;
					}
				}
			}catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		@Override
		public void onErrorInfo(int nType,String info,String code) {
			try {
				Log.d("1238","playCode="+playCode+",sKey="+code+",nType="+nType);
				if(playCode.equals(code))
				{

					// Utility.getLangver() != 0 selects the English text, otherwise the Chinese
					// text is kept.
					String error = "未知错误";
					if (Utility.getLangver() != 0) {
						error = "Unknown error";
					}
					switch (nType) {
						case PLAY_VIDEO_ERROR_WATCH_TOOMUCH:
							//超过观看人数限制
							error = "超过观看人数限制";
							if (Utility.getLangver() != 0) {
								error = "More than watching the number of constraints";
							}
							break;
						case PLAY_VIDEO_ERROR_RECV_VIDEODATA_FAILED:
							//接收视频数据失败
							error = "接收视频数据失败";
							if (Utility.getLangver() != 0) {
								error = "Failure to receive video data";
							}
							break;
						case PLAY_VIDEO_ERROR_CONNECT_FAILED:
							//连接服务器失败
							error = "连接服务器失败";
							if (Utility.getLangver() != 0) {
								error = "Failed to connect to the server";
							}
							break;
						case PLAY_VIDEO_ERROR_RESPONSE_TIMEOUT:
							//服务器响应超时
							error = "服务器响应超时";
							if (Utility.getLangver() != 0) {
								error = "Timed out waiting for a response from the server";
							}
							break;
						case PLAY_VIDEO_ERROR_AUTH_OVERDATE:
							//观看授权码过期
							error = "观看授权码过期";
							if (Utility.getLangver() != 0) {
								error = "The authorization code was expired";
							}
							break;
						case PLAY_VIDEO_ERROR_CAMERA_OFFLINE:
							//摄像头离线
							error = "摄像头离线";
							if (Utility.getLangver() != 0) {
								error = "The camera was offline";
							}
							break;
						case PLAY_VIDEO_ERROR_RECV_VIDEODATA_INTERRUPT:
							//视频数据接收中断
							error = "视频数据接收中断";
							if (Utility.getLangver() != 0) {
								error = "Video data receiving was interrupted";
							}
						default:
							break;
					}

					// The message is handled on the Handler's thread, where VIDEO_ERROR reports
					// the failure or shows the Toast.
					if (mHandler != null)// 发送异常消息
					{
						Message page = new Message();
						page.what = VIDEO_ERROR;
						page.arg1 = nType;
						page.obj = error;
						mHandler.sendMessage(page);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onAuthError(String sErrorID, String sErrorInfo,String code) {
			try {
				if(playCode.equals(code))
				{
					// "10000" is ignored here; any other id must parse as an int for arg1,
					// otherwise the NumberFormatException is caught and nothing is sent.
					if (!"10000".equals(sErrorID)) {
						if (mHandler != null) {
							Message page = new Message();
							page.arg1 = Integer.parseInt(sErrorID);
							page.obj = sErrorInfo;
							page.what = VIDEO_ERROR;
							mHandler.sendMessage(page);
						}

					}
				}
			}catch (Exception e)
			{
				e.printStackTrace();
			}

		}

	};

	public void setVideoplayListener(VideoplayListener videoplayListener) {
		this.videoplayListener = videoplayListener;
	}

	VideoplayListener videoplayListener;


	/**
	 * Each constructor creates the click Handler and the runnable that doubleClick posts as the
	 * delayed single-tap callback, then clears any bitmap.
	 */
	public PlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mHandler_click = new Handler();
		mRunnable = new Runnable() {

			@Override
			public void run() {
				if (customTouchListener != null) {
					customTouchListener.onOnClick();
				}
			}
		};
		destroyBitmap();
		setFocusable(true);
	}
	/**
	 * Same setup as the three-argument constructor.
	 */
	public PlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHandler_click = new Handler();
		mRunnable = new Runnable() {

			@Override
			public void run() {
				if (customTouchListener != null) {
					customTouchListener.onOnClick();
				}
			}
		};
		destroyBitmap();
		setFocusable(true);
	}
	public void setCustomTouchListener(CustomTouchListener customTouchListener) {
		this.customTouchListener = customTouchListener;
	}

	/**
	 * Same setup as the other constructors.
	 */
	public PlayView(Context context) {
		super(context);
		mHandler_click = new Handler();
		mRunnable = new Runnable() {

			@Override
			public void run() {
				if (customTouchListener != null) {
					customTouchListener.onOnClick();
				}
			}
		};
		destroyBitmap();
		setFocusable(true);
	}

	/**
	 * 播放线程 功能:从队列中获取数据
	 */

	class BufferThread extends Thread {

		@Override
		public void run() {
			try {
				BufferThreadProc();
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.run();
		}
	}

	/**
	 * Runs on BufferThread until isPlaying is cleared or a decode step throws; it starts the audio
	 * player on the audio queue first, then reads video packets in a loop.
	 */
	final void BufferThreadProc() {
		AudioPlayer.getInstance().startPlayer(mAudioQueue, sxtID);
		isVideoPlayStoped = false;
		bIsNeedInitDecoder = true;
		bCreateBitmap = true;
		long nFrameCount=0;
		long keyPts=-1;
		// Set after a frame-drop decision so that packets are discarded until the next key frame
		// arrives.
		boolean bNeedKeyFrame=false;
		while (isPlaying) {
			// With an empty queue the loop sleeps 100 ms instead of spinning.
			if (mVideoQueue != null && mVideoQueue.GetSize() > 0) {
				DataPacket videoPacket = mVideoQueue.GetDataPacket();
				if (videoPacket == null) {
					continue;
				}
				try {
					if(bNeedKeyFrame)
					{
						if(videoPacket.getnKeyFrameFlag()==1)
						{
							bNeedKeyFrame=false;
						}
						else
						{
							continue;
						}
					}

					// On a new resolution the old decoder is freed and a new decoder and bitmap
					// are required for the new size.
					if (nWidthNet != videoPacket.getnWidth()
							|| nHeightNet != videoPacket.getnHeight()) {// 视频分辨率发生变化

						synchronized (mDecoderLock) {
							if (mIntDecoderID >= 0) {
								decoder.UninitDecoder(mIntDecoderID);
								mIntDecoderID = -1;
							}
						}
						bIsNeedInitDecoder = true;
						nWidthNet = videoPacket.getnWidth();
						nHeightNet = videoPacket.getnHeight();
						bCreateBitmap = true;
					}

					// If InitDecoder returns a negative id, the flag stays set and the next packet
					// tries again; DecodeProc skips decoding while the id is negative.
					if (bIsNeedInitDecoder) {
						synchronized (mDecoderLock) {
							mIntDecoderID = decoder.InitDecoder();
						}
						if (mIntDecoderID >= 0) {
							bIsNeedInitDecoder = false;
						}
						if (videoPacket.getnWidth() * videoPacket.getnHeight() > 0) {

							nSrcWidth = videoPacket.getnWidth();
							nSrcHeight = videoPacket.getnHeight();

						}
					}
					DecodeProc(videoPacket.getDataBuff(), videoPacket.getnFlipUpDown(),videoPacket.getnFlipUV(), videoPacket.getDMalv(),videoPacket.getnRotate());
					nFrameCount++;

					// The first four frames are shown without pacing, so the first picture appears
					// at once.
					if(nFrameCount<5)
					{
						continue;
					}
					// The clock offset is anchored on the fifth frame: keyPts = now - timestamp,
					// so now - keyPts - timestamp is how far wall time has run past this frame's
					// timestamp.
					if(keyPts==-1)
					{
						keyPts = System.currentTimeMillis()-videoPacket.getTimeStamp();
					}
					long lAbs= Math.abs(System.currentTimeMillis()-keyPts-videoPacket.getTimeStamp());
					//视频播放需要延时
					while(lAbs<500&&isPlaying)
					{
						try{
							Thread.sleep(20);
							lAbs=System.currentTimeMillis()-keyPts-videoPacket.getTimeStamp();
						}catch (InterruptedException e) {
							e.printStackTrace();
						}
					}


					//丢帧
					if(lAbs>2000)
					{
						long nCacheTimes=2;
						if(mVideoQueue.GetSize()<(videoPacket.getFrameRate()*nCacheTimes))
						{
							keyPts = System.currentTimeMillis()-videoPacket.getTimeStamp();
							continue;
						}
						if(mVideoQueue.getKeyframeTotal()>0)
						{
							bNeedKeyFrame=true;
						}
					}


				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			} else {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
		}
		isVideoPlayStoped = true;
	}

	/**
	 * 解码
	 * @param bitBuff 需要解码的字节数组
	 * @param nFlipUpDown 是否需要上下翻转图片
	 */
	private synchronized void DecodeProc(byte[] bitBuff, int nFlipUpDown, int nFlipUV, double malv,int nRotate) {

		byte[] dst = null;
		if (mIntDecoderID >= 0) {
			synchronized (mDecoderLock) {
				dst = decoder.DecoderNal(bitBuff, bitBuff.length, srcBitmapSize,
						nFlipUpDown, nFlipUV, mIntDecoderID);
			}
			if (dst != null) {
				if (srcBitmapSize[0] > 0 && srcBitmapSize[0] > 0) {
					// The decoder's own reported size overrides the packet size when it is
					// available.
					nSrcWidth = srcBitmapSize[0];
					nSrcHeight = srcBitmapSize[1];
				}
			}
		}
		// 显示图片
		if (dst != null) {
			synchronized (mDrawLock) {
				// 图片不存在或分辨率变化时重新创建图片
				if (videoBitmap == null || bCreateBitmap) {
					destroyBitmap();
					// The RGB_565 bitmap takes 2 bytes per pixel, so dst must hold at least
					// width*height*2 bytes or copyPixelsFromBuffer throws.
					videoBitmap = Bitmap.createBitmap(nSrcWidth, nSrcHeight,
							Bitmap.Config.RGB_565);
					bCreateBitmap = false;
				}
				videoBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(dst));
				// Every postInvalidate can reach move(), which adds the pending drag to the
				// translation; zeroing it here keeps a drag from being applied again on each new
				// frame.
				movedDistanceX = 0;
				movedDistanceY = 0;
				checkMalv(malv, nSrcWidth);

				// IsHidePlayBar false means no frame has been shown yet: the first frame marks
				// loading as done (stage 3) and fits the picture to the view. A later change in
				// rotation also re-fits it.
				if (!IsHidePlayBar) {
					IsHidePlayBar = true;
					nVideoLoadState=3;
					currentStatus = STATUS_INIT;
					initSrcScale();
				} else {
					if (this.nRotate != nRotate) {// 图片旋转角度发生变化
						currentStatus = STATUS_INIT;
						initSrcScale();
					}
				}
				this.nRotate = nRotate;
				postInvalidate();
			}
		}
	}

	/**
	 * Forwards a PTZ command to the active receiver; it does nothing when playback is not running.
	 */
	private synchronized void SendPTZCommand(int nCommand, int nParam1, int nParam2) {
		try {
			if (mRecvData != null) {
				mRecvData.SendPTZCommand(nCommand, nParam1, nParam2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得调用的接口返回的错误信息
	 */
	private String getErrorinfoByID(String id, Context context) {
		// Looks the id up in the embedded JSON table; an unknown id makes getString throw, and the
		// method then returns "".
		String errorinfo = "";
		String s = "{\"10000\":\"返回正常\",\"10001\":\"设备5s无视频\",\"10002\":\"设备分辨率错误\",\"10003\":\"设备连接数超过最大值\",\"10004\":\"编码参数设置错误\",\"10005\":\"编码初始化失败\",\"10006\":\"10054错误\",\"10007\":\"10061错误\",\"10008\":\"与转发连接失败\",\"10021\":\"采集端不在线\",\"10022\":\"超过在线人数\",\"10023\":\"登陆命令格式出错\",\"10024\":\"浏览端校验验证码出错\",\"10025\":\"摄像头ID不存在\",\"10026\":\"密码出错\",\"10101\":\"获取采集端数据库句柄失败\",\"10102\":\"获取测试转发信息列表失败\",\"10103\":\"采集端上传的多个列表的长度不一致\",\"10104\":\"插入转发测试结果失败\",\"10201\":\"DVR设备重复登陆\",\"10202\":\"DVR设备登陆成功,未注册\",\"10203\":\"代理不在线\",\"10301\":\"数据库过程执行失败\",\"10302\":\"获取内存对象失败\"}";
		JSONObject jsobj;
		try {
			jsobj = new JSONObject(s);
			errorinfo = jsobj.getString(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errorinfo;
	}

	/**
	 * @功能 将图片放大至视图可用空间
	 */
	private void initBitmap(Canvas canvas) {// 初始放大

		if (videoBitmap != null) {
			initSrcScale();
			if (nRotate % 2 == 0) {
				canvas.drawBitmap(videoBitmap, matrix, null);
			} else {
				Bitmap bitmap = Bitmap.createBitmap(videoBitmap, 0, 0,
						videoBitmap.getWidth(), videoBitmap.getHeight(),
						matrixRotate, false);
				canvas.drawBitmap(bitmap, matrix, null);
				bitmap.recycle();
			}

		} else {// 加载背景图片

			drawBackground(canvas);
		}
	}

	/**
	 * Draws the first logo centred and 20 px above the middle, clamped to the top-left edge, and
	 * the second logo as a water level that fills from the bottom with nProgressRate.
	 */
	private void drawBackground(Canvas canvas) {
		try {
			if (ElraroPlayManager.getInstance().getDrawable_logo1() != null) {
				float fLeft1 = (this.getWidth() - ElraroPlayManager
						.getInstance().getDrawable_logo1().getWidth()) / 2.0F;
				fLeft1 = fLeft1 > 0 ? fLeft1 : 0;
				float fTop1 = (this.getHeight() - ElraroPlayManager
						.getInstance().getDrawable_logo1().getHeight()) / 2.0F - 20.0F;
				fTop1 = fTop1 > 0 ? fTop1 : 0;
				canvas.drawBitmap(
						ElraroPlayManager.getInstance().getDrawable_logo1(),
						fLeft1, fTop1, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			if (ElraroPlayManager.getInstance().getDrawable_logo2() != null) {
				float fLeft2 = (this.getWidth() - ElraroPlayManager
						.getInstance().getDrawable_logo2().getWidth()) / 2.0F;
				fLeft2 = fLeft2 > 0 ? fLeft2 : 0;
				float fTop2 = (this.getHeight() - ElraroPlayManager
						.getInstance().getDrawable_logo2().getHeight()) / 2.0F - 20.0F;
				fTop2 = fTop2 > 0 ? fTop2 : 0;
				//水位线居中
				int y_number = (int) (ElraroPlayManager.getInstance()
						.getDrawable_logo2().getHeight() * (1 - nProgressRate / 100.0f));
				Rect rect = new Rect();
				Rect rect1 = new Rect();
				rect.left = 0;
				rect.top = y_number;
				rect.right = ElraroPlayManager.getInstance().getDrawable_logo2()
						.getWidth();
				rect.bottom = ElraroPlayManager.getInstance()
						.getDrawable_logo2().getHeight();

				rect1.left = (int) fLeft2;
				rect1.top = (int) (y_number + fTop2);
				rect1.right = (int) (ElraroPlayManager.getInstance()
						.getDrawable_logo2().getWidth() + fLeft2);
				rect1.bottom = (int) (fTop2 + ElraroPlayManager.getInstance()
						.getDrawable_logo2().getHeight());
				canvas.drawBitmap(
						ElraroPlayManager.getInstance().getDrawable_logo2(),
						rect, rect1, null);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * @功能 设置屏幕密度
	 * @param Density 密度
	 */
	public void setDensity(float Density) {
		fDensity = Density;
	}
	/**
	 * @功能 设置手机分辨率
	 * @param screenX
	 */
	public void setResolution(int screenX,int screenY)
	{
		mScreenX=screenX;
		mScreenY=screenY;
	}
	/**
	 * 获得图片
	 */

	public Bitmap getVideoBitmap()
	{
		return this.videoBitmap;
	}


	/**
	 * Rebuilds matrix so the picture is centred in the view and resets the zoom and pan totals to
	 * that fitted state. Portrait views keep the aspect ratio with the smaller ratio; landscape
	 * views scale each axis on its own to fill the view. Example: a 1080x1920 portrait view with
	 * 1280x720 video gives ratio 1080/1280 = 0.84375, height 607.5 and translateY 656.25.
	 */
	private void initSrcScale()// 初始化图片居中缩放
	{
		matrix.reset();
		matrixRotate.reset();
		int n = nRotate * 90;
		matrixRotate.setRotate(n, videoBitmap.getWidth() / 2.0F,
				videoBitmap.getHeight() / 2.0F);
		int nWidth = videoBitmap.getWidth();
		int nHeight = videoBitmap.getHeight();
		// For 90 or 270 degrees the size is swapped and matrix gets no rotation, because the
		// drawing code pre-rotates a copy of the bitmap; 0 and 180 degrees rotate in matrix around
		// the bitmap centre.
		if (nRotate % 2 != 0) {
			nWidth = videoBitmap.getHeight();
			nHeight = videoBitmap.getWidth();
		} else {
			matrix.setRotate(n, videoBitmap.getWidth() / 2.0F,
					videoBitmap.getHeight() / 2.0F);
		}

		float ratief1 = viewWidth / (nWidth * 1.0f);
		float ratief2 = viewHeight / (nHeight * 1.0f);
		float ratief = ratief1 < ratief2 ? ratief1 : ratief2;
		float ratief3 = ratief1;
		float ratief4 = ratief2;
		if(!bLandscape)//竖屏
		{
			ratief3=ratief;
			ratief4=ratief;
		}

		float translateX = (viewWidth - nWidth * ratief3) / 2;
		float translateY = (viewHeight - nHeight * ratief4) / 2;
		matrix.postScale(ratief3,ratief4);
		matrix.postTranslate(translateX, translateY);
		totalTranslateX = translateX;
		totalTranslateY = translateY;
		initRatioX = ratief3;
		totalRatioX = ratief3;
		initRatioY = ratief4;
		totalRatioY = ratief4;
		currentBitmapWidth = nWidth * initRatioX;
		currentBitmapHeight = nHeight * initRatioY;
	}

	/**
	 * Empties both queues on a separate thread and, after 1 s, clears IsHidePlayBar so the next
	 * decoded frame is treated as a first frame again.
	 */
	private void initSetHuazhi() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				if (mVideoQueue != null) {
					mVideoQueue.Clear();
				}
				if (mAudioQueue != null) {
					mAudioQueue.Clear();
				}

			}
		}).start();
		this.postDelayed(new Runnable() {

			@Override
			public void run() {
				IsHidePlayBar = false;
			}
		}, 1000);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Captures the view size and sets the status to INIT so the next draw re-fits the picture.
		// With a known screen size, the view counts as portrait only when its width equals the
		// shorter screen side; for example, width 1080 on a 1080x2340 screen is portrait.
		if (changed) {
			viewWidth = this.getWidth();
			viewHeight = this.getHeight();
			System.out.println("W=" + viewWidth + "-H=" + viewHeight);
			System.out.println("mScreenX=" + mScreenX + "-mScreenY="
					+ mScreenY);
			currentStatus = STATUS_INIT;
			bLandscape=viewWidth>viewHeight;//横屏
			if(mScreenX!=0&&mScreenY!=0)
			{
				bLandscape=(viewWidth==(Math.min(mScreenX, mScreenY)))?false:true;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Holding mDrawLock here keeps the decode thread from recycling or replacing videoBitmap
		// during drawing.
		synchronized (mDrawLock) {
			try {
				switch (currentStatus) {

					case STATUS_ZOOM_OUT:
					case STATUS_ZOOM_IN:
						zoom(canvas);
						break;
					case STATUS_MOVE:
						move(canvas);
						break;
					case STATUS_INIT:
						initBitmap(canvas);
						break;
					default:
						drawBackground(canvas);
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private boolean bMorePointerTouch=false;//多指移动
	private boolean bSlideTouch=false;
	private long lTimeSlide=0;
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		try {
			// While the picture is zoomed away from its fitted ratio, the parent is told not to
			// intercept, so drags pan the picture instead of scrolling the parent.
			getParent().requestDisallowInterceptTouchEvent(
					totalRatioX != initRatioX || totalRatioY != initRatioY);
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					bMorePointerTouch=false;
					bSlideTouch=false;
					break;
				case MotionEvent.ACTION_MOVE:
					// 单指操作,双指操作不需要知道移动的距离，只需求取得缩放几倍
					if (event.getPointerCount() == 1) {// 单指
						currentStatus = STATUS_MOVE;
						float xMove = event.getX();
						float yMove = event.getY();
						if (lastXMove == -1 && lastYMove == -1) {
							lastXMove = xMove;
							lastYMove = yMove;
						}
						movedDistanceX = xMove - lastXMove;
						movedDistanceY = yMove - lastYMove;
						totalMovedDistanceX = totalMovedDistanceX
								+ movedDistanceX;
						totalMovedDistanceY = totalMovedDistanceY
								+ movedDistanceY;

						// 缩放了几倍后才能移动
						if (totalTranslateX + movedDistanceX > 0) {
							movedDistanceX = 0;
						} else if (viewWidth
								- (totalTranslateX + movedDistanceX) > currentBitmapWidth) {
							movedDistanceX = 0;

						}
						if (totalTranslateY + movedDistanceY > 0) {
							movedDistanceY = 0;
						} else if (viewHeight
								- (totalTranslateY + movedDistanceY) > currentBitmapHeight) {
							movedDistanceY = 0;
						}

						// move(), run from onDraw, applies the pending movedDistance to
						// totalTranslate.
						if (movedDistanceX != 0 || movedDistanceY != 0) {
							invalidate();
							System.out.println("ACTION_MOVE:"
									+ event.getPointerCount());
						}
						lastXMove = xMove;
						lastYMove = yMove;
					} else if (event.getPointerCount() == 2) {
						bMorePointerTouch=true;
						double fingerDis = distanceBetweenFingers(event);
						if (fingerDis > lastFingerDis) {
							currentStatus = STATUS_ZOOM_OUT;
						} else {
							currentStatus = STATUS_ZOOM_IN;
						}

						// 进行缩放倍数检查，最大为初始倍数的4倍，最小为初始倍数的一半
						if (videoBitmap != null) {
							if (fingerDis != lastFingerDis) {

								if ((currentStatus == STATUS_ZOOM_OUT && totalRatioX < 4 * initRatioX)
										|| (currentStatus == STATUS_ZOOM_OUT && totalRatioY < 4 * initRatioY)
										|| (currentStatus == STATUS_ZOOM_IN && (totalRatioX > 1 * initRatioX / 4 || totalRatioY > 1 * initRatioY / 4))) {
									centerPointBetweenFingers(event);
									scaledRatio = (float) (fingerDis / lastFingerDis);
									totalRatioX = totalRatioX * scaledRatio;
									totalRatioY = totalRatioY * scaledRatio;
									if (totalRatioX > 4 * initRatioX) {
										totalRatioX = 4 * initRatioX;
									} else if (totalRatioX < initRatioX / 2) {
										totalRatioX = initRatioX / 2;
									}
									if (totalRatioY > 4 * initRatioY) {
										totalRatioY = 4 * initRatioY;
									} else if (totalRatioY < initRatioY / 2) {
										totalRatioY = initRatioY / 2;
									}

									matrix.reset();
									int n = nRotate * 90;
									matrixRotate.setRotate(n,
											videoBitmap.getWidth() / 2.0F,
											videoBitmap.getHeight() / 2.0F);
									if (nRotate % 2 == 0) {
										matrix.setRotate(n,
												videoBitmap.getWidth() / 2.0F,
												videoBitmap.getHeight() / 2.0F);
									}
									matrix.postScale(totalRatioX, totalRatioY);

									float bitmapWidth = totalRatioX
											* videoBitmap.getWidth();
									float bitmapHeight = totalRatioY
											* videoBitmap.getHeight();
									if (nRotate % 2 != 0) {
										bitmapWidth = totalRatioY
												* videoBitmap.getHeight();
										bitmapHeight = totalRatioX
												* videoBitmap.getWidth();
									}
									float translateX = 0.0f;
									float translateY = 0.0f;
									if (currentBitmapWidth < viewWidth) {
										translateX = (viewWidth - bitmapWidth) / 2;
									} else {
										// Keeps the point under the finger centre fixed: t' = t*s
										// + c*(1 - s). Example: t = -100, s = 1.5 and c = 500 give
										// -400, and the bitmap x under the centre stays 600/r
										// before and after.
										translateX = totalTranslateX
												* scaledRatio
												+ centerPointX
												* (1 - scaledRatio);
										// 进行边界检查，保证图片缩放后在原有边界内
										if (translateX > 0) {
											translateX = 0;
										} else if (viewWidth - translateX > bitmapWidth) {
											translateX = viewWidth
													- bitmapWidth;
										}
									}
									if (currentBitmapHeight < viewHeight) {
										translateY = (viewHeight - bitmapHeight) / 2;
									} else {
										translateY = totalTranslateY
												* scaledRatio
												+ centerPointY
												* (1 - scaledRatio);
										// 进行边界检查，保证图片缩放后在原有边界内
										if (translateY > 0) {
											translateY = 0;
										} else if (viewHeight - translateY > bitmapHeight) {
											translateY = viewHeight
													- bitmapHeight;
										}
									}
									matrix.postTranslate(translateX, translateY);
									totalTranslateX = translateX;
									totalTranslateY = translateY;
									currentBitmapWidth = bitmapWidth;
									currentBitmapHeight = bitmapHeight;
									invalidate();
									// lastFingerDis is only updated when a zoom step was applied,
									// so the next step compares against the last applied distance.
									lastFingerDis = fingerDis;
								}

							}
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					lastXMove = -1;
					lastYMove = -1;
					boolean bZero=true;
					// A picture left smaller than its fitted size snaps back to the fitted layout.
					if (totalRatioX < initRatioX || totalRatioY < initRatioY) {
						currentStatus = STATUS_INIT;
						invalidate();
					}
					// bZero true means the vertical movement was at least as large as the
					// horizontal, so a vertical swipe is checked.
					if(Math.abs(totalMovedDistanceX)>Math.abs(totalMovedDistanceY))
					{
						bZero=false;
					}
					if (customTouchListener != null) {
						// A picture that fits the view may swipe either way; one wider than the
						// view only reports vertical swipes when no horizontal movement was
						// recorded, and one taller than the view only reports horizontal swipes
						// when no vertical movement was recorded.
						if (viewWidth >= (int)currentBitmapWidth
								&& viewHeight >= (int)currentBitmapHeight) {
							checkSlide(bZero);

						} else {
							if (viewWidth < (int)currentBitmapWidth
									&& viewHeight >= (int)currentBitmapHeight) {
								if(totalMovedDistanceX==0)
								{
									checkSlide(true);
								}
							} else if (viewWidth >= (int)currentBitmapWidth
									&& viewHeight < (int)currentBitmapHeight) {
								if(totalMovedDistanceY==0)
								{
									checkSlide(false);
								}
							}
						}
					}
					if (event.getPointerCount() == 1) {
						doubleClick(event);
					}
					// The totals are cleared after doubleClick, which reads them to tell a tap
					// from a drag.
					totalMovedDistanceX = 0;
					totalMovedDistanceY = 0;
					bMorePointerTouch=false;
					bSlideTouch=false;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					if (event.getPointerCount() == 2) {
						// Seeds the pinch distance so the first two-finger move compares against
						// the distance when the second finger went down.
						lastFingerDis = distanceBetweenFingers(event);
					}
					bMorePointerTouch=false;
					bSlideTouch=false;
					break;
				case MotionEvent.ACTION_POINTER_UP:
					if (event.getPointerCount() == 2) {
						lastXMove = -1;
						lastYMove = -1;
						if (totalRatioX < initRatioX || totalRatioY < initRatioY) {
							currentStatus = STATUS_INIT;
							invalidate();
						}
					}
					break;
				default:
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Reports a swipe once the total finger movement passes a threshold. Vertical swipes need a
	 * quarter of the displayed height (bitmap height times initRatioY, or the view height with no
	 * bitmap); horizontal swipes need a quarter of the displayed width in portrait and an eighth
	 * in landscape. Example: 1280 px at 0.84375 displays 1080 px, so 270 px in portrait or 135 px
	 * in landscape.
	 */
	private void checkSlide(boolean xy) {
		if(xy)
		{
			//向下滑动
			if(totalMovedDistanceY>(videoBitmap==null?viewHeight:videoBitmap.getHeight())*initRatioY/4)
			{
				customTouchListener.onDownSlide();
				bSlideTouch=true;
				Log.d("1234","向下滑动");
			}
			else if(0-totalMovedDistanceY>(videoBitmap==null?viewHeight:videoBitmap.getHeight())*initRatioY/4)
			{
				customTouchListener.onUpSlide();
				bSlideTouch=true;
				Log.d("1234","向上滑动");
			}
		}
		else {
			if (totalMovedDistanceX > (bLandscape?(videoBitmap==null?viewWidth:videoBitmap.getWidth())*initRatioX/8:(videoBitmap==null?viewWidth:videoBitmap.getWidth())*initRatioX/4))
			{

				// Horizontal swipe callbacks fire at most once per 1000 ms, but bSlideTouch is set
				// either way so the tap handling still ignores this gesture.
				if(lTimeSlide==0)
				{
					customTouchListener.onRightSlide();
					lTimeSlide=System.currentTimeMillis();
				}
				else if(lTimeSlide!=0&&System.currentTimeMillis()-lTimeSlide>=1000)
				{
					customTouchListener.onRightSlide();
					lTimeSlide=System.currentTimeMillis();
				}
				bSlideTouch=true;
				Log.d("1234","向右滑动");
			} else if (0 - totalMovedDistanceX > (bLandscape?(videoBitmap==null?viewWidth:videoBitmap.getWidth())*initRatioX/8:(videoBitmap==null?viewWidth:videoBitmap.getWidth())*initRatioX/4)) {
				if(lTimeSlide==0)
				{
					customTouchListener.onLeftSlide();
					lTimeSlide=System.currentTimeMillis();
				}
				else if(lTimeSlide!=0&&System.currentTimeMillis()-lTimeSlide>=1000)
				{
					customTouchListener.onLeftSlide();
					lTimeSlide=System.currentTimeMillis();
				}
				bSlideTouch=true;
				Log.d("1234","向左滑动");
			}
		}
	}


	/**
	 * @功能 计算两点间距离
	 */
	private double distanceBetweenFingers(MotionEvent event) {
		// If the event has fewer than two pointers, getX(1) throws IllegalArgumentException and
		// the distance stays 0.
		float disX = 0.0F;
		float disY = 0.0F;
		double dis = 0.0D;
		try {
			disX = Math.abs(event.getX(0) - event.getX(1));
			disY = Math.abs(event.getY(0) - event.getY(1));
			dis = Math.sqrt(disX * disX + disY * disY);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return dis;
	}

	/**
	 * @功能 计算缩放的中心点
	 */
	private void centerPointBetweenFingers(MotionEvent event) {
		// Stores the midpoint of the first two pointers in centerPointX and centerPointY, which
		// the pinch step uses as the zoom centre.
		float xPoint0 = 0.0F;
		float yPoint0 = 0.0F;
		float xPoint1 = 0.0F;
		float yPoint1 = 0.0F;
		try {
			xPoint0 = event.getX(0);
			yPoint0 = event.getY(0);
			xPoint1 = event.getX(1);
			yPoint1 = event.getY(1);
			centerPointX = (xPoint0 + xPoint1) / 2;
			centerPointY = (yPoint0 + yPoint1) / 2;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @功能 图片放大时的移动
	 */
	private void move(Canvas canvas) {
		if (videoBitmap != null) {
			matrix.reset();
			int n = nRotate * 90;
			if (nRotate % 2 == 0) {
				matrix.setRotate(n, videoBitmap.getWidth() / 2.0F,
						videoBitmap.getHeight() / 2.0F);
			}
			float translateX = totalTranslateX + movedDistanceX;
			float translateY = totalTranslateY + movedDistanceY;

			matrix.postScale(totalRatioX, totalRatioY);
			matrix.postTranslate(translateX, translateY);
			totalTranslateX = translateX;
			totalTranslateY = translateY;

			matrixRotate.setRotate(n, videoBitmap.getWidth() / 2.0F,
					videoBitmap.getHeight() / 2.0F);
			if (nRotate % 2 == 0) {
				canvas.drawBitmap(videoBitmap, matrix, null);
			} else {
				Bitmap bitmap = Bitmap.createBitmap(videoBitmap, 0, 0,
						videoBitmap.getWidth(), videoBitmap.getHeight(),
						matrixRotate, false);
				canvas.drawBitmap(bitmap, matrix, null);
				bitmap.recycle();
			}

		} else {// 加载背景图片
			drawBackground(canvas);
		}
	}



	/**
	 * @功能 图片缩放
	 */
	private void zoom(Canvas canvas) {
		if (videoBitmap != null) {
			if (nRotate % 2 == 0) {
				canvas.drawBitmap(videoBitmap, matrix, null);
			} else {
				Bitmap bitmap = Bitmap.createBitmap(videoBitmap, 0, 0,
						videoBitmap.getWidth(), videoBitmap.getHeight(),
						matrixRotate, false);
				canvas.drawBitmap(bitmap, matrix, null);
				bitmap.recycle();
			}
		} else {// 加载背景图片
			drawBackground(canvas);
		}
	}

	/**
	 * Derives nSingal from the bitrate using a divisor that grows with the stream width. Example:
	 * width 1280 and bitrate 45 give 45/10 + 1 = 5.
	 */
	private void checkMalv(double mLv,int nNetWidth) {
		int nDanwei=6;
		if(nNetWidth>=1920)
		{
			nDanwei=15;
		}
		else if(nNetWidth>=1280)
		{
			nDanwei=10;
		}
		else if(nNetWidth>=640)
		{
			nDanwei=6;
		}
		else if(nNetWidth>=320)
		{
			nDanwei=3;
		}
		else
		{
			nDanwei=2;
		}
		nSingal=(int)(mLv)/nDanwei+1;
	}

	/**
	 * Returns false when no receiver is active.
	 */
	private boolean sendTalkCmd(int nTalkCmd) {
		boolean bRetn = false;
		if (mRecvData != null) {
			bRetn = mRecvData.sendTalkCmd(nTalkCmd);
		}
		return bRetn;
	}


	/**
	 * @功能 控制音频
	 */

	private void startAudio() {
		// Toggles the shared AudioPlayer singleton, so it affects audio for every view that uses
		// it.
		AudioPlayer.getInstance().setPlayState(true);
	}

	private void stopAudio() {
		AudioPlayer.getInstance().setPlayState(false);
	}



	/**
	 * @功能 释放摄像头句柄
	 * @param nCamera
	 * @return
	 */
	public boolean releaseCameraHandle(int nCamera) {
		// Only the handle that is currently held, and that is not 0, can be released.
		if (nCameraHandle == nCamera && nCameraHandle != 0) {
			this.sxtID = "";
			nCameraHandle = 0;
			return true;
		}
		return false;
	}

	/**
	 * @功能 创建摄像头句柄
	 * @param sxtID
	 * @return
	 */
	public int createCameraHandle(String sxtID, String sRecordid,
			String sSessionid, String sHttpAddr) {
		this.sxtID = sxtID;
		this.sRecordid = sRecordid;
		this.sSessionid = sSessionid;
		this.sHttpAddr = sHttpAddr;

		// Math.random() is in [0, 1), so the divisor lies in [3, 33) and the handle falls between
		// about 65,075,262 and 715,827,882; it is never 0.
		double nCameraH=Integer.MAX_VALUE/(3 * (1+Math.random() * (10-1+1)));
		nCameraHandle=(int)nCameraH;
		return nCameraHandle;
	}


	private void destroyBitmap() {
		if (videoBitmap != null && !videoBitmap.isRecycled()) {
			videoBitmap.recycle();
		}
		videoBitmap = null;
	}

	/**
	 * Must run after the decode thread has stopped, because that thread uses the decoder, both
	 * queues and the bitmap.
	 */
	private void clear() {

		synchronized (mDecoderLock) {
			if (decoder != null) {
				if (mIntDecoderID >= 0) {
					decoder.UninitDecoder(mIntDecoderID);
					mIntDecoderID = -1;
				}
				decoder = null;
			}
		}
		if (mVideoQueue != null) {
			mVideoQueue.Clear();
			mVideoQueue = null;
		}
		if (mAudioQueue != null) {
			mAudioQueue.Clear();
			mAudioQueue = null;
		}
		destroyBitmap();

	}

	/**
	 * @功能 描述：检查是否播放成功
	 * @return
	 */
	private boolean isPlaySuccess() {

		if (IsHidePlayBar) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Counts taps to tell single from double taps. The first tap posts the single-click runnable
	 * after 400 ms unless the gesture was a drag, pinch or swipe; a second tap within 300 ms
	 * cancels that runnable.
	 */
	private void doubleClick(MotionEvent event) {
		boolean xstatus = false;
		boolean ystatus = false;
		// xstatus and ystatus mark a movement that the layout could not have used as a pan, so
		// such a tap still counts as a click.
		if (viewWidth >= currentBitmapWidth && viewHeight >= currentBitmapHeight) {
			xstatus = true;
		}
		if (totalTranslateX != 0 && totalMovedDistanceY == 0 && viewWidth >= currentBitmapWidth) {
			xstatus = true;
		}
		if (totalTranslateY != 0 && totalMovedDistanceX == 0 && viewHeight >= currentBitmapHeight) {
			ystatus = true;
		}

		count++;
		if (count == 1) {
			firClick = System.currentTimeMillis();
			xClick = event.getRawX();//获得相对手机屏幕的X
			yClick = event.getRawY();//获得相对手机屏幕的Y
			if (!(videoBitmap != null
					&& ((totalMovedDistanceX != 0 || totalMovedDistanceY != 0)
					&& !xstatus && !ystatus))&&!bMorePointerTouch&&!bSlideTouch) {
				// 不在移动状态下才响应点击
				mHandler_click.postDelayed(mRunnable, 400);
			}
		} else if (count == 2) {
			secClick = System.currentTimeMillis();
			if (Math.abs(secClick - firClick) < 300) {
				mHandler_click.removeCallbacks(mRunnable);
			} else {
				if (!(videoBitmap != null
						&& ((totalMovedDistanceX != 0 || totalMovedDistanceY != 0)
						&& !xstatus && !ystatus))&&!bMorePointerTouch&&!bSlideTouch) {
					// 不在移动状态下才响应点击

					mHandler_click.postDelayed(mRunnable, 400);
				}
			}

			// A double tap also needs both taps within 20*fDensity px of each other. At the fitted
			// ratio, a double tap inside the picture zooms to twice the fitted ratio; when zoomed,
			// it returns to the fitted layout.
			if (Math.abs(secClick - firClick) < 300
					&& ((Math.sqrt((event.getRawX() - xClick)    //求两点距离
					* (event.getRawX() - xClick)
					+ (event.getRawY() - yClick)
					* (event.getRawY() - yClick))) <= (20 * fDensity))) {
				if (isPlaySuccess()) {

					if (totalRatioX == initRatioX && totalRatioY == initRatioY && videoBitmap != null) {// 恢复原倍数，可放大

						float ltx1 = (viewWidth - videoBitmap.getWidth() * totalRatioX) / 2;
						float lty1 = (viewHeight - videoBitmap.getHeight() * totalRatioY) / 2;
						float ltx2 = (viewWidth + videoBitmap.getWidth() * totalRatioX) / 2;
						float lty2 = (viewHeight + videoBitmap.getHeight() * totalRatioY) / 2;

						if (event.getX() >= ltx1 && event.getX() <= ltx2 && event.getY() >= lty1 && event.getY() <= lty2) {
							if(!bSlideTouch)
							{
								totalRatioX = initRatioX * 2;
								totalRatioY = initRatioY * 2;
								float bitmapWidth2 = totalRatioX * videoBitmap.getWidth();
								float bitmapHeight2 = totalRatioY * videoBitmap.getHeight();
								// Places the tapped fraction of the view under the view centre,
								// then clamps to the edges. Example: view 1080, tap x = 270 and
								// width 2160 give 540 - 540 = 0; tap x = 810 gives -1080, which is
								// exactly the right-edge limit.
								float translateX2 = viewWidth / 2 - (event.getX() / viewWidth) * bitmapWidth2;
								if (translateX2 > 0) {
									translateX2 = 0;
								} else if (viewWidth - translateX2 > bitmapWidth2) {
									translateX2 = viewWidth - bitmapWidth2;
								}
								float translateY2 = viewHeight / 2 - ((event.getY() / viewHeight)) * bitmapHeight2;
								if (translateY2 > 0) {
									translateY2 = 0;
								} else if (viewHeight - translateY2 > bitmapHeight2) {
									translateY2 = viewHeight - bitmapHeight2;
								}
								totalTranslateX = translateX2;
								totalTranslateY = translateY2;
								currentBitmapWidth = bitmapWidth2;
								currentBitmapHeight = bitmapHeight2;
								currentStatus = STATUS_MOVE;
							}

						}

					}

					else {
						currentStatus = STATUS_INIT;
					}
				}
				 invalidate();

				// 双击事件
				count = 0;
				firClick = 0;
				secClick = 0;
			} else {
				// A second tap that is too slow or too far away becomes the new first tap.
				count = 1;
				firClick = secClick;
				secClick = 0;
			}
			xClick = event.getRawX();
			yClick = event.getRawY();
		}
	}


	/**
	 * 播放视频流
	 * @param nHandle 摄像头句柄
	 * @param playCode 本次播放的标识
	 */
	public int startPlay(int nHandle, String playCode)
	{
		// The manager's string form is parsed as the screen density; a value of 0 returns -1.
		String s = ElraroPlayManager.getInstance().toString();
		float Density=Float.valueOf(s);
		if(Density==0)
		{
			return -1;//缺少资源
		}

		// Returns -2 unless nHandle is the handle last returned by createCameraHandle.
		if(nCameraHandle!=nHandle)
		{
			return -2;//摄像头句柄不对
		}
		fDensity=Density;
		this.playCode = playCode;
		//初始化播放各项参数
		mVideoQueue=new PacketQueue();
		mAudioQueue=new PacketQueue();
		mRecvData = new RecvData(sHttpAddr, sSessionid, sRecordid, mVideoQueue, mAudioQueue, sxtID,playCode);
		mRecvData.setOnListener(mServerListener);
		mRecvData.startRecv();

		srcBitmapSize[0] = 0;
		srcBitmapSize[1] = 0;
		decoder = new h264Decoder();
		isPlaying = true;
		IsHidePlayBar = false;
		mVideoPlayThread = new BufferThread();
		mVideoPlayThread.start();

		currentStatus=0;
		nProgressRate=0;
		// Starts the loading ticker at stage -1 so progress climbs toward 35 until the receiver
		// reports connecting.
		nVideoLoadState=-1;
		postInvalidate();
		mHandler.sendEmptyMessage(VIDEO_LOADING);
		return 1;
	}


	/**
	 * 停止播放视频
	 */
	public void stopPlay()
	{
		// Clearing playCode first makes late callbacks from the old receiver fail the playCode
		// match and be ignored.
		playCode = "";
		//停止播放声音
		AudioPlayer.getInstance().stopPlayer();
		if (mRecvData != null) {
			mRecvData.StopRecv();
			 mRecvData = null;
		}

		isPlaying = false;

		// Waits for the decode thread before clear() frees the decoder and queues it uses.
		WaitPlayThreadStop();

		IsHidePlayBar = false;
		nSrcWidth = 0;
		nSrcHeight = 0;
		nSingal=1;
		clear();

		currentStatus=0;
		nProgressRate=0;
		nVideoLoadState=-2;
		postInvalidate();
	}

	/**
	 * Polls every 50 ms; after the count passes 300/20 = 15 (about 800 ms) it interrupts the
	 * thread and stops waiting, even if the thread has not finished.
	 */
	private void WaitPlayThreadStop() {
		isPlaying = false;
		int nCountCur= 0;
		try {
			for (; !isVideoPlayStoped;) {
				// 等待线程退出
				Thread.sleep(50);
				nCountCur++;
				if (nCountCur > 300 / 20) {
					mVideoPlayThread.interrupt();
					break;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}


}
