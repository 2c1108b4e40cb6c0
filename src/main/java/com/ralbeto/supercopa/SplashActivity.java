/*
 * Shows the splash layout and starts AbreDB, which the tests show opening InicialActivity with the
 * loaded cards.
 */
package com.ralbeto.supercopa;

import android.app.Activity;
import android.os.Bundle;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new AbreDB(this).execute();
    }
}
