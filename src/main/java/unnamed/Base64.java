package unnamed;

/**
 * Provides encoder and decoder for the Base64 algorithm (also known as MIME
 * encoding), as defined in RFC2045.
 * <ul>
 *     <li>{@link #decode(String)}: String &rarr; byte[]</li>
 *     <li>{@link #encode(byte[])}: byte[] &rarr; String</li>
 * </ul>
 */
public final class Base64 {
    // the character - byte mapping table
	
    private static final byte[] decodeTable = new byte[128];
    /**
     * decodeTable maps an ASCII code to its 6-bit value, with -1 for characters outside the
     * alphabet. It has only 128 entries, so callers check c < 128 before indexing.
     */
    private static final char[] encodeTable = new char[64];
    
    static
    {
        int i, j;
        for (i = 0; i < 128; i++)
        	decodeTable[i] = -1;
        for (i = 'Z'; i >= 'A'; i--)
        	decodeTable[i] = (byte) (i - 'A');
        for (i = 'z'; i >= 'a'; i--)
        	decodeTable[i] = (byte) (i - 'a' + 26);
        for (i = '9'; i >= '0'; i--)
        	decodeTable[i] = (byte) (i - '0' + 52);
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        // encodeTable is the inverse: 0..25 to A-Z, 26..51 to a-z, 52..61 to 0-9, 62 '+', 63 '/'.
        for (i = 0; i <= 25; i++)
        	encodeTable[i] = (char) ('A' + i);
        for (i = 26, j = 0; i <= 51; i++, j++)
        	encodeTable[i] = (char) ('a' + j);
        for (i = 52, j = 0; i <= 61; i++, j++)
        	encodeTable[i] = (char) ('0' + j);
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * Removes all whitespace characters from the char array. Used by
     * {@link Base64} class on strings to be decoded.
     */
    private static int removeWhitespace(char[] chars) {
        int i = 0;
        int length = 0;
        int newSize = 0;

        // Compacts in place. Chars past the returned length are left stale and must be ignored.
        // Example: "a b" gives 2.
        if (chars == null) {
			return 0;
		}

        // move characters that are not whitespace to the front
        length = chars.length;
        for (i = 0; i < length; i++)
        {
            if (!isWhitespace(chars[i]))
            {
            	chars[newSize++] = chars[i];
            }
        }
        return newSize;
    }
	
    /**
     * <p>
     * Base64 Encoding. Encodes a byte[] into a Base64 String.
     * </p>
     * Uses Base64 specificiation, the characters A-Z, a-z, 0-9 and + / are used,
     *  = is padding at the end.
     */
    public static String encode(byte[] data) {
        if (data == null)
        {
            return null;
        }

        // The bit count is int arithmetic and holds for inputs up to 268435455 bytes. Example: 5
        // bytes = 40 bits gives 1 triplet, remainder 16, 2 quartets = 8 chars ending in one '='.
        int lengthDataBits = data.length * 8;
        if (lengthDataBits == 0) {
            return "";
        }

        int byteBoundary = (lengthDataBits % 24);
        int numberTriplets = lengthDataBits / 24;
        int numberQuartets = byteBoundary != 0 ? numberTriplets + 1 : numberTriplets;

        char[] out = new char[numberQuartets * 4];

        int in1 = 0;
        int out1 = 0;
        for (int i = 0; i < numberTriplets; i++)
        {
            byte a = data[in1++];
            byte b = data[in1++];
            byte c = data[in1++];
            // d holds the low 4 bits of b, and e the low 2 bits of a. They become the top of the
            // next 6-bit group.
            byte d = (byte) (b & 0xf);
            byte e = (byte) (a & 0x3);

            // Bytes are signed, so >> fills with sign bits. The XOR clears them for negative
            // values. Example: a = (byte)0xFF gives -1, then ^0xc0 gives 0x3F = 63.
            byte f = ((a & ~0x7f) == 0) ? (byte) (a >> 2) :(byte)((a >> 2) ^ 0xc0);
            // The top 4 bits of b, 0..15. Example: (byte)0xF0 >> 4 is -1, then ^0xf0 gives 15.
            byte g = ((b & ~0x7f) == 0) ? (byte) (b >> 4) :(byte)((b >> 4) ^ 0xf0);
            // The top 2 bits of c, 0..3.
            byte h = ((c & ~0x7f) == 0) ? (byte) (c >> 6) :(byte)((c >> 6) ^ 0xfc);

            out[out1++] = encodeTable[f];
            out[out1++] = encodeTable[g | (e << 4)];
            out[out1++] = encodeTable[h | (d << 2)];
            out[out1++] = encodeTable[c & 0x3f];
        }

        // One leftover byte becomes 2 chars plus "==". e << 4 places a's low 2 bits at the top of
        // the second group.
        if (byteBoundary == 8) {
            byte a = data[in1++];
            byte e = (byte) (a & 0x3);
            byte f = ((a & ~0x7f) == 0) ? (byte) (a >> 2) :(byte)((a >> 2) ^ 0xc0);
            out[out1++] = encodeTable[f];
            out[out1++] = encodeTable[e << 4];
            out[out1++] = padding;
            out[out1++] = padding;
        } else if (byteBoundary == 16) {
            byte a = data[in1++];
            byte b = data[in1++];
            byte d = (byte) (b & 0xf);
            byte e = (byte) (a & 0x3);

            byte f = ((a & ~0x7f) == 0) ? (byte) (a >> 2) :(byte)((a >> 2) ^ 0xc0);
            byte g = ((b & ~0x7f) == 0) ? (byte) (b >> 4) :(byte)((b >> 4) ^ 0xf0);

            out[out1++] = encodeTable[f];
            out[out1++] = encodeTable[g | (e << 4)];
            out[out1++] = encodeTable[d << 2];
            out[out1++] = padding;
        }

        return new String(out);
    }

    /**
     * Tests a given char for Whitespace.
     */
    private static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }
    
