/*
 * Formats stock quote data for display. It pairs an arrow drawable with amount and percentage
 * text, colours status dots by quotation status code, and formats dates and titles. It also parses
 * integers leniently. changeIndicatorWithSign builds its text through formatChangeText, which
 * relies on AppUtils for number formatting.
 */
package app.quote;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.QuotesOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.base.PrefsStore;
import app.util.pool.Pair2;

public class QuoteFormatter {
    private static final String logTag = "a";

    /**
     * Always asks for the arrow. See changeIndicatorWithSign.
     */
    public static Pair2<Integer, String> changeIndicator(Valor value, BigDecimal price) {
        return changeIndicatorWithSign(value, price, true);
    }

    /**
     * Example: with paintInRed, price 1.5 gives the up arrow and price -0.3 the down arrow. Price
     * 0, or paintInRed false, gives drawable id 0. The text is "amount / percentage", or only the
     * percentage when valor is null and the amount text is empty.
     */
    public static Pair2<Integer, String> changeIndicatorWithSign(Valor value, BigDecimal price, boolean paintInRed) {
        if (price == null) {
            // A null price is treated as zero, so no arrow is chosen and formatChangeText never
            // receives null.
            price = new BigDecimal("0");
        }

        int indicatorDrawable = 0;

        if (paintInRed && price.compareTo(BigDecimal.ZERO) != 0) {
            indicatorDrawable = price.signum() != -1 ? R.drawable.quotes_up_arrow : R.drawable.quotes_down_arrow;
        }

        Pair2<String, String> formattedPrice = formatChangeText(value, price);
        String priceConc = TextUtils.isEmpty(formattedPrice.first) ? "" : formattedPrice.first + " / ";
        String directionalPrice = priceConc + formattedPrice.second;
        return new Pair2<>(indicatorDrawable, directionalPrice);
    }

    /**
     * Status must be non-null. The codes 0 to 4, 6, 8, A, C, E and H, matched ignoring case, each
     * pick their own colour, and any other value gets the not-symbol colour.
     */
    public static Drawable statusDot(Context context, String status) {
        int radius = context.getResources().getDimensionPixelSize(R.dimen.quotation_status_width);
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.setIntrinsicHeight(radius);
        shape.setIntrinsicWidth(radius);
        shape.setBounds(new Rect(0, 0, radius, radius));

        int color;
        if (status.equalsIgnoreCase("0")) {
            color = R.color.bmva_quotation_book;
        } else if (status.equalsIgnoreCase("1")) {
            color = R.color.bmva_quotation_collected;
        } else if (status.equalsIgnoreCase("2")) {
            color = R.color.bmva_quotation_resumed;
        } else if (status.equalsIgnoreCase("3")) {
            color = R.color.bmva_quotation_suspended;
        } else if (status.equalsIgnoreCase("4")) {
            color = R.color.bmva_quotation_closed;
        } else if (status.equalsIgnoreCase("6")) {
            color = R.color.bmva_quotation_waiting_pub;
        } else if (status.equalsIgnoreCase("8")) {
            color = R.color.bmva_quotation_deleted;
        } else if (status.equalsIgnoreCase("A")) {
            color = R.color.bmva_quotation_auction;
        } else if (status.equalsIgnoreCase("C")) {
            color = R.color.bmva_quotation_reviewed;
        } else if (status.equalsIgnoreCase("E")) {
            color = R.color.bmva_quotation_waiting_listing;
        } else if (status.equalsIgnoreCase("H")) {
            color = R.color.bmva_quotation_published;
        } else {
            if (!status.equalsIgnoreCase("T")) {
                status.equalsIgnoreCase("U");
            }
            color = R.color.bmva_quotations_not_symbol;
        }

        shape.getPaint().setColor(context.getResources().getColor(color));
        return shape;
    }

    public static String formatDate(Date date) {
        // A new formatter is built on each call, localised to the language chosen in PrefsStore,
        // and gives day-month-year text.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", PrefsStore.getLanguage().getLocale());
        String dateString = sdf.format(date);
        return dateString;
    }

    public static String displayTitle(QuotesOutput quote) {
        String displayName = quote.getDisplayName();
        // Only null falls back to the code, so an empty display name is returned as it is.
        if (displayName == null) {
            displayName = quote.getTitCodigo();
        }

        return displayName;
    }

    /**
     * Value must be non-null. Commas become dots before parsing, so "12" gives 12, but "1,5"
     * becomes "1.5", fails Integer.parseInt, is logged and yields null. Empty input also yields
     * null.
     */
    public static Integer parseIntegerSafely(String value) {
        if (value.contains(",")) {
            value = value.replace(",", ".");
        }

        Integer result = null;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Integer.parseInt(value);
            } catch (Exception e) {
                AppLog.debug(logTag, e.getMessage());
            }
        }

        return result;
    }

    public static Pair2<String, String> formatChangeText(Valor valor, BigDecimal change) {
        String numericTextPrefix = "";

        String numericText = "";
        if (valor != null) {
            // The amount comes from the numeric field, or else is parsed from its string form. A
            // "+" is prefixed only for positive amounts.
            BigDecimal amount = valor.getAmount() != null ? valor.getAmount() : new BigDecimal(valor.getAmountString());
            numericTextPrefix = "" + (amount.compareTo(BigDecimal.ZERO) > 0 ? "+" : "");
            // Decimals default to 4. A roundPrice overrides this, truncated to int (2.0 gives 2),
            // or else the round-price string, parsed as an integer.
            int decimals = 4;
            if (valor.getRoundPrice() != null) {
                decimals = (int) valor.getRoundPrice().doubleValue();
            } else if (!TextUtils.isEmpty(valor.getRoundPriceString())) {
                decimals = Integer.parseInt(valor.getRoundPriceString());
            }

            numericText = numericTextPrefix + AppUtils.formatAmountFull(amount, valor.getCurrencyCode(), decimals);
        }

        // The percentage gets its own "+" only when change is positive, and change must be
        // non-null here.
        numericTextPrefix = "" + (change.compareTo(BigDecimal.ZERO) > 0 ? "+" : "");
        String percentage = numericTextPrefix + AppUtils.formatAmountRange(change, 2, 2) + "%";
        Pair2<String, String> returnValue = new Pair2<>(numericText, percentage);
        return returnValue;
    }
}
