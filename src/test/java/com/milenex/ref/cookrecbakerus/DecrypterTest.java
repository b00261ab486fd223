package com.milenex.ref.cookrecbakerus;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class DecrypterTest {

    // Under the placeholder key each 1024-byte chunk is decrypted by a left rotation
    // by one byte, so a chunk of payload and 24 padding bytes is encrypted by the right rotation.
    static byte[] encrypt(byte[] text) {
        ByteArrayOutputStream cipher = new ByteArrayOutputStream();
        for (int start = 0; start < text.length; start += 1000) {
            // The 1010-byte text below gives payloads of 1000 and 10, so chunks of 1024 and 34
            // bytes.
            int payload = Math.min(1000, text.length - start);
            // Arrays.copyOf fills the 24 padding bytes with zeros; only a full payload makes a
            // 1024-byte chunk.
            byte[] chunk = Arrays.copyOf(Arrays.copyOfRange(text, start, start + payload), payload + 24);
            // Writing the last byte first performs the right rotation.
            cipher.write(chunk[chunk.length - 1]);
            cipher.write(chunk, 0, chunk.length - 1);
        }
        return cipher.toByteArray();
    }

    @Test
    public void decryptsTwoChunksWithACharacterSplitBetweenThem() {
        char[] filler = new char[999];
        Arrays.fill(filler, 'a');
        // 999 bytes, then "é" on bytes 999 and 1000: split across the two chunks
        String text = new String(filler) + "\u00e9\u65e5\u672c\u8a9e";
        byte[] cipher = encrypt(text.getBytes(StandardCharsets.UTF_8));

        assertEquals(text, new Decrypter().decrypt(cipher));
    }

    @Test
    public void returnsEmptyTextForACipherOfPaddingOnly() {
        assertEquals("", new Decrypter().decrypt(new byte[24]));
    }
}
