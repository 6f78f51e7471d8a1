/*
 * Robolectric tests for DataAgendamentoActivity. abre stores the maximum days in the app
 * preferences and launches the activity with an optional date extra. The other helpers read
 * visible text and the field error, type a time relative to now and press OK, or accept the latest
 * dialog. The tests check the rule labels, the initial date and picker, date and time selection,
 * validation, the result and cancelling.
 */
package br.com.wellaren.cluberlibrary.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.widget.TextView;

import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.util.*;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DataAgendamentoActivityTest {

    /**
     * Minutes in a day (24 × 60), because confirma takes an offset in minutes.
     */
    private static final long DIA = 1440;
    private Activity a;

    private void abre(Date data, int maximoDias) {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously before the activity is built, so the value is stored by the
        // time setup runs the lifecycle.
        SharedPreferencesUtil.getAppSharedPreferences(app).edit().putInt("KEY_MAXIMO_DIAS_AGENDAMENTO", maximoDias).commit();
        Intent intent = new Intent(app, DataAgendamentoActivity.class).putExtra(DataAgendamentoActivity.EXTRA_DATA_AGENDAMENTO, data);
        a = Robolectric.buildActivity(DataAgendamentoActivity.class, intent).setup().get();
    }

    private String texto(int id) {
        TextView view = a.findViewById(id);
        // Hidden views give null, so assertNull can check that a rule label is not displayed.
        return view.isShown() ? view.getText().toString() : null;
    }

    private CharSequence erro() {
        return ((TextInputLayout) a.findViewById(R.id.data_agendamento_textInput_data)).getError();
    }

    // Writes now plus the given minutes into the field and taps OK.
    private CharSequence confirma(long minutos) {
        ((TextView) a.findViewById(R.id.data_agendamento_edit_data)).setText(AppUtil.formatDateTime(new Date(System.currentTimeMillis() + minutos * 60000), "dd/MM/yyyy HH:mm"));
        a.findViewById(R.id.data_agendamento_btn_ok).performClick();
        return erro();
    }

    private void confirmaDialogo() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work so the next dialog exists before the test fetches it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void abreComAsRegras() {
        abre(null, 0);
        assertEquals(a.getString(R.string.data_agendamento_msg_data_minima, 10), texto(R.id.data_agendamento_text_regra_minima));
        // With a maximum of 0, no maximum rule label is expected to be shown.
        assertNull(texto(R.id.data_agendamento_text_regra_maxima));
        abre(null, 30);
        assertEquals(a.getString(R.string.data_agendamento_msg_data_maxima, 30), texto(R.id.data_agendamento_text_regra_maxima));
    }

    @Test
    public void abreComDataMostraEAbreOSeletor() {
        // The deprecated Date constructor counts years from 1900 and months from zero, so 130, 0,
        // 15 is 15 January 2030.
        abre(new Date(130, 0, 15, 14, 30), 0);
        assertEquals("15/01/2030 14:30", texto(R.id.data_agendamento_edit_data));
        assertEquals(2030, ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getYear());
    }

    @Test
    public void escolheDataEHoraLimpandoOErro() {
        abre(null, 0);
        // Five minutes ahead is expected to fail, which leaves an error that tapping the field
        // must clear.
        assertNotNull(confirma(5));
        a.findViewById(R.id.data_agendamento_edit_data).performClick();
        assertNull(erro());
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2031, 4, 20);
        confirmaDialogo();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(8, 5);
        confirmaDialogo();
        assertEquals("20/05/2031 08:05", texto(R.id.data_agendamento_edit_data));
    }

    @Test
    public void confirmaValidaAsRegras() {
        abre(null, 30);
        a.findViewById(R.id.data_agendamento_btn_ok).performClick();
        assertEquals(a.getString(R.string.data_agendamento_msg_erro_data_minima), confirma(5));
        // 31 days plus an hour exceeds the 30-day maximum, while 30 days plus an hour below is
        // expected to succeed.
        assertEquals(a.getString(R.string.data_agendamento_msg_erro_data_maximo), confirma(31 * DIA + 60));
        assertFalse(a.isFinishing());
        confirma(30 * DIA + 60);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result extra must equal the field text parsed back, which gives minute precision.
        assertEquals(AppUtil.parseDateTime(texto(R.id.data_agendamento_edit_data)), shadowOf(a).getResultIntent().getSerializableExtra(DataAgendamentoActivity.EXTRA_DATA_AGENDAMENTO));
        abre(null, 0);
        // With a maximum of 0, even 400 days ahead is expected to be accepted and to finish the
        // activity.
        confirma(400 * DIA);
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancela() {
        abre(null, 30);
        a.findViewById(R.id.data_agendamento_btn_cancelar).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
