/*
 * Lets the user pick a scheduling date and time and returns it to the calling screen as the
 * activity result. onCreate reads an optional preset date from the intent, loads the maximum-days
 * rule from shared preferences and fixes the minimum lead time at 10 minutes. Tapping the field
 * clears any error and opens the picker. OK checks the entered value against the current time and
 * either shows an error on the input layout or returns the date and closes. Cancel closes without
 * a result.
 */
package br.com.wellaren.cluberlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.wellaren.cluberlibrary.BaseActivity;
import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.classe.SolicitacaoCliente;
import br.com.wellaren.cluberlibrary.util.AppUtil;
import br.com.wellaren.cluberlibrary.util.SharedPreferencesUtil;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;
import java.util.Date;

public class DataAgendamentoActivity extends BaseActivity {

    private static final String TAG = "DataAgendamentoActivity";
    public static final String EXTRA_DATA_AGENDAMENTO = "EXTRA_DATA_AGENDAMENTO";

    private Activity activity;

    private Button btnOK;
    private Button btnCancelar;
    private EditText editDataAgendamento;
    private TextView textRegraMinima;
    private TextView textRegraMaxima;
    private TextInputLayout textInputDataAgendamento;

    /**
     * Minimum lead time in minutes, set in onCreate; a value of zero or less hides its hint and
     * skips its check.
     */
    private int MinimoMinutosAgendamento;
    /**
     * Maximum days ahead, read in onCreate; zero or less means no upper limit is shown or
     * enforced.
     */
    private int MaximoDiasAgendamento;

    private SolicitacaoCliente objSolicitacaoCliente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_agendamento);
        activity = this;

        objSolicitacaoCliente = (SolicitacaoCliente) getIntent().getSerializableExtra(SolicitacaoCliente.EXTRA_KEY);
        if (objSolicitacaoCliente == null) {
            objSolicitacaoCliente = new SolicitacaoCliente();
        }

        Date dataAgendamento = (Date) getIntent().getSerializableExtra(EXTRA_DATA_AGENDAMENTO);

        editDataAgendamento = findViewById(R.id.data_agendamento_edit_data);
        btnOK = findViewById(R.id.data_agendamento_btn_ok);
        btnCancelar = findViewById(R.id.data_agendamento_btn_cancelar);
        textRegraMinima = findViewById(R.id.data_agendamento_text_regra_minima);
        textRegraMaxima = findViewById(R.id.data_agendamento_text_regra_maxima);
        textInputDataAgendamento = findViewById(R.id.data_agendamento_textInput_data);

        editDataAgendamento.setOnClickListener(editDataAgendamentoClickListener);
        btnOK.setOnClickListener(btnOKClickListener);
        btnCancelar.setOnClickListener(btnCancelarClickListener);

        // The key defaults to 0 when it is absent, so the maximum rule stays off until a positive
        // value is stored.
        MaximoDiasAgendamento = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext()).getInt("KEY_MAXIMO_DIAS_AGENDAMENTO", 0);
        MinimoMinutosAgendamento = 10;

        if (MaximoDiasAgendamento > 0) {
            textRegraMaxima.setVisibility(View.VISIBLE);
            textRegraMaxima.setText(getString(R.string.data_agendamento_msg_data_maxima, MaximoDiasAgendamento));
        } else {
            textRegraMaxima.setVisibility(View.GONE);
        }

        if (MinimoMinutosAgendamento > 0) {
            textRegraMinima.setVisibility(View.VISIBLE);
            textRegraMinima.setText(getString(R.string.data_agendamento_msg_data_minima, MinimoMinutosAgendamento));
        } else {
            textRegraMinima.setVisibility(View.GONE);
        }

        // A preset date is written into the field, then performClick runs the field's listener so
        // the picker opens at once.
        if (dataAgendamento != null) {
            editDataAgendamento.setText(AppUtil.formatDateTime(dataAgendamento, "dd/MM/yyyy HH:mm"));
            editDataAgendamento.performClick();
        }
    }

    private View.OnClickListener editDataAgendamentoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clears an earlier validation error before a new value is chosen.
            textInputDataAgendamento.setError(null);
            textInputDataAgendamento.setErrorEnabled(false);
            AppUtil.showDateTimePicker(activity, editDataAgendamento);
        }
    };
    private View.OnClickListener btnOKClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // An empty field makes OK do nothing, with no error shown.
            if (!editDataAgendamento.getText().toString().isEmpty()) {

                Date dataAtual = Calendar.getInstance().getTime();
                Date dataAgendamento = AppUtil.parseDateTime(String.valueOf(editDataAgendamento.getText()));

                // Integer division truncates. For example, a time 9 minutes 59 seconds ahead gives
                // 599 seconds, which is 9 minutes and fails the 10-minute rule. Past times give
                // negative values and also fail.
                long diferencaSegundos = (dataAgendamento.getTime() - dataAtual.getTime()) / 1000;
                long diferencaMinutos = diferencaSegundos / 60;

                if (MinimoMinutosAgendamento > 0 && diferencaMinutos < MinimoMinutosAgendamento) {
                    textInputDataAgendamento.setError(getString(R.string.data_agendamento_msg_erro_data_minima));
                } else {
                    // The day check runs only after the minimum check has passed.
                    int diferencaDias = AppUtil.getDaysDifference(dataAtual, dataAgendamento);
                    if (MaximoDiasAgendamento > 0 && diferencaDias > MaximoDiasAgendamento) {
                        textInputDataAgendamento.setError(getString(R.string.data_agendamento_msg_erro_data_maximo));
                    } else {
                        // The chosen Date is returned as a serializable extra under the same key
                        // used for the preset date.
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_DATA_AGENDAMENTO, dataAgendamento);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    };
    private View.OnClickListener btnCancelarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // No setResult call is made here, so the caller gets Android's default
            // RESULT_CANCELED.
            finish();
        }
    };

}
