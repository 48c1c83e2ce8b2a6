/*
 * Builds the byte messages for a command protocol: login variants, keepalive, PTZ movement, talk
 * on and off, and playback request, control and seek. Every builder follows the same steps. It
 * calls freshBuffer, writes the reversed "TCMD" header and a one-byte message type, and appends
 * fixed-width, zero-padded fields through the AddData overloads. It then copies the first nLen
 * bytes into a new array of exactly that size. The builders share one singleton instance and its
 * single scratch buffer and write counter, so two builds must not run at the same time.
 */
package com.elraro.sdk.v;

import android.util.Log;

/**
 *构建命令
 */
public class BuildMessage {
	
	/**
	 * Scratch buffer for the message being built. It is null until freshBuffer first runs, so
	 * calling AddData before any builder throws NullPointerException.
	 */
	private byte[] m_szBuffer;
	/**
	 * Write position in m_szBuffer, and the count of bytes appended since the last freshBuffer.
	 */
	private int m_nUsed = 0;
	/**
	 * Capacity of each scratch buffer; the largest message built here is 145 bytes, so no builder
	 * reaches it.
	 */
	private static final int MAX_BUFF_SIZE = 1024;
	/**
	 * One-byte message type codes, each written right after the header; BuildOutTalkMsg and
	 * BuildInTalkMsg use the literals 26 and 25 instead.
	 */
	private static final byte PTZCOMMAND =  5;//PTZ运动	
    private static final byte MSG_CAPLOGIN  =  0;//登陆
    private static final byte MSG_VIEWLOGIN =  1;//login
    private static final byte MSG_VIEWLOGIN_ABB =  36;//login
    private static final byte MSG_VIEWLOGIN_VIDEOAUTHORIZEID =  100;//login 密码
    
    
    private static final byte MSG_KEEPALIVE    =  4;//保活	
    private static final byte MSG_PLAYBACKREQ  =  11;//请求回放
    private static final byte MSG_PLAYBACKCTL  =  13;//回放控制	
    private static final byte MSG_HSCROLL     =	19;//回放进度条
	private static final byte MSG_AUDIODREQ     =   10;//开启和关闭语音对讲
	/**
	 * Header text that starts every message; it is always written through ReverseString, so the
	 * wire order is reversed.
	 */
	private static final String MEDIACMDSESSION = "TCMD";//命令头
	
	
	
	private static BuildMessage instance = null;
	/**
	 * Lazily creates the one shared instance. The synchronized block with the second null check
	 * stops two threads that both see null from each creating an instance.
	 */
	public static BuildMessage getInstance(){
		if(instance == null){
			synchronized (BuildMessage.class) {
				if (instance == null) {
					instance = new BuildMessage();
				}
			}
		}
		return instance;
	}
	/**
	 * 构建用户登陆命令
	 * @param name
	 * @return
	 */
	public byte[] BuildLoginMsg(String name)
	 {
		 // Resets the buffer so this message starts at offset 0 and does not follow bytes left
		 // from an earlier build.
		 freshBuffer();
		 //用户名
		 String cmdSession = MEDIACMDSESSION;
		 String msgLoginID = "88888";
		 byte[] bloginID = msgLoginID.getBytes();
		 // A 20-byte zero-filled ID field; the ID is copied in whole, so it must fit in 20 bytes.
		 byte[] btmpLoginID = new byte[20];
		 System.arraycopy(bloginID, 0, btmpLoginID, 0, bloginID.length);
		 
		 String msgLoginName = name;
		 byte[] bname = msgLoginName.getBytes();
		 // Fixed 30-byte name field. Names over 30 bytes are cut to 30, and a null name throws
		 // NullPointerException.
		 byte[] btmpname = new byte[30];
		 System.arraycopy(bname, 0, btmpname, 0, Math.min(bname.length, btmpname.length));
		 byte[] commondsessionbyte = ReverseString(cmdSession).getBytes();
		 // Header 4 + type 1 + ID 20 + name 30 = 55 bytes. This must match the bytes appended
		 // below, because only nLen bytes are copied out.
		 int nLen = commondsessionbyte.length+1+btmpLoginID.length+btmpname.length;
		
		 AddData(commondsessionbyte, commondsessionbyte.length);
		 AddData(MSG_VIEWLOGIN);
		 AddData(btmpLoginID,btmpLoginID.length);
		 AddData(btmpname, btmpname.length);
		
		 Log.d("receive", "login msg:" + m_szBuffer);
		 byte[] realbyte = new byte[nLen];
		 // Returns just the bytes written, not the whole 1024-byte buffer.
		 System.arraycopy(m_szBuffer, 0, realbyte, 0, nLen);
		 return realbyte;	
	 }
	
