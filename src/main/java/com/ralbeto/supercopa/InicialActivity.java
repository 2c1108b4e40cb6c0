package com.ralbeto.supercopa;

import android.app.Activity;
import android.os.Bundle;

import com.ralbeto.supercopa.config.Config;
import com.ralbeto.supercopa.game.Card;

import java.util.ArrayList;

public class InicialActivity extends Activity {

    ArrayList<Card> cartas;
    ArrayList<Config> configuracoes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartas = getIntent().getParcelableArrayListExtra("Jogadores");
        configuracoes = getIntent().getParcelableArrayListExtra("config");
    }
}
