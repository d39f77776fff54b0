/*
 * Encodes and decodes standard Base64 (A–Z, a–z, 0–9, + and /, padded with =) using two lookup
 * tables built once in the static block. decode strips spaces, tabs, CR and LF, then checks length
 * and alphabet, and returns null on any malformed input. encode always emits padded output whose
 * length is a multiple of four. RsaSigner below relies on both directions for keys and signatures.
 */
package com.lanrilin.util;

/**  
  *   
  * 将二进制数据采用Base64算法解码、编码 (MIME: Base64) 
*/  
public final class Base64Codec {   
    /**
     * Indexed by ASCII code. -1 marks characters outside the alphabet, including '=', so a lookup
     * must first pass isBase64Char.
     */
    private static byte[] decodeTable = new byte[128];   
    /**
     * Maps each 6-bit value 0..63 to its output character.
     */
    private static char [] encodeTable = new char [64];   
    private static char padChar = '=';   
    static {   
        int i;   
        int j;   
        // Every slot starts invalid, so only the alphabet entries set below count.
        for (i = 0; i < 128; i++)  
            decodeTable[i] = (byte) -1;   	//初始化为不为Base64规范字符的-1，然后一一设置
   
        // Example values: 'C' maps to 2, 'c' to 28 and '2' to 54.
        for (i = 'Z'; i >= 'A'; i--)   
            decodeTable[i] = (byte) (i - 'A');   
  
        for (i = 'z'; i >= 'a'; i--)   
            decodeTable[i] = (byte) (i - 'a' + 26);   
  
        for (i = '9'; i >= '0'; i--)   
            decodeTable[i] = (byte) (i - '0' + 52);   
  
        decodeTable['+'] = 62;   
        decodeTable['/'] = 63;   
   
        for (i = 0; i <= 25; i++)   
            encodeTable[i]= (char) ('A' + i);   
   
        for (i = 26, j = 0; i <= 51; i++, j++)   
            encodeTable[i]= (char) ('a' + j);   
   
        for (i = 52, j = 0; i <= 61; i++, j++)   
            encodeTable[i]= (char) ('0' + j);   
        encodeTable[62] = '+';   
        encodeTable[63] = '/';    
    }   
   
    /** 
     * Decode the base64 Strang to byte array. 
     * @param in the base64 String. 
     * @return the byte array if success, otherwise null. 
     */  
	public static byte[] decode(String in) {   
        byte [] result= null; // assume error 
   
        if (in != null) { 
            char[] chars = in.toCharArray();  
            char c;   
            byte b1,b2,b3,b4;   
            int outLen;   
            int inLen,k,p,i;   
            // Compacts the array in place and returns the count of non-whitespace chars. Only that
            // prefix is read below.
            inLen = stripWhitespace(chars);   
            if (inLen%4 != 0)  
                return result; // invalid input, not a multiple of 4 size   
            // Turns the length into a count of 4-char groups. Input that is empty or all
            // whitespace gives 0 groups and an empty array, not null.
            inLen >>= 2;  
            if (inLen == 0) { 
                result = new byte[0];    
            } else { 
                // Sized for full groups. When the last group is padded, the bytes are copied into
                // a shorter array instead.
                outLen = inLen * 3;   
                byte [] buffer = new byte [outLen];   
                p = 0;   
                i = 0;   
                // Decodes every group but the last. Any '=' or non-alphabet char inside these
                // groups returns null.
                for(k=0; k < inLen-1; k++) {   
                    c = chars[p++];   
                    if (isBase64Char(c))    
                        b1 = decodeTable[c];   
                    else   
                        return result;   
   
                    c = chars[p++];   
                    if (isBase64Char(c))    
                        b2 = decodeTable[c];   
                    else   
                        return result;   
   
                    c = chars[p++];   
                    if (isBase64Char(c))    
                        b3 = decodeTable[c];   
                    else   
                        return result;   
   
                    c = chars[p++];   
                    if (isBase64Char(c))    
                        b4 = decodeTable[c];   
                    else   
                        return result;   
                    // Packs four 6-bit values into three bytes. Table values are 0..63, so the
                    // shifts bring in no sign bits.
                    buffer[i++] = (byte) (b1 << 2|b2>>4) ;   
                    buffer[i++] = (byte) ((b2 & 0xf) << 4|(b3 >> 2) & 0xf);   
                    buffer[i++] = (byte) (b3 << 6|b4 );   
                }// end for 
                c = chars[p++];   
                if (isBase64Char(c))    
                    b1 = decodeTable[c];   
                else   
                    return result;   
   
                c = chars[p++];   
                if (isBase64Char(c))    
                    b2 = decodeTable[c];   
                else   
                    return result;   
                c = chars[p++];   
                // The last group has three valid shapes: four alphabet chars, two chars plus "==",
                // or three chars plus "=". Any other shape leaves result null.
                if (isBase64Char(c) && isBase64Char(chars[p])) {   
                    b3 = decodeTable[c];   
                    b4 = decodeTable[chars[p++]];   
                    buffer[i++] = (byte) (b1 << 2|b2 >> 4) ;   
                    buffer[i++] = (byte) ((b2 & 0xf) << 4|(b3 >> 2) & 0xf);   
                    buffer[i++] = (byte) (b3 << 6|b4);   
                    result = buffer;   
                } else if(isPad(c) && isPad(chars[p])) {   
                    // Example: "TQ==" gives b1=19 and b2=16. Since 16&0xf is 0, one byte
                    // 19<<2|16>>4 = 77 is returned. "TR==" gives b2=17, which leaves stray low
                    // bits, so null is returned.
                    if((b2&0xf) != 0) // last 4 bits should be zero 
                        return result;      
                    // k now equals the number of full groups already decoded, so 3*k bytes are
                    // copied and i points just past them.
                    result = new byte [3*k+1];   
                    System.arraycopy(buffer, 0, result, 0, 3*k);   
                    result[i] = (byte) (b1 << 2|b2 >> 4) ;   
                } else if(isBase64Char(c) && isPad(chars[p])) {   
                    b3 = decodeTable[c];   
                    if((b3&0x3) != 0)// last 2 bits should be zero 
                        return result;   
                    result = new byte [3*k + 2];   
                    System.arraycopy(buffer, 0, result, 0, 3*k);   
                    result[i++] = (byte) (b1 << 2|b2 >> 4) ;   
                    result[i] = (byte) ((b2 & 0xf) << 4|(b3 >> 2) & 0xf);   
                }   
            } 
        } 
         
        return result;   
    }   
   
