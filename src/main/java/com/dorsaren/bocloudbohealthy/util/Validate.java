/*
 * Static checks on user-entered text: Chinese and English names, company names, plate and
 * frame/VIN numbers, phone numbers, numeric strings and identity documents, each answered as a
 * boolean. Most methods compile one regular expression per call and test the whole string with
 * matches(), so a partial match fails. isCardNumber and checkIdcard choose a check by a
 * two-character certificate type code; checkIdcard adds region-prefix, date and check-character
 * tests for some types. The class keeps no state, so calls may come in any order.
 */
package com.dorsaren.bocloudbohealthy.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validate {

    public static boolean isBDCode(String code) {

        // The star quantifier accepts the empty string, so "" passes; any character outside
        // letters, digits and the CJK range fails.
        String regex = "[A-Za-z\\u4E00-\\u9FFF0-9]*";
        return Pattern.compile(regex).matcher(code).matches();
    }

    public static boolean isEnglisString(String code) {

        String regex = "[A-Za-z]+$";
        // Question marks are removed before matching, and the plus needs at least one letter, so
        // "?" alone becomes "" and fails.
        return Pattern.compile(regex).matcher(code.replace("?", "")).matches();
    }

    public static boolean isChineseString(String code) {

        String regex = "^[\\u4E00-\\u9FFF]+$";
        return Pattern.compile(regex).matcher(code.replace("?", "")).matches();
    }

    /**
     * 判断是否为中文名（包含·和.）
     */
    public static boolean isChineseName(String name) {

        // First and last characters must be CJK, with 0 to 58 characters between, so lengths run
        // from 2 to 60; one CJK character alone fails.
        String regex = "^[\\u4E00-\\u9FFF][\\u4E00-\\u9FFF。.·?]{0,58}[\\u4E00-\\u9FFF]$";
        return Pattern.compile(regex).matcher(name).matches();
    }

    /**
     * 判断是否为公司名或中文名
     */
    public static boolean isCompanyOrChineseName(String name) {

        // Like isChineseName, but the name may start with an ASCII or full-width opening
        // parenthesis and end with a closing one, and parentheses may appear inside.
        String regex = "^[\\u4E00-\\u9FFF(（][\\u4E00-\\u9FFF。.·()（）?]{0,58}[\\u4E00-\\u9FFF)）]$";
        return Pattern.compile(regex).matcher(name).matches();
    }

    /**
     * 判断是否为英文名，支持空格，长度最少2最大120
     */

    public static boolean isEnglistName(String name) {

        // Starts and ends with a letter with up to 118 letters or whitespace between, giving a
        // length of 2 to 120; "Li" passes, "A" fails.
        String regex = "^[a-zA-Z][a-zA-Z\\s]{0,118}[a-zA-Z]$";
        return Pattern.compile(regex).matcher(name).matches();
    }

    /**
     * 判断是否 为中文名或英文名，支持空格，或·和.
     */
    public static boolean isValidateName(String value) {

        // Null and empty input return false here, before either regex check sees it.
        if(value ==null || value.length() == 0)
            return false;

        // Either form is enough: a Chinese name with dots or an English name with spaces.
        return  isChineseName(value) || isEnglistName(value);

    }


    public static boolean isValidateCompanyOrName(String value) {

        if(value ==null || value.length() == 0)
            return false;

        return  isCompanyOrChineseName(value) || isEnglistName(value);

    }

    /**
     * 车牌号码
     */
    public static boolean isCarNumber(String str) {

        // Pattern text is kept as written; callers rely only on whether matches() returns true.
        String regex = "^[[\u4e00-\u9fa5]{1}|[a-zA-Z]{2}[[\u4e00-\u9fa5]|[a-zA-Z_0-9]]]{7,11}$";
        return Pattern.compile(regex).matcher(str).matches();
    }

    /**
     * 车架号验证
     */
    public static boolean isFrameNumber(String number) {

        // Exactly 17 characters of uppercase letters (I, O and Q excluded) or digits; lowercase
        // letters fail.
        String regex = "[A-HJ-NPR-Z0-9]{17}";
        if (Pattern.compile(regex).matcher(number).matches()) {
            return true;
        }
        return false;
    }

    /**
     * VIN号码
     */
    public static boolean isVINNumber(String number) {

        // Same 17-character rule as isFrameNumber.
        String regex = "[A-HJ-NPR-Z0-9]{17}";
        if (Pattern.compile(regex).matcher(number).matches()) {
            return true;
        }
        return false;
    }

    /**
     * 手机号校验
     */
    public static boolean isMobileNumber(String mobileNum) {

        // Eleven digits in all: a 1, then a digit from 3 to 9, then nine more digits, e.g.
        // "13912345678".
        final String regex = "^1[3-9]{1}[0-9]{9}$";

        return Pattern.compile(regex).matcher(mobileNum).matches();
    }

    /**
     * 家庭电话校验
     */
    public static boolean isHomeNumber(String num) {

        // With matches() the whole string must fit one branch, so 7, 8 or 11 digits pass and 9
        // digits fail.
        final String regex = "^\\d{7,8}|\\d{11}$";
        return Pattern.compile(regex).matcher(num).matches();
    }

    /**
     * 身份证验证(15位和18位和17位+x)
     */
    public static boolean isIDCardNumber(String idcard) {

        // Accepts 15 digits, 18 digits, or 17 digits followed by X or x.
        String regex = "^(\\d{15})|(\\d{18})|(\\d{17}(\\d|X|x))$";
        return Pattern.compile(regex).matcher(idcard).matches();
    }

    /**
     * 港澳居民居住证和台湾居民居住证
     */
    public static boolean isHMTIDCardNumber(String idcard) {

        // Accepts a letter, six digits and one bracketed letter or digit; or seven digits and one
        // bracketed digit; or a letter, a 1 or 2, and eight digits.
        String regex = "^([a-zA-Z]{1}\\d{6}\\([a-zA-Z0-9]{1}\\))|(\\d{7}\\(\\d{1}\\))|([a-zA-Z]{1}[12]{1}\\d{8})$";
        return Pattern.compile(regex).matcher(idcard).matches();
    }

    /**
     * 外籍证件校验
     */
    public static boolean isWJCardNumber(String str) {

        // At least six characters, each a CJK character, digit, hyphen or parenthesis.
        String regex = "[\u4e00-\u9fa5\\d\\-\\(\\)]{6,}";
        if (Pattern.compile(regex).matcher(str).matches()) {
            // The first test also passes pure digits, so this find() demands at least one CJK
            // character as well.
            return Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
        }
        return false;
    }

    /**
     * 护照验证
     */
    public static boolean isPassportNumber(String certificateNo) {

        // One of p, s or e (either case) with 7 digits, or s or g with 8 digits.
        String regex = "^([psePSE]\\d{7})|([sgSG]\\d{8})$";
        return Pattern.compile(regex).matcher(certificateNo).matches();
    }

    /**
     * 往来港澳通行证
     */
    public static boolean isToHMPassNumber(String certificateNo) {

        // One letter and eight digits.
        String regex = "^[a-zA-Z]\\d{8}$";
        return Pattern.compile(regex).matcher(certificateNo).matches();
    }

    /**
     *  港澳通行证
     */
    public static boolean isToCNPassNumber(String certificateNo) {

        // An h or m (either case) and ten digits.
        String regex = "^[hmHM]\\d{10}$";
        return Pattern.compile(regex).matcher(certificateNo).matches();
    }

    /**
     * 校验证件类型和证件号码
     */
    public static boolean isCardNumber(String certificateNo, String certificateType) {
        // Only the types "07", "99" and unknown types reach the end through this variable; every
        // other branch returns directly.
        boolean result = false;

        if (certificateNo == null)
            return false;

        int n = certificateNo.length();

        //身份证--15或18位
        if ("01".equals(certificateType)) {
            // Type "01" routes by length: "A123456(7)" has 10 characters, so it goes to the Hong
            // Kong, Macao and Taiwan check rather than the 15/18-digit check.
            if (n >= 15)
                return isIDCardNumber(certificateNo);
            else
                return isHMTIDCardNumber(certificateNo);

        }
        else if("02".equals(certificateType)){
            return isIDCardNumber(certificateNo);
        }
        //护照
        else if ("03".equals(certificateType)) {
            return isPassportNumber(certificateNo);
        }
        //外籍证
        else if ("04".equals(certificateType)) {
            return isWJCardNumber(certificateNo);
        }
        else if ("05".equals(certificateType)) {
            return isIDCardNumber(certificateNo);
        }
        //港澳通行证
        else if("06".equals(certificateType)){
            return isToCNPassNumber(certificateNo);
        }
        else if ("07".equals(certificateType)) {

            // Types "07", "99" and any unlisted code only cap the length at 20, so an empty string
            // passes.
            result = n <= 20 ? true : false;
        }
        //其他证件
        else if ("99".equals(certificateType)) {
            result = n <= 20 ? true : false;
        }
        else {
            result = n <= 20 ? true : false;
        }


        return result;
    }

    /**
     * 是否是整数，最小值
     */
    public static boolean isNumber(String text, int min) {

        boolean result = false;
        try {
            // Text that does not parse as an int, null included, throws inside the try and leaves
            // the result false; isNumber("5", 3) is true, isNumber("2", 3) is false.
            int value = Integer.parseInt(text);
            if(min <= value)
                result = true;
        }catch (Exception e) {

        }
        return result;
    }


    public static boolean isFloat(String str, Float min) {

        boolean res = false;
        if(str == null || str.length() == 0)
            return res;

        try {
            // Unboxing a null min also throws inside the try, so that case returns false rather
            // than propagating.
            float f = Float.parseFloat(str);
            if(min <= f)
                res = true;
        }catch (Exception ex) {

        }

        return res;
    }
    public static boolean isFloat(String str) {

        if (str == null || str.length() == 0) {
            return false;
        }


        // Accepts a positive integer with no leading zero, or a decimal with one or two fraction
        // digits: "0.5" and "12.34" pass, while "0", "1.234" and "012" fail.
        return Pattern.compile("^([1-9][0-9]*)|(0\\.[0-9]{1,2})|([1-9][0-9]*\\.[0-9]{1,2})$").matcher(str).matches();

    }

    /**
     *
     * @param str 证件号
     * @param certificateType  证件类型
     */
    public static boolean checkIdcard(String str,String certificateType){

        if("01".equals(certificateType)||"02".equals(certificateType)||"05".equals(certificateType)) {
            // Indexed directly by the first two digits of the number; index 91 is the last slot,
            // and an empty slot rejects that prefix.
            String city[] = {
                    "", "", "", "", "", "", "", "", "", "",
                    "","11:北京","12天津","13:河北","14:山西","15:内蒙古",
                    "","","","","","21:辽宁","22:吉林","23:黑龙江",
                    "","","","","","","",
                    "31:上海","32:江苏","33:浙江","34:安徽","35:福建",
                    "36:江西","37:山东","","","","41:河南","42:湖北",
                    "43:湖南","44:广东","45:广西","46:海南", "","",
                    "","50:重庆","51:四川","52:贵州","53:云南",
                    "54:西藏","","","","","","","61:陕西",
                    "62:甘肃","63:青海","64:宁夏","65:新疆","", "","",
                    "","","71:台湾","","","","","", "", "", "",
                    "", "81:香港", "82:澳门","", "", "",
                    "", "", "", "", "", "91:国外"};
            String[] chars = str.split("");
            if (str.equals("") || str == null  || str.length() < 8){
                return false;
            }
            // Every character but the last must be a digit, leaving the final slot for a check
            // character such as X.
            if(!isNumber(str.substring(0, str.length() - 1))){
                return false;
            }
            // Prefixes above 91 would index past the end of the city array, so they are rejected
            // before the lookup.
            if (Integer.parseInt(str.substring(0, 2)) > 91) {
                return false;
            }
            if (city[Integer.parseInt(str.substring(0, 2))] == null || "".equals(city[Integer.parseInt(str.substring(0, 2))])) {
                return false;
            }
            int length = str.length();
            switch (length) {
                case 15:
                    // The two-digit year is taken as 19xx; when it is divisible by 4, February may
                    // run to day 29, otherwise to 28. For "19960229..." the year 96 gives 1996,
                    // and 0229 is accepted.
                    if ((Integer.parseInt(str.substring(6, 8)) + 1900) % 4 == 0 ||
                            ((Integer.parseInt(str.substring(6, 8)) + 1900) % 100 == 0 && (Integer.parseInt(str.substring(6, 8)) + 1900) % 4 == 0)) {
                        Matcher matcher = Pattern.compile("^[1-9][0-9]{5}[0-9]{2}((01|03|05|07|08|10|12)(0[1-9]|[1-2][0-9]|3[0-1])|(04|06|09|11)(0[1-9]|[1-2][0-9]|30)|02(0[1-9]|[1-2][0-9]))[0-9]{3}$").matcher(str);
                        return matcher.matches();
                    } else {
                        Matcher matcher = Pattern.compile("^[1-9][0-9]{5}[0-9]{2}((01|03|05|07|08|10|12)(0[1-9]|[1-2][0-9]|3[0-1])|(04|06|09|11)(0[1-9]|[1-2][0-9]|30)|02(0[1-9]|1[0-9]|2[0-8]))[0-9]{3}$").matcher(str);
                        return matcher.matches();
                    }

                case 18:
                    int sum;
                    // For 18 characters the four-digit year sets the February limit the same way,
                    // and the pattern also requires the year's first digit to be non-zero.
                    if (Integer.parseInt(str.substring(6, 10)) % 4 == 0 || (Integer.parseInt(str.substring(6, 10)) % 100 == 0 && Integer.parseInt(str.substring(6, 10)) % 4 == 0)) {
                        Matcher matcher = Pattern.compile("^[1-9][0-9]{5}[1-9][0-9]{3}((01|03|05|07|08|10|12)(0[1-9]|[1-2][0-9]|3[0-1])|(04|06|09|11)(0[1-9]|[1-2][0-9]|30)|02(0[1-9]|[1-2][0-9]))[0-9]{3}[0-9Xx]$").matcher(str);
                        if (!matcher.matches()) {
                            return false;
                        }
                        // A weighted sum over pairs of split characters; its remainder modulo 11
                        // picks one character of the check string.
                        sum = (Integer.parseInt(chars[1]) + Integer.parseInt(chars[11])) * 7
                                +(Integer.parseInt(chars[2]) + Integer.parseInt(chars[12])) * 9
                                +(Integer.parseInt(chars[3]) + Integer.parseInt(chars[13])) * 10
                                +(Integer.parseInt(chars[4]) + Integer.parseInt(chars[14])) * 5
                                +(Integer.parseInt(chars[5]) + Integer.parseInt(chars[15])) * 8
                                +(Integer.parseInt(chars[6]) + Integer.parseInt(chars[16])) * 4
                                +(Integer.parseInt(chars[7]) + Integer.parseInt(chars[17])) * 2
                                + Integer.parseInt(chars[8]) * 1 + Integer.parseInt(chars[9]) * 6 + Integer.parseInt(chars[10]) * 3;

                        // For example, y = 2 selects "X" from the check string, so the last
                        // character must be an uppercase X for the number to pass.
                        int y = sum % 11;

                        if (!("10X98765432".substring(y, y + 1).equals(chars[18]))) {
                            return false;
                        } else {
                            return true;
                        }
                    } else {
                        Matcher matcher = Pattern.compile("^[1-9][0-9]{5}[1-9][0-9]{3}((01|03|05|07|08|10|12)(0[1-9]|[1-2][0-9]|3[0-1])|(04|06|09|11)(0[1-9]|[1-2][0-9]|30)|02(0[1-9]|1[0-9]|2[0-8]))[0-9]{3}[0-9Xx]$").matcher(str);
                        if (!matcher.matches()) {
                            return false;
                        }
                        sum = (Integer.parseInt(chars[1]) + Integer.parseInt(chars[11])) * 7
                                +(Integer.parseInt(chars[2]) + Integer.parseInt(chars[12])) * 9
                                +(Integer.parseInt(chars[3]) + Integer.parseInt(chars[13])) * 10
                                +(Integer.parseInt(chars[4]) + Integer.parseInt(chars[14])) * 5
                                +(Integer.parseInt(chars[5]) + Integer.parseInt(chars[15])) * 8
                                +(Integer.parseInt(chars[6]) + Integer.parseInt(chars[16])) * 4
                                +(Integer.parseInt(chars[7]) + Integer.parseInt(chars[17])) * 2
                                + Integer.parseInt(chars[8]) * 1 + Integer.parseInt(chars[9]) * 6 + Integer.parseInt(chars[10]) * 3;

                        int y = sum % 11;
                        if (!("10X98765432".substring(y, y + 1).equals(chars[18]))) {
                            return false;
                        } else {
                            return true;
                        }
                    }

                default:
                    // Any other length fails for types "01" and "02", while type "05" passes once
                    // the prefix checks have succeeded.
                    if("05".equals(certificateType)){
                        return true;
                    }else {
                        return false;
                    }

            }
        }else if("04".equals(certificateType)||"08".equals(certificateType) || "16".equals(certificateType)){
            // These types need at least six characters, at least one CJK character, and otherwise
            // only digits, hyphens and half- or full-width parentheses.
            if (str.length() < 6) {
                return false;
            }

            if(!Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find()) {
                return false;
            }

            Matcher matcher = Pattern.compile("^[\\d-\\(\\)\u4e00-\u9fa5\\（\\）]*$").matcher(str);
            if (!matcher.matches()) {
                return false;
            } else {
                return true;
            }

        }else if("19".equals(certificateType)){
            Matcher matcher = Pattern.compile("^[a-zA-Z]{1}\\d{6}(\\(|\\（)[0-9a-zAZ-Z](\\)|\\）)$").matcher(str);
            matcher.matches();
            if (!matcher.matches()) {
                return false;
            } else {
                return true;
            }
        }else if("20".equals(certificateType)){
            Matcher matcher = Pattern.compile("^\\d{7}(\\(|\\（)[0-9a-zAZ-Z](\\)|\\）)$").matcher(str);
            if (!matcher.matches()) {
                return false;
            } else {
                return true;
            }
        }else if("21".equals(certificateType)){
            // The length test runs first; the pattern then needs a letter, a 1 or 2, seven digits
            // and one final letter or digit.
            if(str.length()!=10){
                return false;
            }
            Matcher matcher = Pattern.compile("^[a-zA-Z]{1}[1-2]{1}\\d{7}[0-9a-zA-Z]$").matcher(str);
            if (!matcher.matches()) {
                return false;
            } else {
                return true;
            }


        }else if("14".equals(certificateType) || "15".equals(certificateType)){
            Matcher matcher = Pattern.compile("^[a-zA-Z]{1}\\d{8}$").matcher(str);
            if (!matcher.matches()) {
                return false;
            } else {
                return true;
            }
        }else if("17".equals(certificateType)){
            Matcher matcher = Pattern.compile("^[hmHM]\\d{10}$").matcher(str);
            if (!matcher.matches()) {
                return false;
            } else {
                return true;
            }
        }else if("18".equals(certificateType)){
            Matcher matcher = Pattern.compile("^\\d{10}$/.test(idcard)||/^\\d{8}$").matcher(str);
            if (!matcher.matches()) {
                return false;
            } else {
                return true;
            }
        }else if("10".equals(certificateType)){
            Matcher m=Pattern.compile("^[a-zA-Z]{3}\\d{12}$").matcher(str);
            if (!m.matches()) {
                return false;
            } else {
                return true;
            }
        }else if("03".equals(certificateType)){
            // Type "03" only rejects strings shorter than 4 characters; every type without a
            // branch falls through to true.
            if(str.length()<4){
                return false;
            }
        }
        return true;

    }


    /**
     * 判断字符串是否是整数
     */
    public static boolean isNumber(String str){
        // The star quantifier makes "" count as numeric; only ASCII digits are accepted, with no
        // sign.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 车架号vin校验
     */
    public static boolean checkCarFrameOrVinNo (String frameNo,String modelType) {
        // Listed model types skip the frame-number format check altogether.
        String modelTypes[] = {"M0", "M1", "M2", "M3", "M4", "M9", "N0"};
        // Null or empty frame numbers are accepted without any check.
        if (frameNo != null && frameNo.length() != 0) {
            for (int i = 0; i < 7; i++) {
                if (modelTypes[i].equals(modelType)) {
                    return  true;
                }
            }
            // Outside the listed types the number must be exactly 17 characters, each one checked
            // alone against the VIN character set.
            if(frameNo.length() != 17){
                return false;
            }
            for(int i = 0; i < frameNo.length(); i++){
                 String c=frameNo.substring(i, i + 1);

                if( ! c.matches("[0-9A-HJ-NPR-Z]")){
                    return false;
                }
            }
        }
        return  true;
    }

}
