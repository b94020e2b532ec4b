/*
 * Shared pattern matching one character that is neither letter nor digit.
 */
package unnamed;

public abstract class TextPatterns {

	public static final RegexPattern NON_ALPHANUMERIC_PATTERN;

	static {
		NON_ALPHANUMERIC_PATTERN = new RegexPattern("[^\\p{L}\\p{Digit}]");
	}
}
