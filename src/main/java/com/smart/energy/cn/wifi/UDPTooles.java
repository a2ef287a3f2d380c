/*
 * Static byte-level helpers with no shared state: big-endian packing and unpacking of 16- and
 * 32-bit values, fixed-width zero-terminated UTF-8 string fields, uppercase hex for MAC and MD5
 * bytes, checks for numeric text and dotted IPv4 addresses, and a self-dismissing loading dialog.
 * writeString and readString form the matching pair for string fields, as intToBytes/bytesToInt
 * and shortToBytes/bytesToShort do for numbers.
 */
package com.smart.energy.cn.wifi;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.energy.cn.R;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Random;

public class UDPTooles {

	/** 
	 * integer to byte[] 
	 * @param n 
	 * @return byte
	 */
	public static byte[] intToBytes(int n) { 
		// Most significant byte first, e.g. 0x01020304 gives {1, 2, 3, 4}.
		byte[] b = new byte[4]; 
		b[0] = (byte) ((n >> 24) & 0xff); 
		b[1] = (byte) ((n >> 16) & 0xff); 
		b[2] = (byte) ((n >> 8) & 0xff); 
		b[3] = (byte) (n & 0xff); 
		return b; 
	} 


	/** 
	 * short to byte[] 
	 * @param n 
	 * @return byte
	 */
	public static byte[] shortToBytes(int n) { 
		// Only the low 16 bits are kept, so 0x12345 gives {0x23, 0x45}.
		byte[] b = new byte[2]; 
		b[0] = (byte) ((n >> 8) & 0xff); 
		b[1] = (byte) (n & 0xff); 
		return b; 
	} 


	/**	 
	 * @param s String
	 * @param length int
	 */
	public static byte[] writeString(String s, int length){
		byte[] data = {};
		int len = 0;
		// Null or blank input yields length zero bytes, while an encoding failure below yields an
		// empty array instead.
		if(s == null || s.trim().length() == 0){
			return new byte[length];
		}
		//得到数据
		try{
			data = s.getBytes("UTF-8");
			len = data.length;
		}catch(Exception e){
			return new byte[0]; 	
		}
		//把最后一个位置取代为末尾截断符'\0'
		if(len >= length){
			// Overwriting the last kept byte means the result ends in a zero byte. For example,
			// "abcdef" with length 4 gives a b c 0, and "abc" with length 5 is padded to a b c 0
			// 0.
			data[length - 1] = '\0'; 
		}
		//只取前面的部分数据,位数不足时补零
		data = Arrays.copyOf(data, length);
		return data;

	}

	/** 
	 * byte[] to int
	 * @param b 
	 * @return n
	 */
	public static int bytesToInt(byte[] b, int index)
	{
		// Reads the four bytes b[index]..b[index+3] big-endian, masking each to 0..255 before
		// shifting, e.g. {0, 0, 1, 2} gives 258.
		int n = 0;
		int len = 4;
		int temp = 0;
		int tempLen = 0;
		for(int i = index; i < index+len; i++){
			tempLen = 8*(len -(i - index) -1);//要左移的位数
			temp = b[i]&0x000000ff;//高位的符号位被转化,需要转化成int,再&0xff,去掉符号位
			temp = temp<<tempLen;
			n = n + temp;
		}
		return n;

	}

	/** 
	 * byte[] to short
	 * @param b 
	 * @return n
	 */
	public static int bytesToShort(byte[] b, int index){

		int n = 0;
		// Returns the value unsigned in 0..65535, e.g. {0xFF, 0xFE} gives 65534.
		n = ((((int) b[index] & 0xff) << 8)
				| ((int) b[index+1] & 0xff));
		return n;

	}

	/** 
	 * 返回[min, max]范围内的随机数
	 * @param min 
	 * @param max 
	 * @return short 
	 */
	public static short getRandomNumber(int min, int max){
		Random random = new Random();
		// nextInt(max - min + 1) makes both ends inclusive, so min 1 and max 3 gives 1, 2 or 3.
		return (short)(random.nextInt(max - min + 1) + min);
	}


