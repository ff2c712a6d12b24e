/*
 * Lazily created singleton that encrypts strings with AES in CBC mode without padding, using a key
 * and IV fixed in the constructor. Because the cipher adds no padding, encrypt pads the input with
 * spaces to whole 16-byte blocks itself. toHex turns the resulting bytes into lowercase hex.
 */
package garteto.util;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher
{
    private static AesCipher instance;
    private Cipher cipher;
    private String ivKey;
    private SecretKeySpec keySpec;
    private String secretKey;
    private IvParameterSpec ivSpec;
    
    private AesCipher() {
        this.ivKey = "AES_IV_16_BYTES_";
        this.secretKey = "AES_KEY_16_BYTES";
        this.ivSpec = new IvParameterSpec(this.ivKey.getBytes());
        this.keySpec = new SecretKeySpec(this.secretKey.getBytes(), "AES");
        try {
            // If this transformation is unavailable, the exception is only printed and cipher
            // stays null. A later encrypt then fails inside its inner try and surfaces as an
            // "[encrypt]" exception.
            this.cipher = Cipher.getInstance("AES/CBC/NoPadding");
        }
        catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        catch (NoSuchPaddingException ex2) {
            ex2.printStackTrace();
        }
    }
    
    public static AesCipher getInstance() {
        if (AesCipher.instance == null) {
            AesCipher.instance = new AesCipher();
        }
        return AesCipher.instance;
    }
    
    public byte[] encrypt(final String s) {
        try {
            String message;
            // Null or empty input is rejected before the cipher is touched.
            if (s == null || s.length() == 0) {
                message = "Empty string";
                throw new Exception(message);
            }
            try {
                // Mode 1 is Cipher.ENCRYPT_MODE. Re-initialising on every call starts each message
                // from the same fixed IV, so equal inputs always give equal output.
                this.cipher.init(1, this.keySpec, this.ivSpec);
                // padString counts bytes with the same default-charset getBytes used here, so the
                // byte array's length is a multiple of 16, as NoPadding requires.
                return this.cipher.doFinal(padString(s).getBytes());
            }
            catch (Exception ex) {
                message = "[encrypt] " + ex.getMessage();
                throw new Exception(message);
            }
        }
        catch (Throwable thrown) {
            // Both the empty-input and the cipher exceptions leave through rethrowUnchecked, so
            // callers receive the checked Exception itself even though encrypt declares none.
            throw rethrowUnchecked(thrown);
        }
    }
    
    public static String toHex(final byte[] array) {
        if (array == null) {
            return null;
        }
        String s = "";
        for (int i = 0; i < array.length; ++i) {
            // Bytes below 16 get a leading 0, so each byte is always two hex digits: 0x0A gives
            // "0a" and 0xFF gives "ff". A null array returns null and an empty array returns "".
            if ((0xFF & array[i]) < 16) {
                String prefix = String.valueOf(s) + "0";
                final String hexString = Integer.toHexString(array[i] & 0xFF);
                s = String.valueOf(prefix) + hexString;
            }
            else {
                String prefix = String.valueOf(s);
                final String hexString = Integer.toHexString(array[i] & 0xFF);
                s = String.valueOf(prefix) + hexString;
            }
        }
        return s;
    }
    
    // pads with spaces up to the next 16-byte block of the encoded string
    private static String padString(String str) {
        // Input that is already a multiple of 16 bytes still gets a full block of 16 spaces,
        // because n is 16 rather than 0: 20 bytes gets 12 spaces and becomes 32, and 32 bytes gets
        // 16 and becomes 48.
        final int n = 16 - str.getBytes().length % 16;
        for (int i = 0; i < n; ++i) {
            String s = String.valueOf(str);
            str = s + ' ';
        }
        return str;
    }
    
    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown unchanged. The
        // RuntimeException return type only lets the caller write "throw rethrowUnchecked(...)" so
        // the compiler sees that branch end.
        throw (T) thrown;
    }
}
