/*
 * Computes a SHA-1 digest. digest pads the input to a multiple of 64 bytes with a 0x80 marker,
 * zeroes and the 64-bit bit length, then folds each block into a five-word state through an
 * 80-word schedule and 80 rounds. The state and schedule arrays are fields reused by every call,
 * so one instance must not run two digests at once; state is reset at the start of each call.
 */
package com.b.h.crypto;

public final class Sha1 {
	/**
	 * Kept apart from state so that each call restarts from these values rather than from the
	 * previous result.
	 */
	private final int[] initialState = { 0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476, 0xc3d2e1f0 };

	private int[] state = new int[5];
	private int[] schedule = new int[80];

	/**
	 * The unsigned shift >>> keeps sign bits out of the vacated low bits; the distances used here
	 * are 1, 5 and 30.
	 */
	private static int rotateLeft(int value, int distance) {
		return value << distance | value >>> 32 - distance;
	}

	public final byte[] digest(byte[] input) {
		System.arraycopy(initialState, 0, state, 0, initialState.length);
		int length = input.length;
		int zeroes;
		int paddedLength;
		// Room is needed for the 0x80 byte and the 8-byte length. For example, 3 bytes give 52
		// zeroes in 64 bytes, 56 bytes give 63 zeroes in 128, 60 bytes give 59 zeroes in 128, and
		// empty input gives 55 zeroes in 64.
		if (length % 64 < 56) {
			zeroes = 55 - length % 64;
			paddedLength = length - length % 64 + 64;
		} else if (length % 64 == 56) {
			zeroes = 56 + 64 - length % 64 - 1;
			paddedLength = length + 8 + 64;
		} else {
			zeroes = 56 + 64 - length % 64 - 1;
			paddedLength = length + 64 - length % 64 + 64;
		}
		byte[] buffer = new byte[paddedLength];
		System.arraycopy(input, 0, buffer, 0, length);
		int pos = length;
		buffer[pos++] = (byte) 0x80;
		for (int i = 0; i < zeroes; i++) {
			buffer[pos++] = 0;
		}
		// Long multiplication avoids int overflow for inputs of 256 MiB or more; the bit count is
		// written big-endian.
		long bitLength = length * 8L;
		buffer[pos++] = (byte) (bitLength >> 56 & 0xFF);
		buffer[pos++] = (byte) (bitLength >> 48 & 0xFF);
		buffer[pos++] = (byte) (bitLength >> 40 & 0xFF);
		buffer[pos++] = (byte) (bitLength >> 32 & 0xFF);
		buffer[pos++] = (byte) (bitLength >> 24 & 0xFF);
		buffer[pos++] = (byte) (bitLength >> 16 & 0xFF);
		buffer[pos++] = (byte) (bitLength >> 8 & 0xFF);
		buffer[pos++] = (byte) (bitLength & 0xFF);

		int numberOfBlocks = buffer.length / 64;
		for (int blockIndex = 0; blockIndex < numberOfBlocks; blockIndex++) {
			for (int t = 0; t < 16; t++) {
				// Masking with 0xFF stops negative bytes from sign-extending while four bytes are
				// packed big-endian into one word.
				schedule[t] = (buffer[blockIndex * 64 + t * 4] & 0xFF) << 24 | (buffer[blockIndex * 64 + t * 4 + 1] & 0xFF) << 16 | (buffer[blockIndex * 64 + t * 4 + 2] & 0xFF) << 8 | buffer[blockIndex * 64 + t * 4 + 3] & 0xFF;
			}
			for (int counter = 16; counter <= 79; counter++) {
				schedule[counter] = rotateLeft(schedule[counter - 3] ^ schedule[counter - 8] ^ schedule[counter - 14] ^ schedule[counter - 16], 1);
			}
			// The rounds work on a copy, and the loop below adds each block's result into state,
			// with int overflow wrapping modulo 2^32.
			int[] workingState = new int[5];
			for (int i = 0; i < workingState.length; i++) {
				workingState[i] = state[i];
			}
			for (int counter = 0; counter <= 19; counter++) {
				// Each group of 20 rounds has its own mixing function and constant.
				int t = rotateLeft(workingState[0], 5) + (workingState[1] & workingState[2] | ~workingState[1] & workingState[3]) + workingState[4] + schedule[counter] + 0x5A827999;
				workingState[4] = workingState[3];
				workingState[3] = workingState[2];
				workingState[2] = rotateLeft(workingState[1], 30);
				workingState[1] = workingState[0];
				workingState[0] = t;
			}
			// Parity (XOR) function; the last group of rounds reuses it with a different constant.
			for (int counter = 20; counter <= 39; counter++) {
				int t = rotateLeft(workingState[0], 5) + (workingState[1] ^ workingState[2] ^ workingState[3]) + workingState[4] + schedule[counter] + 0x6ED9EBA1;
				workingState[4] = workingState[3];
				workingState[3] = workingState[2];
				workingState[2] = rotateLeft(workingState[1], 30);
				workingState[1] = workingState[0];
				workingState[0] = t;
			}
			// Majority function: each bit takes the value held by at least two of words 1, 2 and
			// 3.
			for (int counter = 40; counter <= 59; counter++) {
				int t = rotateLeft(workingState[0], 5) + (workingState[1] & workingState[2] | workingState[1] & workingState[3] | workingState[2] & workingState[3]) + workingState[4] + schedule[counter] + 0x8F1BBCDC;
				workingState[4] = workingState[3];
				workingState[3] = workingState[2];
				workingState[2] = rotateLeft(workingState[1], 30);
				workingState[1] = workingState[0];
				workingState[0] = t;
			}
			for (int counter = 60; counter <= 79; counter++) {
				int t = rotateLeft(workingState[0], 5) + (workingState[1] ^ workingState[2] ^ workingState[3]) + workingState[4] + schedule[counter] + 0xCA62C1D6;
				workingState[4] = workingState[3];
				workingState[3] = workingState[2];
				workingState[2] = rotateLeft(workingState[1], 30);
				workingState[1] = workingState[0];
				workingState[0] = t;
			}
			for (int counter = 0; counter < workingState.length; counter++) {
				state[counter] += workingState[counter];
			}
			for (int j = 0; j < schedule.length; j++) {
				schedule[j] = 0;
			}
		}
		// Each state word is written big-endian, giving 5 × 4 = 20 bytes.
		byte[] result = new byte[20];
		for (int counter = 0; counter < state.length; counter++) {
			result[counter * 4] = (byte) (state[counter] >>> 24);
			result[counter * 4 + 1] = (byte) (state[counter] >>> 16);
			result[counter * 4 + 2] = (byte) (state[counter] >>> 8);
			result[counter * 4 + 3] = (byte) state[counter];
		}
		return result;
	}
}
