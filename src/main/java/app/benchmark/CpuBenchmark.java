/*
 * Packs nine counters from five time-boxed CPU loops into one comma-separated string, or nine -1
 * values if anything throws.
 */
package app.benchmark;

import android.os.SystemClock;
import com.rensatec.mobile.pt.util.AppLog;

final class CpuBenchmark {

    // Runs five loops of about 2 ms each and reports the hit counts and the iterations (in hundreds) of each loop
    static public String runCpuBenchmark() {
        try {
            int qtd = 0;
            int qtd1 = 0;
            int qtd2 = 0;
            int qtd3 = 0;
            int qtd4 = 0;
            int qtd5 = 0;
            int floatHits = 0;
            int sqrtHits = 0;
            int trigHits = 0;

            long endExecutionTime = 500;
            long now = SystemClock.uptimeMillis();
            for (int i = 1; i < 1000000; i++) {
                int limit = 4508713;
                int factor = 11;
                // Precedence gives ((limit % i) * factor) % i; for i = 2 that is (1 * 11) % 2 = 1,
                // so that pass is not counted.
                if ((limit % i * factor) % i == 0) {
                    qtd++;
                }

                // The clock is read only every 100 iterations, so each of the first four loops can
                // run slightly past the 500 / 250 = 2 ms limit.
                if (i % 100 == 0) {
                    if (SystemClock.uptimeMillis() - now > endExecutionTime / 250)
                        break;
                }
                qtd1++;
            }
            // Integer division, so 12,345 completed passes are reported as 123.
            qtd1 = qtd1 / 100;

            now = SystemClock.uptimeMillis();
            float m = 33.34f;
            for (int i = 1; i < 1000000; i++) {
                m += i;
                // m grows by 1 + 2 + ... + i and the test holds only while m stays below about
                // 1850. Starting from 33.34, that is true up to i = 59 (m = 1803.34) and false
                // from i = 60 (m = 1863.34), so floatHits is at most 59.
                if (((19.239f * m) / 3.56f) < 10000)
                    floatHits++;
                if (i % 100 == 0) {
                    if (SystemClock.uptimeMillis() - now > endExecutionTime / 250)
                        break;
                }
                qtd2++;
            }
            qtd2 = qtd2 / 100;

            now = SystemClock.uptimeMillis();
            for (double i = 1; i < 1000000; i++) {
                // True once i exceeds 900, so sqrtHits counts the passes from i = 901 on.
                if (Math.sqrt(i) > 30) sqrtHits++;
                if ((int) i % 100 == 0) {
                    if (SystemClock.uptimeMillis() - now > endExecutionTime / 250)
                        break;
                }
                qtd3++;
            }
            qtd3 = qtd3 / 100;

            now = SystemClock.uptimeMillis();
            for (int i = 1; i < 1000000; i++) {
                // Integer division: the arguments are always 0 within this range
                if ((Math.acos(i / 1000000)) + (Math.asin(i / 1000000)) + (Math.atan(i / 1000000)) > 1.5) trigHits++;
                if (i % 100 == 0) {
                    if (SystemClock.uptimeMillis() - now > endExecutionTime / 250)
                        break;
                }
                qtd4++;
            }
            qtd4 = qtd4 / 100;

            now = SystemClock.uptimeMillis();
            // This loop reads the clock on every pass, and its count is not divided by 100.
            for (int i = 1; i < 1000000; i++) {
                if (SystemClock.uptimeMillis() - now > endExecutionTime / 250)
                    break;
                qtd5++;
            }

            // Order: remainder hits, loop 1 count, float hits, loop 2 count, sqrt hits, loop 3
            // count, trig hits, loop 4 count, loop 5 count.
            return qtd + "," + qtd1 + "," + floatHits + "," + qtd2 + "," + sqrtHits + "," + qtd3 + "," + trigHits + "," + qtd4 + "," + qtd5;
        } catch (Exception e) {
            AppLog.error("CpuBenchmark", e.getMessage());
            return "-1,-1,-1,-1,-1,-1,-1,-1,-1";
        }
    }
}
