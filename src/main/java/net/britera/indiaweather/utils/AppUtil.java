package net.britera.indiaweather.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AppUtil {

    /**
     * Formatters are built per call, since SimpleDateFormat is not thread-safe. Example: "14:00"
     * read and written as "HH:mm" gives "19:30".
     */
    public static String utcToLocal(String incomingFormat, String outgoingFormat,
                                    String incomingTime) {
        //incoming UTC Date and Time
        SimpleDateFormat utcFormat = new SimpleDateFormat(incomingFormat);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        //outgoing Date and Time in Indian Standard Time IST (GMT + 5:30), regardless of the device Time Zone
        SimpleDateFormat dateFormat = new SimpleDateFormat(outgoingFormat);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

        // If parsing fails, the raw input is returned unchanged.
        String outgoingTime = incomingTime;
        try {
            Date utcDate = utcFormat.parse(incomingTime);
            outgoingTime = dateFormat.format(utcDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outgoingTime;
    }
}
