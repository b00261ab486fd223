/*
 * Turns an encoded byte array back into UTF-8 text in four stages. It XORs each byte with table2,
 * undoes a swap shuffle within each 1024-byte chunk using permutation, XORs each byte with table1,
 * then drops the last 24 bytes of each chunk. All stages but the last rewrite the caller's array
 * in place. The key tables are fields created by the constructor and shared by every call.
 */
package com.milenex.ref.cookrecbakerus;

import java.io.UnsupportedEncodingException;

public class Decrypter {

	byte[] table1;
	int[] permutation;
	byte[] extraKey;
	byte[] table2;
	
    public Decrypter(){
    	// Placeholder key tables
    	table1 = new byte[1024];
    	permutation = new int[1024];
    	extraKey = new byte[24];
    	table2 = new byte[1024];
    }
    
    
    public String decrypt(byte[] cipher){
    	
    	int plainLength = cipher.length;
    	
        int keyIndex = 1;
		int[] chunkPermutation = new int[1024];
		

		// XOR every byte with table2
		for (int pos = 1; pos <= plainLength; pos++) {
			keyIndex = pos;
			// The empty loop reduces pos modulo 1024. For example, pos 1024 reads table2[0] and
			// pos 1025 reads table2[1].
			for (; keyIndex >= 1024; keyIndex -= 1024) {
			}
			cipher[pos - 1] ^= table2[keyIndex];
		}

		// Undo the shuffle of every 1024-byte chunk
		for (int chunkStart = 0; chunkStart < plainLength; chunkStart += 1024) {
			int chunkLength;
			if (plainLength - chunkStart > 1024) {
				chunkLength = 1024;
			} else {
				chunkLength = plainLength - chunkStart;
			}

			// Keep only the permutation entries that fit into this chunk
			int count = 0;
			// Filtering keeps the permutation's order but drops targets outside a short final
			// chunk. For a 10-byte chunk, only entries below 10 are kept.
			for (int p = 0; p <= 1023; p++) {
				if (permutation[p] < chunkLength) {
					chunkPermutation[count] = permutation[p];
					count++;
				}
			}

			// Swaps go from the last position to the first, each exchanging a byte with its
			// filtered permutation target.
			for (int k = chunkLength - 1; k >= 0; k--) {
				byte tmp = cipher[k + chunkStart];
				cipher[k + chunkStart] = cipher[chunkPermutation[k] + chunkStart];
				cipher[chunkPermutation[k] + chunkStart] = tmp;
			}
		}

		// XOR every byte with table1
		for (int pos = 1; pos <= plainLength; pos++) {
			keyIndex = pos;
			for (; keyIndex >= 1024; keyIndex -= 1024) {
			}

			cipher[pos - 1] ^= table1[keyIndex];
		}
		
		// Drop the trailing 24 bytes of every 1024-byte chunk
				int plainLengthWithoutPadding = 0;
				for (int chunkStart = 0; chunkStart < plainLength; chunkStart += 1024) {
					// For example, 2100 bytes give chunks of 1024, 1024 and 52, so the payload is
					// 1000 + 1000 + 28 = 2028. A chunk of 24 bytes or fewer adds nothing.
					int chunkPayload = Math.min(1024, plainLength - chunkStart) - 24;
					if (chunkPayload > 0) {
						plainLengthWithoutPadding += chunkPayload;
					}
				}
				byte[] plain = new byte[plainLengthWithoutPadding];
				int outPos = 0;
				int chunkLength = 0;

				for (int chunkStart = 0; chunkStart < (plainLength); chunkStart += 1024) {

					if (plainLength - chunkStart > 1024) {
						chunkLength = 1024;
					} else {
						chunkLength = plainLength - chunkStart;
					}

					// This loop skips chunks of 24 bytes or fewer, which matches the size computed
					// above.
					for (int pos = 0; pos < chunkLength - 24; pos++) {
						plain[outPos] = cipher[chunkStart + pos];
						outPos++;
					}
				}
						
        // This message is returned only if the UTF-8 charset is unavailable.
        String text = "error while decoding";
        try {
        	text = new String(plain,"UTF-8");
        } catch (UnsupportedEncodingException e) {
    		
        }
		return text;
    	
    }
}
