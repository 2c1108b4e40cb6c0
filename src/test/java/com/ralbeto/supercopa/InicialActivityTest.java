/*
 * Drives a real match through the UI: it starts the app from the splash, picks a difficulty, taps
 * the first attribute, and checks hands, round and message.
 */
package com.ralbeto.supercopa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.ralbeto.supercopa.game.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InicialActivityTest {

    @Test
    public void partidaComecaERodadaSeJogaPelosBotoes() throws Exception {
        InicialActivity inicial = SplashActivityTest.iniciar();
        // The button tag chooses the difficulty and starts a new match from the ten loaded cards.
        inicial.findViewById(R.id.dificil).performClick();

        assertEquals(5, inicial.game.numCartasPlayer1());
        assertEquals(5, inicial.game.numCartasPlayer2());
        Card cartaPlayer1 = inicial.game.getNextP1();
        Card cartaPlayer2 = inicial.game.getNextP2();
        Button dado0 = inicial.findViewById(R.id.dado0);
        // Attribute 0 is labelled Ataque and shows player 1's value for it.
        assertEquals("Ataque: " + cartaPlayer1.getDados()[0], dado0.getText().toString());

        dado0.performClick();

        int comparacao = Integer.compare(cartaPlayer1.getDados()[0], cartaPlayer2.getDados()[0]);
        // The round winner takes both cards (6 against 4); on a tie both cards go to the tie pile,
        // leaving 4 and 4.
        assertEquals(comparacao > 0 ? 6 : 4, inicial.game.numCartasPlayer1());
        assertEquals(comparacao < 0 ? 6 : 4, inicial.game.numCartasPlayer2());
        // The rebuilt Game reports round 2 after one play.
        assertEquals(2, inicial.game.getRodada());
        assertTrue(((TextView) inicial.findViewById(R.id.resultado)).getText().toString().contains(cartaPlayer2.getNome()));
    }
}