	/** 
	 * byte[] to String
	 * @param bytes 
	 * @return string 
	 */
	public static String readString(byte[] bytes){
		int index = 0;
		int len = 0;
		String result = null;
		len = bytes.length;
		if(len == 0){
			return null;
		}
		//得到结束符'\0'
		for(index = 0; index < len; index ++){
			// index stops at the first zero byte, or at len when there is none.
			if(bytes[index] == '\0'){
				break;
			}
		}
		//没找到有效长度
		if(index == 0){
			return null;
		}
		//没有结束符'\0'
		if(index >= len || bytes[index] != '\0'){
			return null;
		}

		try{
			result = new String(Arrays.copyOf(bytes, index), "UTF-8");
		}catch(Exception e){
			return null;
		}

		return result;

	}


	public static String getMac(byte[] mac) {
		String temp="";
		String macStrings = "";
		for(int i=0; i < mac.length; i++){
			// Each byte becomes two hex digits with no separator, e.g. {0x0A, 0xFF} gives "0AFF".
			temp=Integer.toHexString(0xFF&mac[i]);
			if(temp.length()==1){
				temp="0"+temp;
			}
			macStrings = macStrings + temp;

		}
		return macStrings.toUpperCase();
	}
	/**
	 * 
	 * @param source
	 * @return 基于 MD5 算法加密字符串
	 */
	public static String md5(String source) {
		// Null or empty input is returned unchanged, and any failure below returns "".
		if(source == null || source.length() == 0){
			return source;
		}
		String md5Str = "";

		try {
			// 申明使用 MD5 算法得到消息算法对象
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");

			byte[] bytes = source.getBytes("UTF-8");
			// 执行算法
			byte[] results = messageDigest.digest(bytes);

			StringBuffer buffer = new StringBuffer("");
			for (int offset = 0; offset < results.length; offset++) {

				String temp = Integer.toHexString(0xFF & results[offset]);
				if (temp.length() == 1)
					temp = "0" + temp;
				buffer.append(temp);

			}
			md5Str = buffer.toString().toUpperCase();

			if(md5Str.length() > 24){
				// The 32-character hex digest is cut to its middle 16 characters, positions 8 to
				// 23.
				md5Str = md5Str.substring(8, 24);
			}
		} catch (Exception e) {

		}
		return md5Str;
	}

	public static boolean isInteger(String str) {  
		try {  
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {  
			return false;  
		}  
	}  

	public static boolean isDouble(String str){
		try {  
			Double.parseDouble(str);
			// A value that parses but has no dot, such as "5" or "1e3", returns false.
			return str.contains(".");
		} catch (NumberFormatException e) {  
			return false;  
		}  
	}
	
	public static boolean isNumber(String str){
		return isInteger(str) || isDouble(str);
	}
	
	public static boolean isValidIP(String str){
		
		if(str == null || str.length() == 0){
			return false;
		}
		
		// The -1 limit keeps trailing empty parts, so "1.2.3." splits into four parts and then
		// fails the integer check on the empty one.
		String[] values = str.split("\\.", -1);
		if(values.length != 4){
			return false;
		}
		
		for(int i = 0; i < values.length; i ++){
			String v = values[i];
			if(UDPTooles.isInteger(v) == false){
				return false;
			}else{
				int vi = Integer.parseInt(v);
				if(vi < 0 || vi > 255){
					return false;
				}
			}
		}
		return true;
	}


	/**
	 * The dialog is returned unshown, so the caller must show it. It cannot be closed with the
	 * back key.
	 */
	public static Dialog createLoadingDialog(final Context context, String msg) {     
		LayoutInflater inflater = LayoutInflater.from(context);     
		View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view	
		final LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局	
		final ImageView loadingImage = (ImageView) v.findViewById(R.id.img);	
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		//使用ImageView显示动画  
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);  
		loadingImage.startAnimation(animation);
		tipTextView.setText(msg);// 设置加载信息
		
		final Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		loadingDialog.setCancelable(false);// 不可以用"返回键"取消	
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(	
				LinearLayout.LayoutParams.FILL_PARENT,	
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		
		// The 20-second timer starts when the dialog is built, not when it is shown. The Handler
		// posts to the calling thread's Looper, so this must run on a thread that has one.
		new Handler().postDelayed(new Runnable() {  
            @Override  
            public void run() { 
            	if(loadingDialog != null && loadingDialog.isShowing() && context != null){
            		loadingDialog.dismiss();
            	}
            }  
        }, 20000); 
		return loadingDialog;
	}


}