    /**
     * The padding char when less than 3 bytes is encoded
     */
    private final static char padding = '=';

    /**
     * <p>
     * Base64 Decoding. Decodes a Base64 String into its equivalent bytes.
     * </p>
     * Uses Base64 specification: characters A-Z,a-z,0-9,+ and / are converted to
     * bits, = is padding, whitespace is removed, rest are error characters.
     *
     * @return the decoded bytes, or null if the input is null or can't be decoded.
     */
    public static byte[] decode(String data) {
        if (data == null)
        {
            return null;
        }

        char[] chars = data.toCharArray();
        int len = removeWhitespace(chars);

        // The length after whitespace removal must be a multiple of 4. Input that leaves out its
        // '=' padding returns null.
        if (len % 4 != 0)
        {
            return null;
        }

        int numberQuadruple = (len / 4);

        if (numberQuadruple == 0) {
            // Empty or all-whitespace input yields an empty array, not null.
            return new byte[0];
        }

        // Sized for full quadruples. The result is trimmed below when the last quadruple has
        // padding.
        byte[] out = new byte[(numberQuadruple) * 3];
        char ch0, ch1, ch2, ch3;
        byte a, b, c, d;
        int o = 0;
        int k = 0;
        int i = 0;

        // Every quadruple but the last must be 4 alphabet chars. A '=' here returns null.
        for (i = 0; i < numberQuadruple - 1; i++)
        {
            if (!isBase64Char(ch0 = chars[o++])
                    || !isBase64Char(ch1 = chars[o++])
                    || !isBase64Char(ch2 = chars[o++])
                    || !isBase64Char(ch3 = chars[o++])) {
                return null;
            }

            a = decodeTable[ch0];
            b = decodeTable[ch1];
            c = decodeTable[ch2];
            d = decodeTable[ch3];

            // Values are 0..63, so the shifts carry no sign bits. Example: 19, 22, 5, 46 give
            // bytes 77, 97, 110.
            out[k++] = (byte) ((a << 2) | (b >> 4));
            out[k++] = (byte) (((b & 0xf) << 4) | ((c >> 2) & 0xf));
            out[k++] = (byte) ((c << 6) | d);
        }

        // The first two chars of the last quadruple can never be padding.
        if (!(isBase64Char(ch0 = chars[o++]) && isBase64Char(ch1 = chars[o++])))
        {
            return null;
        }

        a = decodeTable[ch0];
        b = decodeTable[ch1];

        ch2 = chars[o++];
        // This is the last char, so o is not advanced.
        ch3 = chars[o];

        if (isBase64Char(ch2) && isBase64Char(ch3))
        {
            c = decodeTable[ch2];
            d = decodeTable[ch3];

            out[k++] = (byte) ((a << 2) | (b >> 4));
            out[k++] = (byte) (((b & 0xf) << 4) | ((c >> 2) & 0xf));
            out[k] = (byte) ((c << 6) | d);
            return out;
        }

        // last quadruple with two padding chars: one byte
        if (isPadding(ch2) && isPadding(ch3))
        {
            byte[] tmp = null;
            // Two '=' leave 12 bits for one byte. The low 4 bits of b must be zero, or tmp stays
            // null and null is returned.
            if ((b & 0xf) == 0)
            {
                // After the loop i is numberQuadruple - 1 and k is i * 3, so tmp[k] follows the
                // copied bytes.
                tmp = new byte[i * 3 + 1];
                System.arraycopy(out, 0, tmp, 0, i * 3);
                tmp[k] = (byte) ((a << 2) | (b >> 4));
            }
            return tmp;
        }

        // last quadruple with one padding char: two bytes
        if (!isPadding(ch2) && isPadding(ch3))
        {
            c = decodeTable[ch2];
            // One '=' leaves 18 bits for two bytes. The low 2 bits of c must be zero.
            if ((c & 0x3) == 0)
            {
                byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(out, 0, tmp, 0, i * 3);
                tmp[k] = (byte) ((a << 2) | (b >> 4));
                tmp[k + 1] = (byte) (((b & 0xf) << 4) | ((c >> 2) & 0xf));
                return tmp;
            }
        }

        // Reached for '=' followed by a non-padding char, or for nonzero leftover bits.
        return null;
    }
    
    private static boolean isPadding(char octet) {
        return (octet == padding);
    }
    
    private static boolean isBase64Char(char octet) {
        // The < 128 check keeps non-ASCII chars from indexing past decodeTable.
        return (octet < 128) && (decodeTable[octet] != -1);
    }
}
