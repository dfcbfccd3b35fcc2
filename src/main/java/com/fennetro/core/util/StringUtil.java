package com.fennetro.core.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class StringUtil {
    private static final Random RANDOM = new Random();

    /**
     * The whole text of an assets file (UTF-8), or null when it cannot be read.
     */
    public static String getAssetsJson(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A random number from min to max, both included.
     */
    public static int random(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * ["A", "C"] gives "A,C".
     */
    public static String appendComma(List<String> list) {
        return TextUtils.join(",", list);
    }

    /**
     * "A,C" gives ["A", "C"].
     */
    public static List<String> splitComma(String text) {
        return new ArrayList<>(Arrays.asList(text.split(",")));
    }

    /**
     * value rounded half up to scale decimals, e.g. (1.25, 1) gives "1.3".
     */
    public static String setScale2(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
