package app.chart.core;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;

/**
 * Utilities class that has some helper methods. Needs to be initialized by
 * calling init(...) before converting dp to pixels.
 */
public abstract class ChartUtils {

    /**
     * Indexed by digit count. 10^9 is the largest power that fits in an int, so digitCount is
     * clamped to 9.
     */
    private static final int[] POWERS_OF_TEN = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000,
            100000000, 1000000000};

    /**
     * Stays null until init runs; until then convertDpToPixel returns dp unchanged.
     */
    private static DisplayMetrics displayMetrics;

    /**
     * calculates the approximate height of a text, depending on a demo text
     * avoid repeated calls (e.g. inside drawing methods)
     *
     * @param p - the paint for which to measure
     */
    public static int calcTextHeight(Paint p, String demoText) {

        Rect r = new Rect();
        // This is the height of the actual glyph bounds, so a demo text without ascenders or
        // descenders measures shorter.
        p.getTextBounds(demoText, 0, demoText.length(), r);
        return r.height();
    }

    /**
     * calculates the approximate width of a text, depending on a demo text
     * avoid repeated calls (e.g. inside drawing methods)
     */
    public static int calcTextWidth(Paint p, String demoText) {
        return (int) p.measureText(demoText);
    }

    /**
     * Converts dp to real pixels, depending on current device density. In the
     * default Android standard, 1dp = 1px on a 160dpi screen.
     *
     * @param dp A value in dp (density independent pixels) unit. Which we need
     *           to convert into pixels
     * @return A float value to represent px equivalent to dp depending on
     * device density
     */
    public static float convertDpToPixel(float dp) {

        if (displayMetrics == null) {
            Log.e("MPChartLib-Utils",
                    "Utils NOT INITIALIZED. You need to call Utils.init(...) at least once before"
                            + " calling Utils.convertDpToPixel(...). Otherwise conversion does not"
                            + " take place.");
            return dp;
        }

        // Example: densityDpi 480 gives 3 px per dp, so 10 dp becomes 30 px.
        return dp * (displayMetrics.densityDpi / 160f);
    }

    /**
     * Stores the display metrics used for the dp conversion.
     */
    public static void init(Resources res) {

        ChartUtils.displayMetrics = res.getDisplayMetrics();
    }

    /**
     * Converts an ArrayList to an integer array
     */
    public static int[] toIntArray(ArrayList<Integer> integers) {

        int[] ret = new int[integers.size()];

        for (int i = 0; i < ret.length; i++) {
            // Unboxing a null element throws a NullPointerException.
            ret[i] = integers.get(i);
        }

        return ret;
    }

    /**
     * Converts an ArrayList to a String array
     */
    public static String[] toStringArray(ArrayList<String> strings) {

        String[] ret = new String[strings.size()];

        for (int i = 0; i < ret.length; i++) {
            ret[i] = strings.get(i);
        }

        return ret;
    }

    /**
     * Formats the number with the given count of decimals, using ',' as the
     * decimal separator and, if requested, '.' as the thousands separator.
     */
    public static String getFormattedNumber(float number, int digitCount, boolean separateThousands) {

        int digitIndex = 0;
        // The buffer is filled right to left, starting at its last slot.
        char [] mNumber = new char[35];

        boolean negative = false;

        // Zero returns "0" with no decimals, whatever digitCount is.
        if (number == 0) {
            return "0";
        }

        boolean numberLess1 = number < 1 && number > -1;

        if (number < 0) {
            negative = true;
            number = -number;
        }

        if (digitCount >= POWERS_OF_TEN.length)
            digitCount = POWERS_OF_TEN.length - 1;

        // Math.round on a double returns a long, so scaled values above Integer.MAX_VALUE are kept.
        // Example: 1234.5 with 2 digits gives 123450.
        long value = Math.round((double) number * POWERS_OF_TEN[digitCount]);

        int fillCount = 0;
        digitIndex = mNumber.length - 1;
        boolean decimal = false;

        // Keeps going until the value runs out and at least digitCount+1 characters are written.
        // Example: 0.05 with 2 digits gives "05" after the comma, so the result is "0,05".
        while (value != 0 || fillCount < (digitCount + 1)) {

            int digit = (int) (value % 10);

            value /= 10;

            mNumber[digitIndex--] = (char) ('0' + digit);

            fillCount++;

            // insert the decimal separator
            if (fillCount == digitCount) {
                mNumber[digitIndex--] = ',';
                fillCount++;
                decimal = true;
            } else {

                // fillCount also counts separators, so groups of three digits repeat every 4
                // characters. Example: 123450 with 2 digits becomes "1.234,50".
                if (separateThousands && value != 0 && fillCount > digitCount) {

                    if (decimal) {
                        if (((fillCount - digitCount) % 4) == 0) {
                            mNumber[digitIndex--] = '.';
                            fillCount++;
                        }
                    } else {
                        if (((fillCount - digitCount) % 4) == 3) {
                            mNumber[digitIndex--] = '.';
                            fillCount++;
                        }
                    }
                }
            }
        }

        // add a leading 0 for numbers between -1 and 1
        if (numberLess1) {
            mNumber[digitIndex--] = '0';
            fillCount++;
        }

        if (negative) {
            mNumber[digitIndex--] = '-';
            fillCount++;
        }

        // Only the filled tail of the buffer is returned.
        int start = mNumber.length - fillCount;

        return String.valueOf(mNumber, start, mNumber.length - start);

    }

    /**
     * Returns the data set index of the highlight closest to xValue on the given
     * axis (on any axis if null), or -1 if there is none.
     */
    public static int getClosestHighlightIndex(ArrayList<Highlight> highlights, float xValue,
                                               YAxis.AxisDependency axis) {

        int index = -1;
        float closestdistance = Float.MAX_VALUE;

        for (int i = 0; i < highlights.size(); i++) {

            Highlight h = highlights.get(i);

            // A null axis matches every data set.
            if (!(axis == null || h.dataSet.getAxisDependency() == axis))
                continue;

            float distance = Math.abs(h.xValue - xValue);

            if (distance < closestdistance) {
                closestdistance = distance;
                // Returns the data set index, not the list position. On ties, the earlier
                // highlight wins.
                index = highlights.get(i).dataSetIndex;
            }
        }

        return index;
    }

    /**
     * Returns the appropriate number of decimals to be used for the provided
     * number.
     */
    public static int getDecimals(float number) {

        float i = roundToNextSignificant(number);

        // Example: 0.0234 rounds to 0.02, and ceil(1.699) + 2 gives 4 decimals.
        return (int) Math.ceil(-Math.log10(i)) + 2;
    }

    public static float getMinimumDistance(ArrayList<Highlight> highlights, float xValue,
                                           YAxis.AxisDependency axis) {

        float closestdistance = Float.MAX_VALUE;

        for (int i = 0; i < highlights.size(); i++) {

            Highlight h = highlights.get(i);

            // Compares the axis directly; null is not a wildcard here. Returns Float.MAX_VALUE
            // when nothing matches.
            if (h.dataSet.getAxisDependency() != axis)
                continue;

            float distance = Math.abs(h.xValue - xValue);

            if (distance < closestdistance) {
                closestdistance = distance;
            }
        }

        return closestdistance;
    }

    /**
     * returns a recalculated PointF object what contains x- and y- coordinates for a given distance and angle
     */
    public static PointF getPosition(PointF center, float dist, float angle) {

        // The angle is in degrees. Since screen y grows downward, positive angles turn clockwise
        // from +x.
        return new PointF((float) (center.x + dist * Math.cos(Math.toRadians(angle))), (float) (center.y
                + dist * Math.sin(Math.toRadians(angle))));
    }

    /**
     * Returns the floating-point value closest to d and greater than d.
     * if d is NaN return value is NaN.
     * If d is POSITIVE_INFINITY, the result is POSITIVE_INFINITY.
     * If d is 0, then the result is equal to Double.MIN_VALUE.
     */
    public static double nextUp(double d) {
        if (d == Double.POSITIVE_INFINITY){
            return d;
        }
        else {
            // Adding 0.0 turns -0.0 into +0.0, so the bit step moves upward from zero. For
            // negative d, subtracting 1 from the bits moves toward zero, which is greater.
            d += 0.0;
            return Double.longBitsToDouble(Double.doubleToRawLongBits(d) + ((d >= 0.0) ? +1L : -1L));
        }
    }

    /**
     * rounds the number to next significant number
     */
    public static float roundToNextSignificant(double number) {

        // Keeps one significant digit. Example: 123 gives pw -2, so 1.23 rounds to 1 and the
        // result is 100; 0.0234 gives 0.02.
        float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        int pw = 1 - (int) d;
        float magnitude = (float) Math.pow(10.0f, pw);

        return Math.round(number * magnitude) / magnitude;
    }
}
