/*
 * Tests the two DateUtils helpers: finding the last day of the month across leap and non-leap
 * Februaries, and stepping back one year from 29 February.
 */
package fun.taltefen.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.ParseException;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

    @Test
    void lastDayOfMonth() throws ParseException {
        // Inputs in yyyy-MM form or longer work; the single-digit month in 2023-4 is too short and
        // fails with an index error rather than a parse error.
        assertEquals("2024-02-29", DateUtils.getLastDaYOfMonth("2024-02"));
        assertEquals("2023-02-28", DateUtils.getLastDaYOfMonth("2023-02"));
        assertEquals("2023-04-30", DateUtils.getLastDaYOfMonth("2023-04-15 10:00:00"));
        assertThrows(StringIndexOutOfBoundsException.class, () -> DateUtils.getLastDaYOfMonth("2023-4"));
    }

    @Test
    void lastYearOfToday() throws ParseException {
        // 2024-02-29 minus one year lands on 2023-02-28, and a dotted date raises ParseException.
        assertEquals("2023-02-28", DateUtils.getLastYearOfToday("2024-02-29"));
        assertThrows(ParseException.class, () -> DateUtils.getLastYearOfToday("29.02.2024"));
    }
}
