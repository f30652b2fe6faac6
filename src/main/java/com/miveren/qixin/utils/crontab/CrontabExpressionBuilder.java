/*
 * Rebuilds a five-field crontab line as a Quartz expression. It adds a zero seconds field, sets
 * one day field to "?" and moves weekday digits up by one. fromString only splits the line;
 * toCrontabExpression does all the checking.
 */
package com.miveren.qixin.utils.crontab;

import org.quartz.CronExpression;

import java.text.ParseException;

/**
 * A crontab line ("minute hour day-of-month month day-of-week", five fields) turned into a
 * Quartz expression (seconds first; one of the two day fields must be "?").
 */
public class CrontabExpressionBuilder {

    private final String[] fields;

    private CrontabExpressionBuilder(String[] fields) {
        this.fields = fields;
    }

    public static CrontabExpressionBuilder fromString(String crontab) {
        // A null line gives no fields and an empty line gives one empty field, so both fail the
        // five-field check later.
        return new CrontabExpressionBuilder(crontab == null ? new String[0] : crontab.trim().split("\\s+"));
    }

    public CronExpression toCrontabExpression() throws ParseException {
        if (fields.length != 5) {
            throw new ParseException("a crontab line has five fields: " + String.join(" ", fields), 0);
        }
        String dayOfMonth = fields[2];
        String dayOfWeek = fields[4];
        // Quartz allows only one restricted day field, so a set weekday wins: "30 8 * * 1-5" gives
        // "0 30 8 ? * 2-6", and "0 0 1 * *" gives "0 0 0 1 * ?".
        if ("*".equals(dayOfWeek) || "?".equals(dayOfWeek)) {
            dayOfWeek = "?";
        } else {
            dayOfMonth = "?";
            dayOfWeek = shiftWeekdays(dayOfWeek);
        }
        return new CronExpression("0 " + fields[0] + " " + fields[1] + " " + dayOfMonth + " " + fields[3] + " " + dayOfWeek);
    }

    /** Crontab counts Sunday as 0, Quartz as 1. */
    private static String shiftWeekdays(String field) {
        StringBuilder b = new StringBuilder();
        boolean step = false;
        for (char c : field.toCharArray()) {
            if (c == '/') {
                step = true;
            } else if (c == ',') {
                step = false;
            }
            b.append(Character.isDigit(c) && !step ? (char) ('1' + (c - '0') % 7) : c);
        }
        return b.toString();
    }
}
