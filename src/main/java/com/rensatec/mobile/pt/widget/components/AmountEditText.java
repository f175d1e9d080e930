/*
 * Wraps an inflated edit field and a currency-symbol label into one amount input, and builds hint
 * texts that show the allowed range. The constructor reads styled attributes, inflates the layout,
 * adds right padding to the field so typed text stays clear of the symbol, and shows the default
 * symbol. Outside edit mode the setters forward to the inner field. Range hints come either from
 * the item selected in a spinner or from explicit minimum, maximum and balance amounts, formatted
 * with the stored symbol and with two or zero decimals.
 */
package com.rensatec.mobile.pt.widget.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.base.StyleableAttrs;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.CountryCurrency;
import com.rensatec.mobile.pt.util.FontLoader;

import java.math.BigDecimal;

/**
 * EditText para introducao de valores numericos
 */
public class AmountEditText extends RelativeLayout {

	/**
	 * Created only by inflation in readAttributes, so it stays null in edit mode; that is why most
	 * forwarding methods check it before use.
	 */
	private MyEditText editText;
    private MyTextView symbolView;
    private String symbol;
    private LayoutInflater inflater = null;

    /**
     * Padding of the inflated field before the symbol allowance is added; setSymbol recomputes the
     * right padding from these base values, so repeated calls do not add up.
     */
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Falls back to the Portuguese currency when the app's current country gives no symbol.
     */
    private String getSymbol() {
        CountryCurrency currentCountry = MyApp.getInstance().getCountryCurrency();
        if (currentCountry.getCurrencySymbol() == null) {
            currentCountry = CountryCurrency.PORTUGUESE;
        }
        return currentCountry.getCurrencySymbol();
    }

