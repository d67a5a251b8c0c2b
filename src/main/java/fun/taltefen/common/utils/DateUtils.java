/*
 * Provides static date helpers that parse and format strings with the pattern constants below and
 * use Calendar for month-end and year arithmetic. Each call creates its own SimpleDateFormat, so
 * no formatter instance is shared between calls or threads.
 */
package fun.taltefen.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期工具类
 *
 */
public class DateUtils {
    /**
     * 日期格式yyyy-MM-dd
     */
    public static final String yyyyMMdd = "yyyy-MM-dd";

    /**
     * 日期格式yyyy-MM
     */
    public static final String yyyyMM = "yyyy-MM";

    /**
     * 日期格式yyyy
     */
    public static final String yyyy = "yyyy";

    /**
     * 时间格式yyyy-MM-dd HH:mm:ss
     */
    public static final String yyyyMMddHHmmss = "yyyy-MM-dd HH:mm:ss";

    /**
     * 日期格式yyyy年MM月dd日
     */
    public static final String yyyyMMddCN = "yyyy年MM月dd日";

    /**
     * 日期格式yyyy年MM月
     */
    public static final String yyyyMMCN = "yyyy年MM月";

    /**
     * 日期格式yyyy年
     */
    public static final String yyyyCN = "yyyy年";

    /**
     * 给定日期所在月份的最后一天
     * @param date 以yyyy-MM开头的日期
     * @return yyyy-MM-dd
     */
    public static String getLastDaYOfMonth(String date) throws ParseException {
        SimpleDateFormat monthFormat = new SimpleDateFormat(yyyyMM);
        SimpleDateFormat dayFormat = new SimpleDateFormat(yyyyMMdd);

        Calendar cal = Calendar.getInstance();
        // substring(0,7) keeps only the "yyyy-MM" prefix, which parses to the first of that month.
        // Input shorter than seven characters throws StringIndexOutOfBoundsException.
        cal.setTime(monthFormat.parse(date.substring(0,7)));
        // getActualMaximum gives the real length of the month, leap years included, so
        // "2024-02-15" yields "2024-02-29" and "2023-02-01" yields "2023-02-28".
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return dayFormat.format(cal.getTime());
    }

    /**
     * 给定日期减一年
     * @param date yyyy-MM-dd
     */
    public static String getLastYearOfToday(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        DateFormat format = new SimpleDateFormat(yyyyMMdd);
        calendar.setTime(format.parse(date));
        // Calendar.add pins the day to the target month's last day when needed, so "2024-02-29"
        // becomes "2023-02-28".
        calendar.add(Calendar.YEAR, -1);
        return format.format(calendar.getTime());
    }

}