	/**
	 * 构建带密码和设备名的登录命令
	 */
	public byte[] BuildLoginMsg(String szuser, String szpwd, String szname) {
		 
		freshBuffer();
		String cmdSession = MEDIACMDSESSION;
		String msgLoginID = "88888";
		byte[] bloginID = msgLoginID.getBytes();
		byte[] btmpLoginID = new byte[20];
		System.arraycopy(bloginID, 0, btmpLoginID, 0, bloginID.length);
		
		String msgLoginName = szuser;
		byte[] bname = msgLoginName.getBytes();
		byte[] btmpname = new byte[30];
		System.arraycopy(bname, 0, btmpname, 0, Math.min(bname.length, btmpname.length));
		
		byte[] commondsessionbyte = ReverseString(cmdSession).getBytes();
		
		AddData(commondsessionbyte, commondsessionbyte.length);
		// Same layout as the one-argument login up to the name field, but with a different type
		// code, followed by three more 30-byte fields.
		AddData(MSG_VIEWLOGIN_ABB);
		AddData(btmpLoginID, btmpLoginID.length);
		AddData(btmpname, btmpname.length);
		
		// Thirty zero bytes, appended as a blank field between the user name and the password.
		byte[] stuDNS = new byte[30];
		AddData(stuDNS, stuDNS.length);

		String msgLoginPwd = szpwd;
		byte[] b_szpwd = msgLoginPwd.getBytes();
		byte[] btmppwd = new byte[30];
		// The password is copied whole, so it must fit in 30 bytes or arraycopy throws
		// IndexOutOfBoundsException.
		System.arraycopy(b_szpwd, 0, btmppwd, 0, b_szpwd.length);
		String msgCmeraName = szname;
		byte[] b_szname = msgCmeraName.getBytes();
		byte[] btmpname_w = new byte[30];
		System.arraycopy(b_szname, 0, btmpname_w, 0, Math.min(b_szname.length, btmpname_w.length));
		AddData(btmppwd, btmppwd.length);
		AddData(btmpname_w, btmpname_w.length);
		
		// 4 + 1 + 20 + 30 + 30 + 30 + 30 = 145 bytes; the two literal 30s are the lengths of
		// btmppwd and btmpname_w.
		int nLen = commondsessionbyte.length+1+btmpLoginID.length+btmpname.length+stuDNS.length+30+30;//密码和设备名各30字节
		
		byte[] realbyte = new byte[nLen];
		System.arraycopy(m_szBuffer, 0, realbyte, 0, nLen);
		return realbyte;
	}
	
	/**
	 * 用户名、密码 登陆设备 
	 */
	public byte[] BuildLoginMsg2(String szuser, String szpwd) {
		 
		freshBuffer();
		String cmdSession = MEDIACMDSESSION;
		String msgLoginID = "88888";
		byte[] bloginID = msgLoginID.getBytes();
		byte[] btmpLoginID = new byte[20];
		System.arraycopy(bloginID, 0, btmpLoginID, 0, bloginID.length);
		
		String msgLoginName = szuser;
		byte[] bname = msgLoginName.getBytes();
		byte[] btmpname = new byte[30];
		// The user name is copied without a length cap, so it must fit in the 30-byte field; the
		// same holds for the password in its 40-byte field.
		System.arraycopy(bname, 0, btmpname, 0, bname.length);


		String msgLoginPwd = szpwd;
		byte[] b_szpwd = msgLoginPwd.getBytes();
		byte[] btmppwd = new byte[40];
		System.arraycopy(b_szpwd, 0, btmppwd, 0, b_szpwd.length);

		
		byte[] commondsessionbyte = ReverseString(cmdSession).getBytes();
		
		AddData(commondsessionbyte, commondsessionbyte.length);
		AddData(MSG_VIEWLOGIN_VIDEOAUTHORIZEID);
		AddData(btmpLoginID, btmpLoginID.length);
		AddData(btmpname, btmpname.length);
		AddData(btmppwd, btmppwd.length);
		
		// 4 + 1 + 20 + 30 + 40 = 95 bytes.
		int nLen = commondsessionbyte.length+1+btmpLoginID.length+btmpname.length+btmppwd.length;
		Log.d("receive", "login msg:" + m_szBuffer);
		byte[] realbyte = new byte[nLen];
		System.arraycopy(m_szBuffer, 0, realbyte, 0, nLen);
		return realbyte;
	}
	
	
	
