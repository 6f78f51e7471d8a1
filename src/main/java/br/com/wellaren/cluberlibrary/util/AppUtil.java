/*
 * Date and time helpers built around the "dd/MM/yyyy HH:mm" text format. showDateTimePicker seeds
 * a Calendar from an EditText through parseDateTime. It then shows a date dialog whose callback
 * opens a time dialog, and writes the combined result back through formatDateTime.
 */
package br.com.wellaren.cluberlibrary.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.format.DateUtils;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtil {

    private static final String PADRAO_DATA_HORA = "dd/MM/yyyy HH:mm";

    public static String formatDateTime(Date data, String padrao) {
        return new SimpleDateFormat(padrao).format(data);
    }

    public static Date parseDateTime(String texto) {
        try {
            return new SimpleDateFormat(PADRAO_DATA_HORA).parse(texto);
        } catch (ParseException e) {
            // The checked ParseException becomes unchecked, so callers such as showDateTimePicker
            // need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    // Whole days elapsed from the first date to the second.
    public static int getDaysDifference(Date dataInicial, Date dataFinal) {
        // Integer division truncates toward zero: 36 hours gives 1, and a final date earlier than
        // the first gives a negative count.
        return (int) ((dataFinal.getTime() - dataInicial.getTime()) / DateUtils.DAY_IN_MILLIS);
    }

    public static void showDateTimePicker(Activity activity, EditText editData) {
        Calendar calendario = Calendar.getInstance();
        if (editData.getText().length() > 0) {
            // Text that does not match the pattern throws here, while an empty field keeps the
            // current time.
            calendario.setTime(parseDateTime(editData.getText().toString()));
        }
        new DatePickerDialog(activity, (datePicker, ano, mes, dia) -> {
            // The date dialog and the time dialog share one Calendar, so the chosen date survives
            // until the hour and minute are added. The final true asks the time dialog for 24-hour
            // mode.
            calendario.set(ano, mes, dia);
            new TimePickerDialog(activity, (timePicker, hora, minuto) -> {
                calendario.set(Calendar.HOUR_OF_DAY, hora);
                calendario.set(Calendar.MINUTE, minuto);
                editData.setText(formatDateTime(calendario.getTime(), PADRAO_DATA_HORA));
            }, calendario.get(Calendar.HOUR_OF_DAY), calendario.get(Calendar.MINUTE), true).show();
        }, calendario.get(Calendar.YEAR), calendario.get(Calendar.MONTH), calendario.get(Calendar.DAY_OF_MONTH)).show();
    }
}
