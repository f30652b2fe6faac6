/*
 * Converts a weight string whose last two characters are its unit into the user's saved unit,
 * using 2.2 as the factor and rounding to one decimal.
 */
package com.dorsaren.commonsdk.utils;

import com.blankj.utilcode.util.StringUtils;

public class BohUtils {

    public static String getWeight(String weight) {
        String userWeightUnit = SharedPreferencesUtil.getInstance().getUserWeightUnit();
        // weight needs at least two characters and a numeric prefix. For example, "150lb" with
        // user unit "kg" gives 150 / 2.2 * 10 = 681.8, which rounds to 682, giving "68.2kg".
        String sub = weight.substring(weight.length() - 2);
        if (StringUtils.equals(sub, userWeightUnit)) {
            return weight;
        } else {
            String s = weight.substring(0, weight.length() - 2);
            double v = Double.parseDouble(s);
            if (StringUtils.equals("kg", userWeightUnit)) {
                double res = v / 2.2 * 10;
                return Math.round(res) / 10d + userWeightUnit;
            } else {
                double res = v * 2.2 * 10;
                return Math.round(res) / 10d + userWeightUnit;
            }
        }
    }
}