	/**
	 * 构建新版登录命令
	 * @param name
	 * @return
	 */
	public byte[] BuildLoginMsgNew(String name)
	 {
		 freshBuffer();
		 //用户名
		 String cmdSession = MEDIACMDSESSION;
		 String msgLoginID = "88888";
		 byte[] bloginID = msgLoginID.getBytes();
		 byte[] btmpLoginID = new byte[20];
		 System.arraycopy(bloginID, 0, btmpLoginID, 0, bloginID.length);
		 
		 String msgLoginName = name;
		 byte[] bname = msgLoginName.getBytes();
		 byte[] btmpname = new byte[30];
		 System.arraycopy(bname, 0, btmpname, 0, Math.min(bname.length, btmpname.length));
		 byte[] commondsessionbyte = ReverseString(cmdSession).getBytes();

		 // Thirty zero bytes appended after the name, despite the variable name.
		 byte[] extend64 = new byte[30];

		 // 4 + 1 + 20 + 30 + 30 + 4 = 89 bytes; the trailing 4 is the int written by AddData(1) as
		 // 01 00 00 00.
		 int nLen = commondsessionbyte.length+1+btmpLoginID.length+btmpname.length+extend64.length+4;
		
		 AddData(commondsessionbyte, commondsessionbyte.length);
		 AddData(MSG_VIEWLOGIN);
		 AddData(btmpLoginID, btmpLoginID.length);
		 AddData(btmpname, btmpname.length);
		 AddData(extend64, extend64.length);

         AddData(1);//附加的4字节整数

		 Log.d("receive", "login msg:" + m_szBuffer);
		 byte[] realbyte = new byte[nLen];
		 System.arraycopy(m_szBuffer, 0, realbyte, 0, nLen);
		 return realbyte;	
	 }
	
	
	
	/**
	 * 构建用户回放数据命令
	 * @param channel
	 * @param starttime
	 * @param stoptime
	 * @param filename
	 * @return
	 */
	
	public byte[] BuildPlaybackMsg(byte channel, long starttime, long stoptime, String filename) {
		 freshBuffer();
 	    String msgLoginName = filename;
 		byte[] bname = msgLoginName.getBytes();
 		byte[] btmpname = new byte[30];
 		System.arraycopy(bname, 0, btmpname, 0, Math.min(bname.length, btmpname.length));
 		String cmdSession = MEDIACMDSESSION;
 		byte[] commondsessionbyte = ReverseString(cmdSession).getBytes();
 		// 4 + 30 + 1 + 1 + 4 + 4 = 44 bytes. On the wire the order is header, type, channel,
 		// start, stop, then the 30-byte file name.
 		int nLen = commondsessionbyte.length + btmpname.length + 1 + 1 + 4 + 4;
 		AddData(commondsessionbyte, commondsessionbyte.length);
 		AddData(MSG_PLAYBACKREQ);
 		AddData(channel);
 		// The long overload keeps only the low 32 bits of each time, written low byte first.
 		AddData(starttime);
 		AddData(stoptime);
 		AddData(btmpname,btmpname.length);
 		  
 		 byte[] realbyte = new byte[nLen];
         System.arraycopy(m_szBuffer, 0, realbyte, 0, nLen);
 		 return realbyte;  	 
	}
	
	/**
	 * 构建PTZ移动命令
	 * @param left
	 * @param right
	 * @param up
	 * @return
	 */
	public byte[] BuildPTZMsg(int left, int right, int up) {
		 freshBuffer();
		 String cmdSession = MEDIACMDSESSION;
		 byte[] commondsessionbyte = ReverseString(cmdSession).getBytes();
		 // Header 4 + type 1 + three direction bytes = 8 bytes.
		 int nLen = commondsessionbyte.length + 1 + 3 ;
		 AddData(commondsessionbyte, commondsessionbyte.length);
		 AddData(PTZCOMMAND);
		 // Each int is narrowed to its low 8 bits; for example 300 becomes 44 and -1 becomes 0xFF.
		 AddData((byte)left);
		 AddData((byte)right);
		 AddData((byte)up);
	 
		 byte[] realbyte = new byte[nLen];
        System.arraycopy(m_szBuffer, 0, realbyte, 0, nLen);
		return realbyte;
	}
	
	/**
	 * 构建保持连接命令
	 * @return
	 */
	public byte[] BuildBokeAliveCommd()
	{
		freshBuffer();
		 String cmdSession = MEDIACMDSESSION;
		 byte[] commondsessionbyte = ReverseString(cmdSession).getBytes();
		 // Only header and type: 5 bytes.
		 int nlen = commondsessionbyte.length+1;
		 AddData(commondsessionbyte, commondsessionbyte.length);
		 AddData(MSG_KEEPALIVE);
		 byte[] realbyte = new byte[nlen];
		 System.arraycopy(m_szBuffer, 0, realbyte, 0, nlen);
		 return realbyte;
	}
	
	
	
