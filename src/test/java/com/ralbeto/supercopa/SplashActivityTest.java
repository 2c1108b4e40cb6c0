/*
 * Starts the app the same way a device does: splash, then AbreDB, then InicialActivity. It checks
 * the card and config data that arrive.
 */
package com.ralbeto.supercopa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.ralbeto.supercopa.game.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Também é o início do app aqui: roda a splash até a InicialActivity, como o README diz. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Abre a splash, espera AbreDB e abre a InicialActivity com o intent passado por um Parcel. */
    static InicialActivity iniciar() throws InterruptedException {
        // setup runs the splash through create, start and resume, which launches AbreDB.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent intent = null;
        // Polls up to 100 times at 100 ms, about ten seconds, idling the main looper so AbreDB's
        // result can post and start the next activity.
        for (int i = 0; intent == null && i < 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertTrue(splash.get().isFinishing());
        // Sends the Intent through a Parcel so Card and Config are parceled and unparceled as on a
        // device, not handed over as the same objects.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(InicialActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    /**
     * Linear search by id; returns null when no loaded card has that id.
     */
    static Card carta(InicialActivity inicial, int id) {
        for (Card carta : inicial.cartas) {
            if (carta.getId() == id) {
                return carta;
            }
        }
        return null;
    }

    @Test
    public void splashAbreInicialComCartasEConfig() throws Exception {
        InicialActivity inicial = iniciar();

        // Ten cards are loaded; no card has id 11, and card 2 is checked field by field.
        assertEquals(10, inicial.cartas.size());
        assertEquals(null, carta(inicial, 11));
        Card carta = carta(inicial, 2);
        assertEquals("Nico Ferraz", carta.getNome());
        assertEquals("Argentina", carta.getPais());
        assertArrayEquals(new int[]{82, 55, 90, 70}, carta.getDados());
        assertEquals(2, inicial.configuracoes.size());
    }

    @Test
    public void atualizarTabelaVaiParaACargaSeguinte() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).get();
        // Runs the update through AbreDB before the app starts; the next load through iniciar must
        // show defesa changed to 99 at index 1.
        new AbreDB(activity).atualizarTabela("UPDATE player SET defesa = 99 WHERE id = 2");

        assertArrayEquals(new int[]{82, 99, 90, 70}, carta(iniciar(), 2).getDados());
    }
}