	/**
	 * Filtro que permite substituir caracteres pontos por virgulas
	 */
	public InputFilter createDotToCommaFilter(final boolean replace) {

		// If the inserted range holds any '.', the whole insertion is replaced by one comma, so
		// typing "." gives "," and pasting "1.5" also gives ","; returning null keeps the input as
		// typed, which also happens whenever replace is false.
		return new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {

				if (replace) {
					for (int i = start; i < end; i++) {
						if (source.charAt(i) == '.') {
							return ",";
						}
					}
				}
				return null;
			}
		};
	}

    void readAttributes(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            // Every attribute is copied into locals before recycle, because the TypedArray cannot
            // be read after it is recycled.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.attrIdsGroup9, 0, 0);
            // 4 is the default typeface value, and only other values load a font from assets.
            final int typeface = a.getInt(5, 4);
            int inputType = a.getInt(0, 0);
            String digits = a.getString(1);
            // The frog color marks "not set": a text color is applied later only when the
            // attribute gives a different color.
            int textColor = a.getColor(3, context.getResources().getColor(R.color.frog));
            String textSizeStr = a.getString(4);
            float textSize = 0;
            // Only sizes written with "sp" are used: "18sp" parses to 18, while "18dp" or a
            // missing value leaves 0 and the field keeps its layout size; a parse failure is
            // logged and also leaves 0.
            try {
                if (!TextUtils.isEmpty(textSizeStr) && textSizeStr.contains("sp")) {
                    textSize = Float.parseFloat(textSizeStr.replace("sp", ""));
                }
            } catch (Exception e) {
                AppLog.error(this.getClass().getName().toUpperCase(), "Invalid text dimension: " + e.getMessage());
            }
            String hint = a.getString(2);
            a.recycle();
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.view_amount_edittext, this, true);
            editText = (MyEditText) findViewById(R.id.my_edittext);
            // Records the inflated padding before it is widened, so setSymbol can later rebuild it
            // from the base values.
            this.paddingLeft = editText.getPaddingLeft();
            this.paddingTop = editText.getPaddingTop();
            this.paddingRight = editText.getPaddingRight();
            this.paddingBottom = editText.getPaddingBottom();
            // The extra right padding reserves room for the symbol label shown over the end of the
            // field.
            int paddingSymbol = getContext().getResources().getDimensionPixelSize(R.dimen.edittext_padding_big);
            editText.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight + paddingSymbol, this.paddingBottom);
            // Default font
            if (typeface != 4) {
                editText.setTypeface(FontLoader.loadTypeface(typeface, context.getAssets()));
            }
            if (inputType != 0) {
                setInputType(inputType);
            }
            // Digit strings of three characters or fewer are ignored.
            if (!TextUtils.isEmpty(digits) && digits.length() > 3) {
                setDigits(digits);
            }
            if (textColor != context.getResources().getColor(R.color.frog)) {
                setTextColor(textColor);
            }
            if (textSize > 0 && editText != null) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
            if (!TextUtils.isEmpty(hint)) {
                setHint(hint);
            }

            // Shows the symbol from getSymbol but does not fill the symbol field, which only
            // setSymbol assigns.
            symbolView = (MyTextView)findViewById(R.id.amount_edittext_symbol);
            symbolView.setText(getSymbol());
        }
    }

	/**
	 * Always formats with cents.
	 */
	public void updateSpinnerHint(MySpinner spinner, boolean ignoreBalance) {
		updateSpinnerRangeHint(spinner, true, ignoreBalance);
	}

    public void updateSpinnerRangeHint(MySpinner spinner, boolean hasCents, boolean ignoreBalance) {
        String minAmount = null;
        String maxAmount = null;

        // The spinner's items are cast to InfoContaReduzidaOutput, so the adapter must hold that
        // type. With no spinner or adapter, both bounds stay null and the generic hint is used.
        if (spinner != null && spinner.getAdapter() != null) {
            InfoContaReduzidaOutput selectedItem = (InfoContaReduzidaOutput)spinner.getSelectedItem();
            BigDecimal validAmount = (selectedItem != null && selectedItem.getSaldoAutorizado() != null) ? selectedItem.getSaldoAutorizado().getAmount() : null;
            if (selectedItem != null && selectedItem.getMinValor() != null) {
                minAmount = AppUtils.formatAmountFull(selectedItem.getMinValor(), symbol, hasCents ? 2 : 0);
            }
            if (selectedItem != null && selectedItem.getMaxValor() != null) {
                // The authorized balance becomes the shown maximum only when balance is not
                // ignored, the balance is below the maximum and above the minimum or no minimum
                // exists. With min 10, max 1000 and balance 250 the maximum shows 250; with
                // balance 5 it shows 1000.
                if (!ignoreBalance && validAmount != null && validAmount.compareTo(selectedItem.getMaxValor()) < 0 && (selectedItem.getMinValor() == null || validAmount.compareTo(selectedItem.getMinValor()) > 0)) {
                    maxAmount = AppUtils.formatAmountFull(validAmount, symbol, hasCents ? 2 : 0);
                } else {
                    maxAmount = AppUtils.formatAmountFull(selectedItem.getMaxValor(), symbol, hasCents ? 2 : 0);
                }
            }
        }
        // A range hint needs both bounds; if either is missing, the generic insert-amount text is
        // shown.
        if (!TextUtils.isEmpty(minAmount) && !TextUtils.isEmpty(maxAmount)) {
            editText.setHint(getResources().getString(R.string.common_to) + " " + minAmount + " " + getResources().getString(R.string.common_upto) + " " + maxAmount);
        } else {
            editText.setHint(getResources().getString(R.string.edittext_insert_amount));
        }
	}

    /**
     * Chain: setAmountRangeFormatted with cents, then setAmountBounds with no balance and the
     * default empty hint, then buildRangeHint with both limits shown.
     */
    public void setAmountRange(BigDecimal minAmount, BigDecimal maxAmount) {
        setAmountRangeFormatted(minAmount, maxAmount, true);
    }

    /**
     * Passes no balance, so the minimum is shown as given.
     */
    public void setAmountRangeWithHint(BigDecimal minAmount, BigDecimal maxAmount, int emptyHint) {
        setAmountBounds(null, minAmount, maxAmount, true, emptyHint);
    }

    public void setAmountBounds(BigDecimal validAmount, BigDecimal minAmount, BigDecimal maxAmount, boolean hasCents, int emptyHint) {
        buildRangeHint(validAmount, minAmount, maxAmount, hasCents, emptyHint, true, true);
    }

    public InputFilter[] getFilters() {
        if (editText != null) {
            return editText.getFilters();
        }
        return null;
    }

    public Editable getText() {
        return editText.getText();
    }

    /**
     * Both show flags set to false, or an empty formatted bound, fall back to the empty hint;
     * emptyHint -1 selects the default insert-amount text.
     */
    public void buildRangeHint(BigDecimal validAmount, BigDecimal minAmount, BigDecimal maxAmount, boolean hasCents, int emptyHint, boolean showMinLimit, boolean showMaxLimit) {
        BigDecimal mandatoryAmount = minAmount;
        // The balance replaces the minimum only when it is at or above the maximum and below the
        // minimum (or no minimum exists). With min null, max 100 and balance 150 the shown minimum
        // is 150; with min 50, max 100 and balance 80 it stays 50.
        if ((minAmount == null || validAmount == null || validAmount.compareTo(minAmount) < 0)
                && maxAmount != null && validAmount != null && validAmount.compareTo(maxAmount) >= 0) {
            mandatoryAmount = validAmount;
        }
        String minAmountStr = AppUtils.formatAmountFull(mandatoryAmount, symbol, hasCents ? 2 : 0);
        String maxAmountStr = AppUtils.formatAmountFull(maxAmount, symbol, hasCents ? 2 : 0);
        if (TextUtils.isEmpty(maxAmountStr) || TextUtils.isEmpty(minAmountStr) || (!showMinLimit && !showMaxLimit)) {
            editText.setHint(getResources().getString(emptyHint == -1 ? R.string.edittext_insert_amount : emptyHint));
        } else {
            // Enabled parts are joined with a single space, which is added only when the first
            // part was written.
            StringBuilder hint = new StringBuilder();
            if (showMinLimit) {
                hint.append(getResources().getString(R.string.common_to)).append(" ").append(maxAmountStr);
            }
            if (showMaxLimit) {
                if (hint.length() > 0) {
                    hint.append(" ");
                }
                hint.append(getResources().getString(R.string.common_upto)).append(" ").append(minAmountStr);
            }
            editText.setHint(hint.toString());
        }
    }

	public void setAmountRangeFormatted(BigDecimal minAmount, BigDecimal maxAmount, boolean hasCents) {
        setAmountBounds(null, minAmount, maxAmount, hasCents, -1);
	}

	public void setDigits(String digits) {
		// The common "0123456789," set is skipped. This chooses a keyboard class from the
		// characters present and does nothing else: a comma or dot selects the phone class, a set
		// holding both 1 and 9 selects numbers, and a set with neither 1 nor a separator selects
		// text.
		if (!TextUtils.isEmpty(digits) && editText != null && !digits.equalsIgnoreCase("0123456789,")) {
			if (digits.contains(",") || digits.contains(".")) {
				editText.setInputType(InputType.TYPE_CLASS_PHONE);
			} else if (digits.contains("1") && digits.contains("9")) {
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (digits.contains("1") || digits.contains(",")) {
			} else {
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}
	}

	public void setError(boolean error) {
        if (editText != null) {
            editText.setError(error);
        }
    }

	public void setFilters(InputFilter[] filters) {
        if (editText != null) {
            editText.setFilters(filters);
        }
    }

	public void setHint(String hint) {
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    public void setInputType(int type) {
        // The phone class is ignored here, so it can reach the field only through setDigits or
        // setRawInputType.
        if (editText != null && type != InputType.TYPE_CLASS_PHONE) {
            editText.setInputType(type);
        }
    }

	@Override
	public void setOnKeyListener(OnKeyListener listener) {
        if (editText != null) {
            editText.setOnKeyListener(listener);
        }
    }

	public void setRawInputType(int type) {
        if (editText != null) {
            editText.setRawInputType(type);
        }
    }

    public void setSymbol(String symbol) {
        if (symbolView != null) {
            int paddingSymbol;
            // An empty value or the Portuguese currency code falls back to the Portuguese symbol
            // with the normal padding; any other string is shown as given, with the wider padding
            // meant for longer text.
            if (!CountryCurrency.PORTUGUESE.getCurrencyCode().equalsIgnoreCase(symbol) && !TextUtils.isEmpty(symbol)) {
                this.symbol = symbol;
                paddingSymbol = getContext().getResources().getDimensionPixelSize(R.dimen.edittext_padding_big_iban);
            } else {
                this.symbol = CountryCurrency.PORTUGUESE.getCurrencySymbol();
                paddingSymbol = getContext().getResources().getDimensionPixelSize(R.dimen.edittext_padding_big);
            }
            // Built from the saved base padding, so switching symbols replaces the allowance
            // instead of adding another.
            editText.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight + paddingSymbol, this.paddingBottom);
            symbolView.setText(this.symbol);
        }
    }

	public void setText(CharSequence text) {
        if (editText != null) {
            editText.setText(text);
        }
    }

	public void setTextColor(int color) {
        if (editText != null) {
            editText.setTextColor(color);
        }
    }

	public void setTextSize(float size) {
        if (editText != null) {
            editText.setTextSize(size);
        }
    }

}
