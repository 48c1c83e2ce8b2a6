/*
 * Converts between Java values and the little-endian byte frames of a length-prefixed binary
 * format, plus small string helpers. A frame starts with a 4-byte length, then a zero byte at
 * offset 4, then the payload from offset 5, then one trailing byte. The stored length is always
 * the buffer size minus 4. createPacket and strListTobytes build such frames, and decodePacket and
 * byteToStrList read them back. All four rely on intToByteArray and bytesToInt for the length
 * fields.
 */
package com.elraro.sdk.v;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {

	/**
	 * Reads entries made of a 4-byte length followed by that many GB2312 bytes, starting at offset
	 * 5 as strListTobytes writes them. left is the number of payload bytes still to read. A zero
	 * length adds an empty string. A length larger than what is left stops parsing and returns the
	 * entries read so far. Example: left 6 with bytes {2,0,0,0,'a','b'} at offset 5 yields ["ab"].
	 */
	public static Vector<String> byteToStrList(byte[] remainbuf, int left){
		int offset=5;
		Vector<String> list = new Vector<String>();
		int msgLen;
		while (left >0){
			msgLen = bytesToInt(remainbuf,offset);
			offset+=4;
			left-=4;
			String msgString = "";
			if (msgLen>0){
				if (left < msgLen) return list;
				byte[] msgBuf = new byte[msgLen];
				System.arraycopy(remainbuf, offset, msgBuf, 0, msgLen);
				try {
					msgString = new String(msgBuf, "gb2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			list.add(msgString);
			offset+=msgLen;
			left-=msgLen;
		}

		return list;
	}

	/**
	 * Reads four bytes little-endian, with the low byte at offset, so {1,2,0,0} gives 513. Each
	 * negative byte is lifted into 0..255 first so it does not sign-extend. Returns -1 when fewer
	 * than four bytes follow offset.
	 */
	public static int bytesToInt(byte[] src, int offset) {
		if (src.length<offset+4) return -1;
		int value = 0;
		int tmp;
		for (int i = offset+3; i >= 0+offset; i--) {
			tmp =(int) src[i];
			if (tmp<0)
				tmp+=256;
			value |=tmp << (i-offset)*8;
		}

		return value;
	}

	/**
	 * Reads len bytes as an unsigned number, little-endian when positive is true. When it is
	 * false, the index len-1+2*offset-i mirrors each position, so the bytes are read big-endian.
	 * Example with offset 0 and bytes {1,2}: true gives 513, false gives 258. Returns -1 for a
	 * null or too short array.
	 */
	public static long bytesToLong(byte[] src, int offset, int len, Boolean positive) {
		if (src==null || src.length<len+offset) return -1;
		long value = 0;
		long tmp=0;
		for (int i = offset+len-1; i >= offset; i--) {
			int	bb=src[i];
			if (!positive){
				bb=src[len-1+offset*2-i];
			}
			if (bb<0)
				bb+=256;
			tmp =bb;
			value +=tmp << (i-offset)*8;
		}

		return value;
	}


	/**
	 * Decodes the bytes from start to end-1, each one on its own as a one-byte GB2312 string, and
	 * joins them. Returns an empty string when src is null or shorter than end.
	 */
	public static String bytesToString ( byte[] src ,int start,int end)
	{
		String dest = "";
		if ((src == null) || (src.length < end))
		{
			return dest;
		}
		for (int i = start ; i < end; i++)
		{
			byte t[] = new byte[1];
			t[0] = src[i];
			try {
				String character = new String(t ,"GB2312");
				dest+=character;
			} catch ( Exception e) {
				e.printStackTrace();
			}
		}

		return dest;
	}

	/**
	 * Wraps data in a frame whose length field is data.length + 2. A 3-byte payload gives a 9-byte
	 * buffer holding length 5, a zero byte, the payload and a zero byte. decodePacket reverses
	 * this.
	 */
	public static byte[] createPacket(byte[] data) {
		byte databuff[] = null;

		try {
			int lenth = data.length + 2;
			if (lenth<=0) lenth = 1;

			databuff = new byte[lenth+4];
			byte[] sizeByte = intToByteArray(lenth);
			System.arraycopy(sizeByte, 0, databuff, 0, 4);


			System.arraycopy(data, 0, databuff, 5, data.length);
		} catch ( InternalError e) {
			e.printStackTrace();
		}

		return databuff;

	}
	/**
	 * Returns the payload of a createPacket frame: the bytes from offset 5 up to, but not
	 * including, the trailing byte. A packet shorter than 6 bytes gives a negative array size and
	 * throws.
	 */
	public static byte[] decodePacket(byte[] packet) {
		byte[] data = new byte[packet.length - 6];
		System.arraycopy(packet, 5, data, 0, data.length);

		return data;
	}

	/**
	 * Gives the same result as decodePacket.
	 */
	public static byte[] decodePacket1(byte[] packet) {
		byte[] data = new byte[packet.length - 6];
		System.arraycopy(packet, 5, data, 0, data.length);
		return data;
	}

	/**
	 * Returns the first index where the tag's bytes, in the platform default charset, appear in
	 * packet, or -1 if there is none. A match that would run past the end of packet is not
	 * counted. An empty tag matches at 0 in a non-empty packet.
	 */
	public static int findTagIndex(String tag, byte[] packet) {
		byte[] subBytes = tag.getBytes();

		int eqCnt = 0;
		for (int i = 0; i < packet.length; i++) {
			eqCnt = 0;
			for (int j = 0; j < subBytes.length; j++) {
				if (i + j < packet.length && packet[i + j] == subBytes[j])
					eqCnt++;
			}

			if (eqCnt == subBytes.length) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Every pass takes the "num" branch, so the result is length random decimal digits; a zero or
	 * negative length gives an empty string.
	 */
	public static String getCharAndNumr(int length)
	{
		String val = "";
		Random random = new Random();

		for(int i = 0; i < length; i++)
		{
			String charOrNum = "num";
			if( "char".equalsIgnoreCase( charOrNum ) )
			{
				int choice = random.nextInt(2)%2==0?65:97;
				val += (char)(choice+random.nextInt(26));

			}else if("num".equalsIgnoreCase( charOrNum ) )
			{
				val += String.valueOf(random.nextInt(10));
			}
		}
		return val;
	}

	/**
	 * Returns 1 when the default locale's language contains "en", otherwise 0, which covers both
	 * "zh" and any other language.
	 */
	public static int getLangver()
	{
		int ver = 0;
		String sysLang = Locale.getDefault().getLanguage();

		if( sysLang.trim( ).toLowerCase( ).contains("zh" ) )
		{
			ver = 0;
		}
		else if( sysLang.trim( ).toLowerCase().contains( "en" ) )
		{
			ver = 1;
		}

		return ver;
	}

	/**
	 * Counts 4 bytes per entry plus its GB2312 byte length. This must stay equal to what
	 * strListTobytes writes.
	 */
	public static int getStrListLength(Vector<String> vStrings){
		int totallength = 0;

		for (String str : vStrings){
			totallength+=4;
			totallength+=str.getBytes(Charset.forName("GB2312")).length;
		}
		return totallength;
	}

	/**
	 * Little-endian order, so 258 becomes {2,1,0,0}.
	 */
	public static byte[] intToByteArray(int i) {
		byte[] result = new byte[4];

		for (int j =0;j<4;j++) {
			result[j] = (byte) ((i >> j * 8) & 0xff);
		}

		return result;
	}

	/**
	 * Keeps only the low four bytes of i, low byte first.
	 */
	public static byte[] longToByteArray(long i) {
		byte[] result = new byte[4];

		for (int j =0;j<4;j++) {
			result[j] = (byte) ((i >> j * 8) & 0xff);
		}

		return result;
	}

	/**
	 * Writes the low tobcount bytes of i, low byte first.
	 */
	public static byte[] longToByteArray(long i,int tobcount) {
		byte[] result = new byte[tobcount];

		for (int j =0;j<tobcount;j++) {
			result[j] = (byte) ((i >> j * 8) & 0xff);
		}

		return result;
	}

	public static String reverseString(String in){
		String reversedString = "";
		for (int i= in.length()-1;i>=0;i--){
			reversedString+=in.charAt(i);
		}
		return reversedString;
	}

	/**
	 * Two bytes, low byte first; -1 gives {-1,-1}.
	 */
	public static byte[] shortToByteArray(short i) {
		byte[] result = new byte[2];

		for (int j =0;j<2;j++) {
			result[j] = (byte) ((i >> j * 8) & 0xff);
		}

		return result;
	}

	/**
	 * Builds a frame whose payload holds each string as a 4-byte length plus its GB2312 bytes, in
	 * the layout byteToStrList reads. Example: ["ab"] gives a 12-byte buffer with length 8, a zero
	 * byte, {2,0,0,0}, 'a', 'b' and a trailing zero byte.
	 */
	public static byte[] strListTobytes(Vector<String> strList) {
		byte[] data = null;
		int dataSize = 0;

		try {
			dataSize = getStrListLength(strList);
			// An empty list still gets one payload byte, giving a 7-byte frame that stores length
			// 3.
			if (dataSize<=0) dataSize = 1;

			data = new byte[dataSize + 4 + 2];
			dataSize+=2;

			byte[] totallenByte = intToByteArray(dataSize);
			System.arraycopy(totallenByte, 0, data, 0, 4);

			int offset = 4 + 1;
			for (String str : strList) {

				// An empty string gets only a zero length, which matches the 4 bytes
				// getStrListLength counts for it.
				if ("".equals(str)){
					byte [] strlenByte = intToByteArray(0);
					System.arraycopy(strlenByte, 0, data, offset, 4);
					offset += 4;
					continue; 
				}

				byte struseB[] = str.getBytes(Charset.forName("GB2312"));
				byte [] strlenByte = intToByteArray(struseB.length);

				System.arraycopy(strlenByte, 0, data, offset, 4);
				offset += 4;

				System.arraycopy(struseB, 0, data, offset, struseB.length);

				offset += struseB.length;
			}


		} catch ( InternalError e) {
			e.printStackTrace();
		}

		return data;
	}
	/**
	 * Removes every whitespace character. A null input is caught and gives an empty string.
	 */
	public static String stringFilter(String inStr){
		String outStr="";
		try {
			String regex = "\\s*|\t|\r|\n";
			Pattern p = Pattern.compile(regex);
			Matcher m =p.matcher(inStr);

			outStr=m.replaceAll(""); 
		} catch  ( Exception e ) {
			e.printStackTrace();
		}
		return outStr;
	}
	/**
	 * Keeps only the characters 0-9, in their order, so "a1b2" gives "12". A null input is caught
	 * and gives an empty string.
	 */
	public static String stringFilterNum(String inStr){
		String outStr="";
		String regEx="[0-9]";

		try {
			for (int i=0;i<inStr.length();i++){
				String tmp = inStr.substring(i, i+1);
				if (tmp.matches(regEx)){
					outStr+=tmp;
				}
			}
		} catch  ( Exception e ) {
			e.printStackTrace();
		}
		return outStr;
	}
}
