/*
 * Builds styled Android text: an instance wraps a SpannableStringBuilder and chained calls attach
 * spans either over explicit offsets or over the range last stored by range(). build() hands back
 * that same builder rather than a copy, so styling calls made afterwards still change the returned
 * text. Two static helpers build standalone results: setLeftImageText puts image placeholders
 * before a text, and setColorText colours every literal occurrence of a search string.
 */
package com.dorsaren.commonsdk.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableStringHelper {

    private SpannableStringBuilder style;
    /**
     * start and end stay 0 until range() is called, so the no-offset styling calls made before it
     * cover an empty range.
     */
    private int end;
    private int start;

    public static SpannableStringHelper newBuilder(CharSequence text) {
        return new SpannableStringHelper(text);
    }

    // 初始化数据
    private SpannableStringHelper(CharSequence text) {
        style = new SpannableStringBuilder(text);
    }

    /**
     * Only records the offsets, with end exclusive; no span is applied here, and out-of-bounds
     * offsets fail only when a later call sets a span, where SpannableStringBuilder throws
     * IndexOutOfBoundsException.
     */
    public SpannableStringHelper range(int start, int end) {
        this.start = start;
        this.end = end;
        return this;
    }

    // 设置字体背景颜色
    public SpannableStringHelper backgroundColor(int bgColor) {
        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted later at either edge of the range is not
        // styled.
        style.setSpan(new BackgroundColorSpan(bgColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    // 设置字体颜色
    public SpannableStringHelper foregroundColor(int fgColor) {
        style.setSpan(new ForegroundColorSpan(fgColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    // 设置字体点击事件
    public SpannableStringHelper click(final View.OnClickListener clickable) {
        click(clickable, start, end);
        return this;
    }

    // 设置字体点击事件
    public SpannableStringHelper click(final View.OnClickListener clickable, int start, int end) {
        // A ClickableSpan fires only when the TextView showing it has a movement method such as
        // LinkMovementMethod; the click is forwarded to the listener with the clicked view.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                clickable.onClick(view);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
    // 设置字体相对比例
    public SpannableStringHelper size(float proportion) {
        size(proportion, start, end);
        return this;
    }

    // 设置字体相对比例
    public SpannableStringHelper size(float proportion, int start, int end) {
        // RelativeSizeSpan scales the text size, so 1.5f draws the range at 150 percent.
        style.setSpan(new RelativeSizeSpan(proportion), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    //设置字体背景颜色
    public SpannableStringHelper backgroundColor(int bgColor, int start, int end) {
        style.setSpan(new BackgroundColorSpan(bgColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringHelper roundBackGroundColorSpan(int bgColor, int start, int end) {
        return this;
    }

    //设置字体颜色
    public SpannableStringHelper foregroundColor(int fgColor, int start, int end) {
        style.setSpan(new ForegroundColorSpan(fgColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    //设置字体为粗体
    public SpannableStringHelper bold() {
        bold(start, end);
        return this;
    }

    //设置字体为粗体
    public SpannableStringHelper bold(int start, int end) {
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    //设置图片
    public SpannableStringHelper drawable(Drawable drawable) {
        return drawable(drawable, start, end);
    }

    // 设置图片
    public SpannableStringHelper drawable(Drawable drawable, int start, int end) {
        // 这里需要处理图片的大小设置一下drawable的大小，要不显示不出来的
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // When drawn, the ImageSpan replaces the characters from start to end with the drawable.
        style.setSpan(new ImageSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return style;// 返回Style字符串
    }

    /*
     * 在前面加图标
     */
    public static SpannableStringBuilder setLeftImageText(String textTo, Drawable... drawables) {
        // Each drawable adds a six-character "[icon]" placeholder covered by its own ImageSpan;
        // with two drawables the spans cover 0 to 6 and 6 to 12, and textTo starts at offset 12.
        // Null or empty drawables yield just the text.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (drawables != null && drawables.length > 0) {
            for (int i = 0; i < drawables.length; i++) {
                builder.append("[icon]");
                int length = builder.length();
                // 每个图标只覆盖自己的占位文字
                int iconStart = length - "[icon]".length();
                // Every icon is forced to 50 by 50 pixels, whatever its intrinsic size.
                drawables[i].setBounds(0, 0, 50, 50);
                // ALIGN_CENTER is available only from API 29 (Q); older versions fall back to
                // baseline alignment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    builder.setSpan(new ImageSpan(drawables[i], DynamicDrawableSpan.ALIGN_CENTER), iconStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    builder.setSpan(new ImageSpan(drawables[i], DynamicDrawableSpan.ALIGN_BASELINE), iconStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        builder.append(textTo);
        return builder;
    }

    //搜索关键字变色
    public static SpannableString setColorText(Context context, String text, String matchStr, int color) {

        SpannableString spannableString = new SpannableString(text);
        // An empty search string returns the text unstyled; Pattern.quote makes characters such as
        // "." match literally rather than as regex syntax.
        if (matchStr.isEmpty()) {
            return spannableString;
        }
        Pattern pattern = Pattern.compile(Pattern.quote(matchStr));
        Matcher matcher = pattern.matcher(spannableString);

        // find() resumes after the previous match, so matches never overlap: "aa" in "aaa" colours
        // only offsets 0 to 2.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // color is a colour resource id, resolved through the context for each match.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

}
