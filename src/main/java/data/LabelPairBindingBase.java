package data;

import java.nio.charset.StandardCharsets;

/**
 * Sequential reader over a byte array: each read consumes bytes from the current position.
 */
public final class LabelPairBindingBase {

	private final byte[] data;
	private int position;

	public LabelPairBindingBase(byte[] data) {
		this.data = data;
	}

	/**
	 * Bytes left between the current position and the end.
	 */
	public int remaining() {
		return data.length - position;
	}

	/**
	 * Reads the next length bytes as UTF-8 text.
	 */
	public String readString(int length) {
		String value = new String(data, position, length, StandardCharsets.UTF_8);
		position += length;
		return value;
	}
}
