/*
 * Shared constants: the data type codes passed to OnRecvdataListener, Handler message codes, audio
 * codec ids compared with the top four bits of an audio flag word, the VSize table of width and
 * height pairs chosen by a resolution index, and talk-state bytes compared with a command message
 * type.
 */
package com.elraro.sdk.v;

public class ConstValue {

	public static final int VIDEO_DATA = 0;// 视频数据
	public static final int AUDIO_DATA = 1;// 声音数据
	/**
	 * 错误信息提示通知
	 */
	public static final int MEDIA_ERROR_BACK=-100;
	


	/**
	 * Media服务推送过来的消息
	 */
	/**
	 * 结束放像消息
	 */
	public static final int PLAY_BACK_STOP=0x9F;
	/**
	 * 对讲返回消息
	 */
	public static final int TALK_STAS_RETURN = 0x9D;

	/**
	 * 声音编码类型
	 */
	public static final int G729A = 0;
	public static final int AAC = 1;
	public static final int AC3 = 2;
	public static final int MP3 = 3;
	public static final int GSM = 4;
	/**
	 * Indexed by a resolution index from a video frame; AddVideoData accepts only indexes above 0
	 * and below the length, so with 16 rows index 4 gives 640x480.
	 */
	public static int[][] VSize = { { 160, 120 }, { 176, 144 },
			{ 320, 240 }, { 352, 288 }, { 640, 480 }, { 720, 288 },
			{ 720, 576 }, { 704, 576 }, { 704, 288 }, { 352, 576 },
			{ 800, 600 }, { 1024, 768 }, { 1280, 720 }, { 1600, 1200 }, { 1920, 1080 },{432,240} };



	/********************* 对讲由媒体服务器返回的状态 ***************************/
	public static final long MIINDELAYTIME =500;
	public static final long MAXDELAYTIME = 2000;
	
	/**
	 * Compared with the message type byte after the TCMD tag in
	 * Connect2DataServer.messageReceived.
	 */
	public static final  byte MSG_ViewInTalk = 25;//当前视频转发端某一个发端已经在对讲
	public static final  byte MSG_ViewOutTalk = 26;//当前视频转发端没有任何发端对讲。
	public static final  byte MSG_EnableTalk=27;//当前发端请求对讲得到允许
	public static final  byte MSG_DisableTalk=28;//当前发端请求对讲时，转发通道繁忙，被拒绝
	public static final  byte MSG_OtherViewInTalk=30;//当前视频转发端某一个发端已在对讲中，除当前发端外其他非发端请求被拒绝。
}
