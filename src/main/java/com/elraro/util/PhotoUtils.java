/*
 * Static helpers for the app's images and media: bitmap rotation, rounding and JPEG or Base64
 * conversion; network, storage and camera checks; input validators and size text; and saving,
 * copying or downloading media into external-storage folders. The saving and copying methods catch
 * exceptions and only print them, so callers learn of failure through a null return, a toast or a
 * DownloadListener call. Downloads run on new threads through ActivityDownloadTask or
 * FileDownloadTask, so their callbacks arrive off the caller's thread. Gallery saves either insert
 * a MediaStore row or broadcast a media-scan request for the new file.
 */
package com.elraro.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.elraro.util.download.DownloadListener;
import com.renvofen.seebaby.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhotoUtils {

	/**
	 * Rotates about the origin with filtering on and returns the new bitmap. After a successful
	 * rotation originBitmap has been recycled and must not be used again. If creation throws, for
	 * example from lack of memory, the untouched original comes back instead.
	 */
	public static Bitmap rotateBitmap(int orientationDegree, Bitmap originBitmap) {
        Bitmap rotatedBitmap = null;
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate((float)orientationDegree);
            rotatedBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
    		// createBitmap may hand back the source itself, which must not be recycled then
    		if(rotatedBitmap != null && rotatedBitmap != originBitmap){
    			originBitmap.recycle();
    		}
        }catch(Exception ex){
        	ex.printStackTrace();
        }
        if(rotatedBitmap != null){
            return rotatedBitmap;
        }else{
            return originBitmap;
        }
    }
	
	/**
	 * The rounded rectangle acts as a mask: SRC_IN keeps source pixels only where it was drawn, so
	 * the corners end up transparent and only the mask color's alpha matters. The result is a new
	 * ARGB_8888 bitmap of the same size, and the input is not recycled.
	 */
	public static Bitmap roundBitmap(Bitmap bitmap, float roundPx) {
	    int w = bitmap.getWidth();
	    int h = bitmap.getHeight();
	    int color = 0xFF424242;

	    // 创建一个和原始图片一样大小位图
	    Bitmap roundConcerImage = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	    // 创建带有初始大小的画布  
	    Canvas canvas = new Canvas(roundConcerImage);
	    // 创建画笔  
	    Paint paint = new Paint();
	    // 创建一个初始大小的矩形   
	    Rect src = new Rect(0, 0, w, h);
	    // 创建一个和原始图片一样大小矩形   
	    RectF rect = new RectF(src);

	    // 去锯齿  
	    paint.setAntiAlias(true);
	    // 先画了一个带圆角的矩形   
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(color);  
	    canvas.drawRoundRect(rect, roundPx, roundPx, paint);

	    // 再把原来的bitmap画到现在的bitmap！！！   
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(bitmap, src, src, paint);
	    return roundConcerImage;
	}
	
	/**
	 * 从列表中获取指定的项
	 * @param list 列表
	 * @param index Position
	 * @return 返回列表项，如果Position 不存在，则返回null
	 */
	public static <T> T getListItem(List<T> list, int index){
		// A null element stored in the list also comes back as null, indistinguishable from an
		// out-of-range index.
		if(list != null && list.size() > index && index >= 0){
			return list.get(index);
		}
		return null;
	}
	
	/**
	 * Checks only isAvailable on the active network. A null context, a missing ConnectivityManager
	 * or no active network each give false.
	 */
	public static Boolean isNetworkAvailable(Context context){
		if(context != null){
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connMgr != null){
				NetworkInfo info = connMgr.getActiveNetworkInfo();
				if(info != null){
					return info.isAvailable();
				}
			}
		}
		
		return false;
	}
	
	/**
	 * True only when the active network's type is Wi-Fi. It doesn't check isConnected, and any
	 * exception from the lookup gives false.
	 */
	public static Boolean isWifiConnected(Context context){
		if(context != null){
			try{
				ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if(connMgr != null){
					NetworkInfo info = connMgr.getActiveNetworkInfo();
					if(info != null){
						if(info.getType() == ConnectivityManager.TYPE_WIFI){
							return true;
						}
					}
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		return false;
	}
	
	/**
	 * Uploads go ahead without asking only on Wi-Fi, as in the other publish screens.
	 */
	public static boolean isAlbumPathChosen(Activity activity){
		return isWifiConnected(activity);
	}

	public static void showSoftInput2(Context context, View v){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);			
	}	
	
	/**
	 * matches() needs the whole string to fit, so only a 1 followed by exactly ten digits passes;
	 * spaces or a 12th digit fail, and null throws.
	 */
	public static boolean isPhoneNumber(String phoneNum){
		String reg = "1[0-9]{10}";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(phoneNum);
		return m.matches();
	}

	/**
	 * String.matches also anchors the whole input, so exactly ten ASCII digits are required.
	 */
	public static boolean isTenDigitNumber(String input){
		return input.matches("[0-9]{10}");
	}

	/**
	 * Accepts 15 digits, or 18 characters whose last may be x or X. Sixteen or seventeen digits
	 * fail, because the optional group needs all three.
	 */
	public static boolean isIdCardNumber(String idCardNum){
		String reg = "\\d{15}(\\d\\d[0-9xX])?";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(idCardNum);
		return m.matches();
	}
	
	/**
	 * Uses the largest binary unit reached, and drops the decimal above 100 in the KB and MB
	 * ranges. For example, 1000 gives 1000 B, 1536 gives 1.5 KB, 153600 gives 150 KB and 5242880
	 * gives 5.0 MB. The decimal separator follows the default locale.
	 */
	@SuppressLint("DefaultLocale")
	public static String formatFileSize(long fileS) {
		String fileSizeString = "";
		long KB = 1024;
		long MB = KB * KB;
		long GB = KB * KB * KB;
		
		if (fileS >= GB) {				
			fileSizeString = String.format("%.1f GB", (float) fileS / GB);								
		} else if (fileS >= MB) {			
			float f = (float) fileS / MB;					
			if(f > 100){
				fileSizeString = String.format("%.0f MB", (float) fileS / MB);					
			}else{
				fileSizeString = String.format("%.1f MB", (float) fileS / MB);				
			}
		} else if (fileS >= KB) {			
			float f = (float) fileS / KB;						
			if(f > 100){
				fileSizeString = String.format("%.0f KB", f);					
			}else{
				fileSizeString = String.format("%.1f KB", (float) fileS / KB);				
			}
		} else {
			fileSizeString = String.format("%d B", fileS);					
		}
		
		return fileSizeString;
	}
	
	/**
	 * A missing path or a directory counts as 0 bytes and so reads as 0 B.
	 */
	public static String getFileSizeText(String path){	
		long fileS = 0;
		File file = new File(path);
		if(file.exists() && file.isFile()){
			fileS = file.length();
		}  
		
		return formatFileSize(fileS);
	}	

	/**
	 * Block size times available blocks, divided by 1 MiB in long and rounded down. For example,
	 * 262144 free 4096-byte blocks give 1024. Returns 0 when storage isn't mounted.
	 */
	public static int getExternalFreeMb(){
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			File sdDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdDir.getPath());
			long size = sf.getBlockSize();
			long freeCnt = sf.getAvailableBlocks();
			long mb = size * freeCnt / (1024L * 1024L);
			return (int)(mb);
		}
		return 0;
	}

	/**
	 * Same calculation for the first path from StorageUtils.getStoragePaths; an empty list or any
	 * exception gives 0.
	 */
	public static int getFirstStorageFreeMb(){		
		try{
			List<String> paths = StorageUtils.getStoragePaths();
			if(paths.size() > 0){
				String path = paths.get(0);			
				StatFs sf = new StatFs(path);
				long size = sf.getBlockSize();
				long freeCnt = sf.getAvailableBlocks();
				long mb = size * freeCnt / (1024L * 1024L);
				return (int)(mb);
			}else{
				return 0;
			}
		}catch(Exception ex){}
		return 0;
	}
	
	/**
	 * Forwards to getExternalFreeMb, so the value is in MB.
	 */
	public static int getPrimaryFreeSpace(){
		return getExternalFreeMb();
	}

	public static int getSecondaryFreeSpace(){
		return getFirstStorageFreeMb();
	}

	public static boolean isSdCardMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * JPEG at quality 100, so any alpha is lost; the bitmap itself is left usable.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
		return baos.toByteArray();
	}

	/**
	 * DEFAULT flags wrap the output every 76 characters and end it with a newline.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] bytes = baos.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	/**
	 * The \s* branch already covers tab, CR and LF, so every whitespace character is removed. A
	 * null input lands in the catch and yields an empty string.
	 */
	public static String removeWhitespace(String originStr) {
		String resp = "";
		try{
			String regEx = "\\s*|\t|\r|\n";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(originStr);
			resp = m.replaceAll("");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return resp;
	}
	
	/**
	 * Every non-digit is dropped, so a1-2 b3 becomes 123; a null input throws.
	 */
	public static String extractDigits(String originStr){
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(originStr);
        return m.replaceAll("").trim();		
	}
	
	/**
	 * Base64.decode throws on malformed input, and that isn't caught here. Zero decoded bytes give
	 * null, and so do bytes BitmapFactory can't decode.
	 */
	public static Bitmap decodeBase64Bitmap(String base64Bitmap) {
		byte[] bitmapBytes = Base64.decode(base64Bitmap, Base64.DEFAULT);
		if (bitmapBytes.length != 0) {
			return BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
		}
		return null;
	}

	/**
	 * Zero decoded bytes are reported as null rather than as an empty array.
	 */
	public static byte[] decodeBase64Bytes(String base64Bytes) {
		byte[] bytes = Base64.decode(base64Bytes, Base64.DEFAULT);
		if (bytes.length != 0) {
			return bytes;
		}
		return null;
	}

	/**
	 * A full-width view 1 dp tall with background R.color.divider; AbsListView.LayoutParams let a
	 * ListView take it as a row.
	 */
	public static View createDividerView(Context context){
		View divider = new View(context);
		divider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil2.dipToPx(context, 1)));
		divider.setBackgroundColor(context.getResources().getColor(R.color.divider));
		return divider;
	}	
	
	/**
	 * Same shape as the divider, but 10 dp tall and with no background, giving blank space.
	 */
	public static View createSpacerView(Context context){
		View divider = new View(context);
		divider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil2.dipToPx(context, 10)));
		return divider;
	}		
	
	/**
	 * A directory is walked recursively, and the files found are deleted. Any exception, such as
	 * listFiles returning null, is ignored.
	 */
	public static void delete(String path){
		try{
			File file = new File(path);
			if(file.exists()){
				if(file.isFile()){
					file.delete();
				}else{
					File[] files = file.listFiles();
					for(int i = 0; i < files.length; i++){
						delete(files[i].getAbsolutePath());
					}
				}
			}
		}catch(Exception ex){}
	}

	/**
	 * 业务功能方面的相关方法
	 */
	public static String getPhotoDirectory(Context context) {
		// The result is external storage plus the app_package_name string plus /photo/, ending in
		// a slash so file names can be appended directly. It is null when storage isn't mounted or
		// createDirectories reports a failure.
		String sdcardPath = null;
		try {
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
			if (sdCardExist) {

				sdcardPath = Environment.getExternalStorageDirectory()
						.toString()
						+ "/"
						+ context.getString(R.string.app_package_name)
						+ "/photo/";

				if (createDirectories(sdcardPath, context) == false) {
					sdcardPath = null;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return sdcardPath;
	}
	
	/**
	 * Cuts dirpath at the first occurrence of the app folder name, then creates each later segment
	 * in turn. For example, .../pkg/photo/ makes .../pkg and then .../pkg/photo. A last segment
	 * without a trailing slash is never created. A failed mkdirs sets the result to false, but the
	 * loop goes on. A path without the name throws and returns false.
	 */
	private static boolean createDirectories(String dirpath, Context context){
	    try {

			String sdcardPath = dirpath.substring(0, dirpath.indexOf(context.getString(R.string.app_package_name)) - 1);
			String subPath = dirpath.substring(dirpath.indexOf(context.getString(R.string.app_package_name)));
			int dirSeparate = subPath.indexOf("/");

			boolean ensureSuccess = true;
			while(dirSeparate > 0){
					sdcardPath += ("/" + subPath.substring(0, dirSeparate));
					File subDir = new File(sdcardPath);
					if (!subDir.exists()) {
							if(subDir.mkdirs() == false){
									ensureSuccess = false;
							}
					}
					
					if(subPath.length() > (dirSeparate + 1)){
						 subPath = subPath.substring(dirSeparate + 1);
						 dirSeparate = subPath.indexOf("/");
					}else{
						break;
					}
			}

			return ensureSuccess;
		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}	
	
	/**
	 * Writes a quality-92 JPEG under a random UUID name and recycles the bitmap, so callers must
	 * not use it afterwards. Returns null when the photo folder can't be obtained.
	 */
	public static String savePhotoToDirectory(Context context, Bitmap bitmap) {
		String photo_path = getPhotoDirectory(context);
		if (photo_path != null) {
			try {
				String fileName = UUID.randomUUID().toString() + ".jpg";				
							
				photo_path += fileName;
				FileOutputStream fos = new FileOutputStream(photo_path);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 92, fos);
				bitmap.recycle();

				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return photo_path;
	}
	
	/**
	 * Unlike getPhotoDirectory, this goes through the application instance and returns no trailing
	 * slash.
	 */
	public static String getPhotoPath(){
		return ensureAppDirectory("/photo/");
	}

	public static String getPhotoDir(){
		return getPhotoPath();
	}

	/**
	 * Whether the camera can be opened now: false when it is missing, refused or held elsewhere.
	 */
	public static boolean hasCameraPermission(){
		android.hardware.Camera camera = null;
		try {
			camera = android.hardware.Camera.open();
			return camera != null;
		} catch (Exception e) {
			return false;
		} finally {
			// The finally block runs after the return value is taken, so a successful probe
			// doesn't keep the camera open.
			if (camera != null) {
				camera.release();
			}
		}
	}

	/**
	 * saveDir is appended directly, so it should start with a slash. The absolute path is returned
	 * whether or not mkdirs succeeded, and File drops any trailing slash.
	 */
	public static String ensureAppDirectory(String saveDir){		
		File picDir = new File(Environment.getExternalStorageDirectory() + "/" + KBBApplication.getInstance().getString(R.string.app_package_name) + saveDir);
		if(! picDir.exists()){			
			picDir.mkdirs();
		}
		Log.d("home", "pic dir:" + picDir.getAbsolutePath());
		return picDir.getAbsolutePath();
	}
	
	/**
	 * A null picUrl is returned unchanged, and a height of 0 or less leaves out the /h/ part.
	 */
	public static String buildThumbnailUrl(String picUrl, int width, int height){
		if(picUrl != null){		
			StringBuffer sbResUrl = new StringBuffer(picUrl);
			if(picUrl.contains("?")){
				sbResUrl.append("|");
			}else{
				sbResUrl.append("?");
			}
			
			sbResUrl.append("|imageView2/2/w/").append(width);
			if(height > 0){
				sbResUrl.append("/h/").append(height);
			}
			picUrl = sbResUrl.toString();
		}
		
		return picUrl;
	}

	/**
	 * The file goes into external storage's Photo folder and is named after the current time in
	 * milliseconds with .jpg; mkdir creates only that last folder.
	 */
	public static void downloadImage(Activity activity, String url, DownloadListener callback){
		File photoDir = new File(Environment.getExternalStorageDirectory(), "Photo");
		if(! photoDir.exists()){			
			photoDir.mkdir();
		}
		
		long t = System.currentTimeMillis();
		String fileName = t + ".jpg";		
		String filePath = photoDir.getAbsolutePath() + "/" + fileName;
		
		downloadImageTo(activity, url, callback, filePath);
	}	
	
	/**
	 * Returns at once; onProgress, onSuccess and onFailure all run on the new download thread.
	 */
	public static void downloadImageTo(Activity activity, String url, DownloadListener callback, String picFilePath){			
		new Thread(new ActivityDownloadTask(url, callback, picFilePath, activity)).start();
	}
	
	/**
	 * A null or empty path does nothing. Otherwise the bitmap is written as a quality-92 JPEG and
	 * recycled, so it must not be reused.
	 */
	public static void saveBitmapToFile(Context context, Bitmap bitmap, String filePath) {	
		try {
			if(! TextUtils.isEmpty(filePath)){
				FileOutputStream fos = new FileOutputStream(filePath);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 92, fos);
				bitmap.recycle();
	
				fos.flush();
				fos.close();
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void encryptParams(String encoded, String paramKey){
		new PrefsHelper(null).putString(paramKey, encoded + "M&A&R&K" + paramKey);
	}

	/**
	 * Writes a quality-100 JPEG named after the current milliseconds into the Photo folder and
	 * shows the success toast. It then inserts a MediaStore row pointing at the file so gallery
	 * apps can list it.
	 */
	public static void saveToGallery(Context context, Bitmap bitmap) {
		try {
			File photoDir = new File(Environment.getExternalStorageDirectory(), "Photo");
			if(! photoDir.exists()){			
				photoDir.mkdir();
			}
			
			long t = System.currentTimeMillis();
			String fileName = t + ".jpg";
			File file = new File(photoDir, fileName);
				
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			
			ToastUtils.showToast(context, R.string.save_photo_to_gallery_ok);

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATE_TAKEN, Calendar.getInstance().getTimeInMillis());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
			values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
			context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);					
			
		} catch (FileNotFoundException e) {
			// Only file and I/O errors show the failure toast; other exceptions, such as one from
			// the MediaStore insert, are only printed.
			ToastUtils.showToast(context, R.string.save_photo_to_gallery_fail);
			e.printStackTrace();
		} catch (IOException e) {
			ToastUtils.showToast(context, R.string.save_photo_to_gallery_fail);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Copies the source byte for byte into dir/name, toasts the saved path and broadcasts a
	 * media-scan request for it. A missing source or any exception leaves copyFileSuccess false,
	 * which shows the failure toast instead.
	 */
	private static void copyFileToDirectory(Context context, String srcFilePath, File dir, String name) { 
		boolean copyFileSuccess = false;
		try { 
		int byteCount = 0; 
			// open the source file
			if(new File(srcFilePath).exists()){			
				InputStream inStream = new FileInputStream(srcFilePath); 
				File outFile = new File(dir, name); 
				FileOutputStream outStream = new FileOutputStream(outFile); 
				byte[] buffer = new byte[1444]; 
				while((byteCount=inStream.read(buffer)) != -1) 
				outStream.write(buffer, 0, byteCount); 
				outStream.flush(); 
				outStream.close(); 
				inStream.close();

				copyFileSuccess = true;
				
				ToastUtils.showToast(context, context.getString(R.string.save_video_to_gallery_ok) + outFile.getAbsolutePath());
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                         Uri.parse("file://" + outFile.getAbsolutePath())));
			} 
		} 
		catch(FileNotFoundException ex){ 
				 ex.printStackTrace();
		} 
		catch(IOException ex){ 
				 ex.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}

		if(!copyFileSuccess){ 
			   ToastUtils.showToast(context, R.string.save_photo_to_gallery_fail);
		} 
		
	}
	
	/**
	 * Returns right away; FileDownloadTask treats srcFilePath as a URL, so a plain local path ends
	 * in onFailure.
	 */
	private static void downloadFileToDirectory(Context context, String srcFilePath, File dir, String name, DownloadListener callback) { 
			File outFile = new File(dir, name);		
			new Thread(new FileDownloadTask(srcFilePath, callback, outFile, context)).start();
	} 
	
	/**
	 * Only registers filePath in MediaStore, with the current time and the given duration; the
	 * file isn't copied, and empty paths are ignored.
	 */
	public static void insertVideoToGallery(Context context, String filePath, String duration) {
		try {					
			// 安卓里称为Video其实是音频+视频的结合体，这点要注意区分。				
			if(! TextUtils.isEmpty(filePath)){				
							
				ContentValues values = new ContentValues();
				values.put(MediaStore.Video.Media.DATE_TAKEN, Calendar.getInstance().getTimeInMillis());
				values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
				values.put(MediaStore.Video.Media.DATA, filePath);
				values.put(MediaStore.Video.Media.DURATION, duration);				
										
				context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Images go to Photo and everything else goes to DCIM/Camera, under a UUID name. A non-empty
	 * fileExt replaces the default .jpg or .mp4, so it should include the dot.
	 */
	public static void copyToGallery(Context context, String filePath, String fileExt, boolean isImage) {
		try {
			String fileExtName = isImage ? ".jpg" : ".mp4";
			if(!TextUtils.isEmpty(fileExt)){
				fileExtName = fileExt;
			}
		
			File dir = new File(Environment.getExternalStorageDirectory(), isImage ? "Photo" : "DCIM/Camera");
			if(! dir.exists()){			
				dir.mkdir();
			}
			
			copyFileToDirectory(context, 
							    filePath, 
							    dir, 
							    UUID.randomUUID().toString() + fileExtName);							
					
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}	
	
	/**
	 * Same folder and naming rules as copyToGallery, but filePath is downloaded as a URL in the
	 * background and the outcome goes to callback.
	 */
	public static void downloadToGallery(Context context, String filePath, String fileExt, boolean isImage, DownloadListener callback) {
		try {
			String fileExtName = isImage ? ".jpg" : ".mp4";
			if(!TextUtils.isEmpty(fileExt)){
				fileExtName = fileExt;
			}
		
			File dir = new File(Environment.getExternalStorageDirectory(), isImage ? "Photo" : "DCIM/Camera");
			if(! dir.exists()){			
				dir.mkdir();
			}
			
			downloadFileToDirectory(context, 
							    filePath, 
							    dir, 
							    UUID.randomUUID().toString() + fileExtName, 
							    callback);
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}		
}
