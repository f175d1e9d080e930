package app.form.input;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps the digits after the first '.' or ',' already in the text at the given count. The
 * whole-number part is not limited.
 */
public class DecimalInputFilter implements InputFilter {
	private final int maxDecimals;

	public DecimalInputFilter( int n ) {
		maxDecimals = n;
	}

	@Override
	public CharSequence filter( CharSequence source, int start, int end, Spanned dest, int dstart, int dend ) {
		int dlen = dest.length();
		int sepIdx = -1;

		// Finds the position of the decimal separator
		for (int i = 0; i < dlen; i++) {
			char c = dest.charAt(i);
			if (c == '.' || c == ',') {
				sepIdx = i;
				break;
			}
		}

		if (sepIdx >= 0) {
			if (source.equals(".") || source.equals(",")) {
				return ""; // Reject a second decimal separator
			}
			
			if (dend <= sepIdx) {
				return null; // No limitation when within the whole number
			}
			
			// The difference counts the separator itself. With a limit of 2, "1.2" gives 3-1=2 and
			// input is accepted, while "1.23" gives 4-1=3 and input is rejected.
			if (dlen - sepIdx > maxDecimals) {
				return ""; // Decimal limit reached
			}
		}

		return null;
	}

}
