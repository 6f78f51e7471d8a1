/*
 * Common AppCompat base class for screens; adds no behaviour of its own.
 */
package br.com.wellaren.cluberlibrary;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
