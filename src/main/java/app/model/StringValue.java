/*
 * Reads all remaining content of a LabelPairBindingBase as one string and wraps it as a TypedValue
 * with a fixed type tag.
 */
package app.model;

import data.LabelPairBindingBase;

final class StringValue implements TypedValue {

	private static final int type = 1852994675;

	public static StringValue read(LabelPairBindingBase bundle) {
		return new StringValue(bundle.readString(bundle.remaining()));
	}

	public final String value;


	private StringValue(String value) {
		this.value = value;
	}

	@Override
	public int getType() {
		return type;
	}
}
