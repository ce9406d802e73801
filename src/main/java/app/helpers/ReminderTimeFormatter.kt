package app.helpers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Provides formatted time specification strings for reminders
 */
object ReminderTimeFormatter {

    /**
     * Formats the 12-hour clock `hour` and the `amPm` flag (1 for PM) as a `now/d+<UTC hour>h` spec
     */
    fun formatNowSpec(hour: Int, amPm: Int): String {
        val simpleDateFormat = SimpleDateFormat("H", Locale.ENGLISH)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")

        // The date, seconds and time zone come from the device clock, so the UTC hour shifts with
        // the local offset. For example, hour 9 with amPm 1 in UTC+2 gives "now/d+19h".
        val calendar = Calendar.getInstance()
            .apply {
                set(Calendar.HOUR, hour % 12)
                set(Calendar.MINUTE, 0)
                set(Calendar.AM_PM, if (amPm == 1) Calendar.PM else Calendar.AM)
            }

        val localTime = simpleDateFormat.format(calendar.time)
        return String.format("now/d+%sh", localTime)
    }
}