	/**
	 * 构建登录Server
	 * @param name
	 * @return
	 */
	public byte[] BuildBokeMediaLoginRequest(String name)
	{
		freshBuffer();
		 //用户名
		  String msgLoginID = "9999jecky";
			byte[] bloginID = msgLoginID.getBytes();
			byte[] btmpLoginID = new byte[20];
			System.arraycopy(bloginID, 0, btmpLoginID, 0, bloginID.length);
			 
			 String msgLoginName = name;
			 byte[] bname = msgLoginName.getBytes();
			 byte[] btmpname = new byte[30];
			 System.arraycopy(bname, 0, btmpname, 0, bname.length);
			 String cmdSession = MEDIACMDSESSION;
			 byte[] commondsessionbyte = ReverseString(cmdSession).getBytes();
			 int nLen = commondsessionbyte.length+1 + btmpLoginID.length + btmpname.length ;
			 AddData(commondsessionbyte, commondsessionbyte.length);
			 AddData(MSG_CAPLOGIN);
			 AddData(btmpLoginID, btmpLoginID.length);
			 AddData(btmpname, btmpname.length);
			 byte[] realbyte = new byte[nLen];
			 System.arraycopy(m_szBuffer, 0, realbyte, 0, nLen);
			 return realbyte;
	
		
	}
	/**
	 * 构建语音对讲数据
	 * @param btype
	 * @return
	 */
	public byte[] BuildTalkMsg(int btype)
	{
		freshBuffer();
		 String cmdSession = MEDIACMDSESSION;
		 byte[] commondsessionbyte = ReverseString(cmdSession).getBytes();
		 // Header 4 + type 1 + btype as a 4-byte little-endian int = 9 bytes.
		 int nlen = commondsessionbyte.length+1+4;
		 AddData(commondsessionbyte, commondsessionbyte.length);
		 AddData(MSG_AUDIODREQ);
		 AddData(btype);
		 byte[] realbyte = new byte[nlen];
		 System.arraycopy(m_szBuffer, 0, realbyte, 0, nlen);
		 return realbyte;
	}
	
	/**
	 * 构造关闭对讲消息
	 * @return
	 */
	public byte[] BuildOutTalkMsg()
	{
		freshBuffer();
		String cmdSession = MEDIACMDSESSION;
		byte[] commondsessionbyte = ReverseString(cmdSession).getBytes();
		// Header and a single command byte, 5 bytes in all; BuildInTalkMsg has the same shape with
		// 25.
		int nlen = commondsessionbyte.length+1;
		AddData(commondsessionbyte, commondsessionbyte.length);
		AddData((byte) 26);//结束语音指令
		byte[] realbyte = new byte[nlen];
		System.arraycopy(m_szBuffer, 0, realbyte, 0, nlen);
		return realbyte;
	}
	