    /** 
     * Encode the byte data to base64 string. 
     * @param inData bytes array in. 
     * @return the base64 String. 
     */  
    public static String encode(byte [] inData) { 
        // Null input gives null and empty input gives "", while decode gives null only for
        // malformed text.
        if (inData == null)  
            return null; 
        int bits = inData.length * 8;  
        if (bits == 0)   
            return ""; 
        // Example: 4 bytes are 32 bits, which is one triplet plus 8 leftover bits, so the output
        // has 8 chars ending in two pads.
        int numtriplets = bits / 24;   
        int leftover =  bits % 24;   
        int newsize = numtriplets*4 + ((leftover != 0) ? 4 : 0);   
        char[] outData = new char [newsize];   
         byte k, l, b1, b2, b3;   
        int data;   
         int outLen = 0;   
         int inIndex = 0;   
         int i = 0;   
        byte b;   
   
        while (i < numtriplets) {   
            b1 = inData[inIndex++];   
            b2 = inData[inIndex++];   
            b3 = inData[inIndex++];   
            // Saves the low bits before the shifts below. b's 6 bits form the fourth char, and l
            // and k carry b2's low 4 bits and b1's low 2 bits into the following chars.
            b = (byte) (b3 & 0x3f);   
            l = (byte) (b2 & 0x0f);   
            k = (byte) (b1 & 0x03);   
   
            // Java bytes are signed, so >> copies the sign bit into the high bits and the XOR
            // clears them. Example: b1=-128 gives 0xFFFFFFE0 ^ 0xC0, which casts to byte 32, the
            // same as 0x80 shifted unsigned by 2.
            data = (b1 & 0x00000080) == 0 ? b1 >> 2 : (b1 >> 2) ^ 0x000000c0;   
            b1 = (byte) data;   
   
            data = (b2 & 0x00000080) == 0 ? b2 >> 4 : (b2 >> 4) ^ 0x000000f0;   
            b2 = (byte) data;   
   
            data = (b3 & 0x00000080) == 0 ? b3 >> 6 : (b3 >> 6) ^ 0x000000fc;   
            b3 = (byte) data;   
   
            // Example: "Man" (77, 97, 110) gives indexes 19, 22, 5 and 46, which is "TWFu".
            outData[outLen++] = encodeTable[b1];   
            outData[outLen++] = encodeTable[b2 | (k<<4)];   
            outData[outLen++] = encodeTable[b3 | (l<<2)];   
            outData[outLen++] = encodeTable[b]; 
            i++;   
       }   
   
        //  form integral number of 6-bit groups   
        if (leftover == 8) {   
            b1 = inData[inIndex];   
            k = (byte) (b1 & 0x03);   
            data = (b1 & 0x00000080) == 0 ? b1 >> 2 : (b1 >> 2) ^ 0x000000c0;   
            b1 = (byte) data;   
   
            outData[outLen++] = encodeTable[b1];   
            outData[outLen++] = encodeTable[k<<4];   
            outData[outLen++] = padChar;   
            outData[outLen++] = padChar;   
        } else if (leftover == 16) {   
            b1 = inData[inIndex];   
            b2 = inData[inIndex+1];   
            b3 = (byte) (b2 & 0x0f);   
            k = (byte) (b1 & 0x03);   
   
            data = (b1 & 0x00000080) == 0 ? b1 >> 2 : (b1 >> 2) ^ 0x000000c0;   
            b1 = (byte) data;   
   
            data = (b2 & 0x00000080) == 0 ? b2 >> 4 : (b2 >> 4) ^ 0x000000f0;   
            b2 = (byte) data; 
            
            outData[outLen++] = encodeTable[b1];   
            outData[outLen++] = encodeTable[b2|(k<<4)];   
            outData[outLen++] = encodeTable[b3<<2];    
            outData[outLen++] = padChar;                
        } 
   
        return new String(outData);   
    }   
   
    /**
     * Overwrites the array in place by moving kept chars forward. A write never passes the read
     * position, and chars after the returned count are left stale.
     */
    private static int stripWhitespace(char[] inData) { 
        if (inData == null)  
            return 0; 
        char [] outData = inData; 
        int j = 0;   
         for (char ch : inData)   
            if (!isWhitespace(ch))   
            outData[j++] = ch; 
         return j;   
    }   
   
    private static boolean isWhitespace(char ch) { 
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t'; 
    }   
   
    private static boolean isPad(char ch) { 
        return (ch == padChar); 
    }   
   
    private static boolean isBase64Char(char ch) { 
        // Checks the range before indexing, so any char at or above 128 returns false instead of
        // throwing.
        return (ch < 128)?(decodeTable[ch] != (byte) -1):false; 
    }   
}
