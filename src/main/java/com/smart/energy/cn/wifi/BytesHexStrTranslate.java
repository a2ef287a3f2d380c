/*
 * Converts between byte arrays and text using static, stateless methods. The three bytesToHexFun
 * methods turn a byte array into the same lowercase hex string by different means, and the first
 * two share the HEX_CHAR lookup table. toBytes parses hex text back into bytes. stringFormBytes
 * decodes bytes as UTF-8.
 */
package com.smart.energy.cn.wifi;

import java.io.UnsupportedEncodingException;

public class BytesHexStrTranslate { 
    /**
     * Lookup table indexed by a nibble value 0–15, so every encoder here emits lowercase digits.
     */
    private static final char[] HEX_CHAR={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'}; 
    
    public BytesHexStrTranslate(){
    	
    }

    /*** 
     * 方法一： 
     * */ 
    public static String bytesToHexFun1(byte[] bytes){ 
        // Two characters per input byte, so an empty array yields "".
        char[] buf=new char[bytes.length*2]; 
        int a=0; 
        int index=0; 
        for(byte b:bytes){ 
            // 使用除与取余进行转换 
            if(b<0){ 
                // Maps the signed byte into 0..255. For example -1 becomes 255, which gives "ff"
                // because 255/16=15 and 255%16=15.
                a=256+b; 
            }else{
            	a=b; 
            }
            
            buf[index++]=HEX_CHAR[a/16]; 
            buf[index++]=HEX_CHAR[a%16]; 
        } 
         
        return new String(buf); 
    } 

    /*** 
     * 方法二 
     * */ 
    public static String bytesToHexFun2(byte[] bytes){ 
        char[] buf=new char[2*bytes.length]; 
        int index=0; 
        // b is sign-extended to int before >>>4, but the & 0xf mask keeps only the high nibble, so
        // -1 still yields "ff".
        for(byte b:bytes){ 
            // 利用位运算进行转换，可以看作方法一的变通 
            buf[index++]=HEX_CHAR[b>>>4 & 0xf]; 
            buf[index++]=HEX_CHAR[b & 0xf]; 
        } 
                 
        return new String(buf); 
    } 

    /*** 
     * 方法三 
     * */ 
    public static String bytesToHexFun3(byte[] bytes) { 
        StringBuilder buf = new StringBuilder(bytes.length * 2); 
        for(byte b : bytes) { // 使用String的format方法进行转换 
            // b & 0xff gives 0..255, and %02x pads to two lowercase digits, e.g. 10 becomes "0a".
            buf.append(String.format("%02x", new Integer( b & 0xff))); 
        } 
         
        return buf.toString(); 
    }
    
    
    /**
     * Null or blank input returns an empty array. Otherwise two characters are read per byte and a
     * trailing odd character is ignored, so "0aff" gives {10, -1}. Non-hex pairs throw
     * NumberFormatException.
     */
    public static byte[] toBytes(String HexString){
		if(HexString==null||HexString.trim().equals("")){
			return new byte[0];
		}
		byte[] nums = new byte[HexString.length()/2];
		for(int i=0;i<HexString.length()/2;i++){
			// parseInt yields 0..255, and the cast keeps the low 8 bits, so "ff" is stored as -1.
			nums[i] = (byte) Integer.parseInt(HexString.substring(i*2,i*2+2),16);
		}
		return nums;
	}
    
    
    /**
     * Decodes as UTF-8 and returns "" if that charset is reported unsupported.
     */
    public static String stringFormBytes(byte[] b){
    	String result = "";
		try {
			result = new String(b, "utf-8");
		} catch (UnsupportedEncodingException e) {
			
		}
    	return result;
    }
    
    
}
