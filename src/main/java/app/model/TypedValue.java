package app.model;

/**
 * A decoded value tagged with the four-character type code it was read under.
 */
interface TypedValue {
	int getType();
}
