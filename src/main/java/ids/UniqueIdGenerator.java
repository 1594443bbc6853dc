/*
 * Builds ids from the current time in milliseconds, written in base 64 with the digits table. When
 * several ids fall in the same millisecond, it appends a dot and a base-64 counter. The last
 * timestamp and the counter live in static fields.
 */
package ids;

import java.util.Date;
import java.util.HashMap;

public abstract class UniqueIdGenerator {
	public static String lastTimestamp;
	public static final char[] digits = {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', // 10
		'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', // 20
		'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', // 30
		'U', 'V', 'W', 'X', 'Y', 'Z',                     // 36
		'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', // 46
		'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', // 56
		'u', 'v', 'w', 'x', 'y', 'z',                     // 62
		'-', '_'                                          // 64
	};
	public static final int base = digits.length;
	public static int sequence = 0;
	public static final HashMap<Character, Integer> digitValues = new HashMap<>(base);

	static {
		for (int i=0;i<base;i++) {
			digitValues.put(digits[i], i);
		}
	}

	/**
	 * Takes digits from least significant up, inserting each at the front: 65 gives '1' and then
	 * '1', so "11", and 0 gives "0" because the loop body runs once.
	 */
	public static String encode(long i) {
		StringBuilder buffer = new StringBuilder();
		do {
			buffer.insert(0, digits[((int)(i % base))]);
			i /= base;
		} while(i > 0);
		return buffer.toString();
	}

	public static String nextId() {
		String timestamp = UniqueIdGenerator.encode(new Date().getTime());
		String nextVal;
		if (!timestamp.equals(lastTimestamp)) {
			UniqueIdGenerator.sequence = 0;
			UniqueIdGenerator.lastTimestamp = timestamp;
			nextVal = lastTimestamp;
		} else {
			// Same millisecond as the previous id: append a running counter
			StringBuilder sb = new StringBuilder();
			sb.append(timestamp);
			sb.append('.');
			sb.append(encode(sequence++));
			String result = sb.toString();
			nextVal = result;
		}
			return nextVal;
	}
}