	/**
	 * 构建开启语音消息
	 * @return byte[]
	 */
	public byte[] BuildInTalkMsg()
	{
		freshBuffer();
		String cmdSession = MEDIACMDSESSION;
		byte[] commondsessionbyte = ReverseString(cmdSession).getBytes();
		int nlen = commondsessionbyte.length+1;
		AddData(commondsessionbyte, commondsessionbyte.length);
		AddData((byte) 25);//开启语音指令
		byte[] realbyte = new byte[nlen];
		System.arraycopy(m_szBuffer, 0, realbyte, 0, nlen);
		return realbyte;
	}
	
	
	/**
	 * 构造回放控制命令
	 * @param playBackControl
	 * @param nvalue
	 * @return byte[]
	 */
	public byte[] BuildPlaybackCtrlMsg(int playBackControl, int nvalue)
	{
		 freshBuffer();
		 String cmdSession = MEDIACMDSESSION;
		 byte[] commondsessionbyte = ReverseString(cmdSession).getBytes();
		 // Header 4 + type 1 + two little-endian ints = 13 bytes, with playBackControl before
		 // nvalue.
		 int nlen = commondsessionbyte.length+1+4+4;
		 AddData(commondsessionbyte, commondsessionbyte.length);
		 AddData(MSG_PLAYBACKCTL);
		 AddData(playBackControl);
		 AddData(nvalue);
		 byte[] realbyte = new byte[nlen];
		 System.arraycopy(m_szBuffer, 0, realbyte, 0, nlen);
		 return realbyte;
	}
	
	
    /**
     * 构造拖动播放进度命令
     * @param npos
     * @return byte[]
     */
    public byte[] BuildPlaybackDragMsg(long npos)
    {
    	freshBuffer();
   	 	String cmdSession = MEDIACMDSESSION;
   	 	byte[] commondsessionbyte = ReverseString(cmdSession).getBytes();
   	 	// The long position takes 4 bytes, so only its low 32 bits are sent; the message is 9
   	 	// bytes.
   	 	int nLen = commondsessionbyte.length+1+4;
   	 	AddData(commondsessionbyte, commondsessionbyte.length);
   	 	AddData(MSG_HSCROLL);
   	 	AddData(npos);
   	 	byte[] realbyte = new byte[nLen];
   	 	System.arraycopy(m_szBuffer, 0, realbyte, 0, nLen);
    	return realbyte; 
    }
    
    
	/**
	 * 反转字符
	 * @param str
	 * @return
	 */
	public String ReverseString(String str) {
		// Builds the result one character at a time from the end, so "abc" becomes "cba"; an empty
		// string gives an empty result.
		String tempString = "";
		for (int i = str.length() - 1; i >= 0; --i) {
			tempString += str.charAt(i);
		}
		return tempString;
	}
	
	
	/**
	 * 添加缓冲内容
	 * @param data
	 * @return
	 */
	public boolean AddData(byte data)
	{
		boolean flag = false;
		// A byte is stored only while space is left; when the buffer is full it is silently
		// dropped.
		if(MAX_BUFF_SIZE > m_nUsed)
		{
			m_szBuffer[m_nUsed] = data;
			m_nUsed++;
		}
		return flag;
	}
	
	/**
	 * 添加缓冲内容
	 * @param data
	 * @return
	 */
	public boolean AddData(int data)
	{
		
		boolean flag = false;
		// Always writes exactly 4 bytes in little-endian order.
		byte[] buffer = intToByteArray(data);
		int len = 4;
		flag = AddData(buffer, len);
		return flag;
	}
	
	/**
	 * AddData函数
	 * @param data
	 * @return
	 */
	private boolean AddData(long data)
	{
		boolean flag = false;
		// Narrows to 4 bytes; for example 0x100000005L is written as 05 00 00 00.
		byte[] buffer = longToByteArray(data);
		int len = 4;
		flag = AddData(buffer, len);
		return flag;
	}
	
	/**
	 * 将int转为长度为4的byte数组（低字节在前）
	 * @param length
	 * @return
	 */
	public byte[] intToByteArray(int length) {
		 // Byte i holds bits 8i to 8i+7, so 0x12345678 gives 78 56 34 12 and -1 gives FF FF FF FF.
		 byte[] b =  new byte[4];
		 for ( int i = 0; i < b.length; i++) {
			 int offset = i * 8;
			 b[i] = (byte) ((length >> offset) & 0xff);
		}
		return b;
	}
	/**
	 * long转为长度为4的byte数组
	 * @param l
	 * @return
	 */
	private byte[] longToByteArray(long l)
	{
		 byte[] b =  new byte[4];
		 for ( int i = 0; i < b.length; i++) {
			 int offset = i * 8;
			 // Same little-endian layout as intToByteArray; bits above 31 are dropped.
			 b[i] = (byte) ((l >> offset) & 0xff);
		}
		return b;
	}
	
	
	
	/**
	 * 添加缓冲内容
	 * @param data
	 * @return bool
	 */
	public boolean AddData(String data)
	{
		boolean flag = false;
		// Writes the string's bytes in the platform default charset, with no terminator or
		// padding.
		byte[] buffer = data.getBytes();
		int len = buffer.length;
		flag = AddData(buffer, len);
		return flag;
	}
	
	/**
	 * 添加缓冲内容
	 * @param buffer
	 * @param len
	 * @return bool
	 */
	public boolean AddData(byte[] buffer, int len)
	{
		boolean flag = false;
		// Writes all or nothing: if len would pass 1024, nothing is copied and the method returns
		// false. len must also not exceed buffer.length, or arraycopy throws.
		if(MAX_BUFF_SIZE >= m_nUsed + len)
		{
			System.arraycopy(buffer, 0, m_szBuffer, m_nUsed, len);
			m_nUsed += len;
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 刷新缓冲
	 */
	public void freshBuffer(){
		m_szBuffer = null;
		// A new array is zero-filled, and m_nUsed goes back to 0 so the next AddData writes at
		// offset 0.
		m_szBuffer = new byte[MAX_BUFF_SIZE];
		m_nUsed = 0;
	}
	
	
	
}
