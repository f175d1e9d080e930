/*
 * Splits a string at characters of a delimiter set, plus an optional extra set whose characters
 * also come back as one-character tokens. The private advance step moves position and the pending
 * flag forward and reports whether a token ended there. countTokens, hasMoreTokens and nextToken
 * repeat that step until the state stops changing. Only nextToken keeps the new state; the other
 * two put it back. With returnDelimiters set, leading, trailing and adjacent delimiters each give
 * an empty token.
 */
package download;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class DelimiterTokenizer implements Enumeration {
	protected String input;
	protected String delimiters;
	protected String extraDelimiters;
	/**
	 * Highest character of both sets; any input character above it cannot be a delimiter, so the
	 * set lookups are skipped.
	 */
	protected char maxDelimiterChar;
	protected int position;
	protected int length;
	protected boolean returnDelimiters;
	/**
	 * This is 0 after construction, and a leading delimiter gives an empty token only while
	 * position equals it.
	 */
	protected int limit;
	/**
	 * Set after advance reports an empty token; nextToken returns "" while it is set.
	 */
	protected boolean pending;
	/**
	 * A negative value means unknown; nextToken decrements it, so -1 becomes -2 and still reads as
	 * unknown.
	 */
	protected int cachedTokenCount = -1;

	@SuppressWarnings("unchecked")
	public DelimiterTokenizer(String str, String delim) {
		this(str, delim, null);
	}

	@SuppressWarnings("unchecked")
	public DelimiterTokenizer(String str, String delim, String extra) {
		this(str, delim, extra, false);
	}

	@SuppressWarnings("unchecked")
	public DelimiterTokenizer(String str, String delim, String extra, boolean returnDelim) {
		super();
		setDelimiters(delim, extra);
		setInput(str);
		setReturnDelimiters(returnDelim);
	}

	/**
	 * Returns true if a token ends at the new state. For "a==b" with returnDelimiters set, the
	 * steps are: position 1, true ("a"); 2, false; pending set at 2, true (""); 3, false; -1, true
	 * ("b"); after that nothing changes.
	 */
	private boolean advance() {
		// start of string moving to first delimiter
		if (returnDelimiters	&& !pending
				&& (limit == position
				|| (position == -1 && length == limit))) {

			// Here the input is empty, which yields exactly one empty token.
			if (length == limit) {
				// empty string, return one empty token
				pending = true;
				return true;
			} else {
				char nextChar = input.charAt(position);
				if (nextChar <= maxDelimiterChar) {
					if (delimiters != null && delimiters.indexOf(nextChar) != -1) {
						pending = true;
						return true;
					}
					if (extraDelimiters != null && extraDelimiters.indexOf(nextChar) != -1) {
						pending = true;
						return true;
					}
				}
			}
		}
		if (position != -1) {
			char currentChar = input.charAt(position);
			// two delimiters in a row give an empty token
			if (returnDelimiters && !pending	&& position > limit) {
				char prevChar = input.charAt(position - 1);
				if (currentChar <= maxDelimiterChar && prevChar <= maxDelimiterChar) {
					if ((delimiters != null && delimiters.indexOf(currentChar) != -1) || (extraDelimiters != null && extraDelimiters.indexOf(currentChar) != -1)) {
						if (delimiters != null && delimiters.indexOf(prevChar) != -1) {
							pending = true;
							return true;
						}
						if (extraDelimiters != null && extraDelimiters.indexOf(prevChar) != -1) {
							pending = true;
							return true;
						}
					}
				}
			}

			// index of the next delimiter after the current position, or -1
			int nextDelim = ((position < length - 1) ? findDelimiter(position + 1) : -1);

			char nextChar = input.charAt(position);
			if (nextChar <= maxDelimiterChar && ((delimiters != null && delimiters.indexOf(nextChar) != -1) || (extraDelimiters != null && extraDelimiters.indexOf(nextChar) != -1))) {
				// An extra delimiter returns true with position just past it, so nextToken cuts
				// the delimiter itself as a token; a normal delimiter returns false and is
				// dropped.
				if (extraDelimiters != null	&& extraDelimiters.indexOf(nextChar) != -1) {
					pending = false;
					position = (position < length - 1) ? position + 1 : -1;
					return true;
				}
				pending = false;
				position = (position < length - 1) ? position + 1 : -1;
				return false;
			}
			position = nextDelim;
			pending = false;
			return true;
		} else if (returnDelimiters && !pending && length > 0) {

			// Past the end, a trailing delimiter gives one more empty token, so "a=" yields "a"
			// and "".
			char lastChar = input.charAt(length - 1);
			if (lastChar <= maxDelimiterChar) {
				if (delimiters != null && delimiters.indexOf(lastChar) != -1) {
					pending = true;
					return true;
				}
				if (extraDelimiters != null && extraDelimiters.indexOf(lastChar) != -1) {
					pending = true;
					return true;
				}
			}
			return false;
		} else {
			// past end of input string
			return false;
		}
	}

	/**
	 * Returns the index of the first delimiter at or after start, or -1; callers only pass a start
	 * below length.
	 */
	private int findDelimiter(int start) {
		int i;
		for (i = start; i < length; i++) {
			char c = input.charAt(i);
			if (c <= maxDelimiterChar) {
				if (delimiters != null && delimiters.indexOf(c) != -1) {
					break;
				}
				if (extraDelimiters != null && extraDelimiters.indexOf(c) != -1) {
					break;
				}
			}
			if (i == length - 1) {
				return -1;
			}
		}
		return i;
	}

	private void setDelimiters(String delimiters, String extraDelimiters) {
		this.delimiters = delimiters;
		this.extraDelimiters = extraDelimiters;
		limit = (position == -1 ? length : position);

		maxDelimiterChar = 0;
		for (int i = 0; delimiters != null && i < delimiters.length(); i++) {
			if (maxDelimiterChar < delimiters.charAt(i)) {
				maxDelimiterChar = delimiters.charAt(i);
			}
		}
		for (int i = 0; extraDelimiters != null	&& i < extraDelimiters.length(); i++) {
			if (maxDelimiterChar < extraDelimiters.charAt(i)) {
				maxDelimiterChar = extraDelimiters.charAt(i);
			}
		}

		cachedTokenCount = -1;
	}

	/**
	 * Runs the whole scan, then restores position and pending so reading continues from here; the
	 * count stays cached until a setter runs.
	 */
	public int countTokens() {
		if (cachedTokenCount >= 0) {
			return cachedTokenCount;
		}

		// advance until the state stops changing, then restore the starting state
		int count = 0;
		int startPosition = position;
		boolean startPending = pending;
		int pos = startPosition;
		boolean pend = startPending;

		boolean found = advance();

		while (position != pos || pending != pend) {
			if (found) {
				count++;
			}
			pos = position;
			pend = pending;
			found = advance();
		}

		position = startPosition;
		pending = startPending;

		cachedTokenCount = count;
		return count;
	}

	/**
	 * Looks ahead only as far as the first token and then restores the state, so nothing is
	 * consumed.
	 */
	public boolean hasMoreTokens() {

		if (cachedTokenCount == 0) {
			return false;
		} else if (cachedTokenCount > 0) {
			return true;
		} else {

			// look ahead for a token, then restore the starting state
			int startPosition = position;
			boolean startPending = pending;
			int pos = startPosition;
			boolean pend = startPending;

			boolean found = advance();

			while (position != pos || pending != pend) {

				if (found) {
					position = startPosition;
					pending = startPending;
					return true;
				}

				pos = position;
				pend = pending;
				found = advance();
			}

			position = startPosition;
			pending = startPending;
			return false;
		}
	}

	/**
	 * Throws NoSuchElementException when the state stops changing before a token is found.
	 */
	public String nextToken() {

		int pos = position;
		boolean pend = pending;

		boolean found = advance();

		while (position != pos || pending != pend) {

			if (found) {
				cachedTokenCount--;
				// if the returnDelimiters flag true and nextToken
				// consumed a returned delimiter this code
				// returns an empty string, not the delimiter that was
				// returned by advance()
				return (pending ? "" : input.substring(pos, (position == -1) ? length : position));
			}

			pos = position;
			pend = pending;
			found = advance();
		}

		throw new NoSuchElementException();
	}

	public void setReturnDelimiters(boolean retDelims) {
		cachedTokenCount = -1;
		returnDelimiters = retDelims;
	}

	public void setInput(String input) {
		if (input == null) {
			throw new NullPointerException();
		}
		this.length = input.length();
		this.input = input;
		pending = false;
		position = (length > 0 ? 0 : -1);
		limit = 0;
		cachedTokenCount = -1;

	}

	
	public boolean hasMoreElements() {
		return hasMoreTokens();
	}

	/**
	 * Each nextToken lowers the count cached here, and hasMoreTokens stops at 0, so exactly
	 * countTokens tokens are stored and the tokenizer ends consumed.
	 */
	public String[] allTokens() {
		String[] tokens = new String[countTokens()];
		int currIndex = 0;
		while (hasMoreTokens()) {
			tokens[currIndex]= nextToken();
			currIndex++;
		}
		return tokens;
	}
	
	public Object nextElement() {
		return nextToken();
	}
}
