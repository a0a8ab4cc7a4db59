/*
 * Formats backend date strings for display and fills a TextView from HTML on old and new Android
 * versions.
 */
package ch.solvirix.android.helper;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

public class TextHelper {

    /**
     * Splits at spaces and dashes, so year-month-day becomes day.month.year. With showTime, the
     * first five characters of the time part (hours and minutes) are appended. Null or blank input
     * gives an empty string, and showTime needs a time after a space.
     */
    public static String parseDate(String dateStr,boolean showTime){


        if(dateStr == null || dateStr.trim().isEmpty()){
            return "";
        }

        String[] temp = dateStr.split(" ");

        String[] dateParts = temp[0].split("-");
        String year = dateParts[0];
        String month = dateParts[1];
        String day = dateParts[2];

        return showTime ? day + "." + month + "." + year + "    Saat  " + temp[1].substring(0,5) : day + "." + month + "." + year;
    }


    @SuppressWarnings("deprecation")
    public static void setTextFromHTML(TextView target,String text) {

        // API 24 added the flags overload, and legacy mode matches the one-argument form used
        // below.
        if(Build.VERSION.SDK_INT >= 24){
            target.setText(Html.fromHtml(text,Html.FROM_HTML_MODE_LEGACY));
        }
        else{
            target.setText(Html.fromHtml(text));
        }
    }


}
