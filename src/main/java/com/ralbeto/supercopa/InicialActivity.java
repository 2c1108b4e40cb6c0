/*
 * Runs a match from cards and config rows passed in the Intent. A difficulty button builds a Game,
 * and each attribute button plays one round through jogada and processaJogada. After each round, a
 * fresh Game is built from the two remaining hands. mostrarJogo redraws the buttons, the
 * scoreboard and player 1's next card after every change. Game's static round data, such as the
 * last winner and the tied-card count, carries across those new Game objects until limparGame
 * resets it.
 */
package com.ralbeto.supercopa;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralbeto.supercopa.config.Config;
import com.ralbeto.supercopa.game.Card;
import com.ralbeto.supercopa.game.Game;

import java.util.ArrayList;

public class InicialActivity extends Activity {

    /**
     * Button order matches the atributos array and each card's getDados index, so button i shows
     * and plays attribute i.
     */
    private final static int[] BOTOES_DADOS = {R.id.dado0, R.id.dado1, R.id.dado2, R.id.dado3};

    ArrayList<Card> cartas;
    ArrayList<Config> configuracoes;
    Game game;
    private int dificuldade;
    private String[] atributos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicial);
        cartas = getIntent().getParcelableArrayListExtra("Jogadores");
        configuracoes = getIntent().getParcelableArrayListExtra("config");
        atributos = getResources().getStringArray(R.array.atributos);
        mostrarJogo();
    }

    /** Botões Fácil, Normal e Difícil: a tag é a dificuldade do Game. */
    public void iniciarJogo(View botao) {
        dificuldade = Integer.parseInt((String) botao.getTag());
        // Clears static round data from any earlier match, so an old last winner or tie pile does
        // not leak into the new one.
        Game.limparGame();
        // Half the deck per player; with the ten loaded cards the test sees five in each hand.
        game = new Game(cartas, cartas.size() / 2, dificuldade);
        ((TextView) findViewById(R.id.resultado)).setText("");
        mostrarJogo();
    }

    /** Botões dos atributos: quem venceu a última rodada escolhe o atributo. */
    public void jogar(View botao) {
        // When player 2, the computer, won the last round, it picks the attribute and the tapped
        // button's tag is ignored; otherwise the tag is the attribute index 0 to 3.
        int dado = Game.getUltimoVencedor() == 2 ? game.escolheJogada() : Integer.parseInt((String) botao.getTag());
        // Read before the round is played, so the message names the card player 2 actually used.
        Card cartaPlayer2 = game.getNextP2();
        int vencedor = game.jogada(dado);
        game.processaJogada(vencedor);

        // vencedor is 1-based, so vencedor - 1 selects the result text, whose format slot receives
        // the current tie-pile count.
        String resultado = getString(R.string.jogada, atributos[dado], cartaPlayer2.getNome(), cartaPlayer2.getPais(),
                cartaPlayer2.getDados()[dado]) + " "
                + String.format(getResources().getStringArray(R.array.resultados)[vencedor - 1], Game.getNCartasEmpate());

        // 0 means the match goes on; GameTest shows 1 or 2 for a winner and 3 when both hands are
        // empty.
        int vencedorPartida = game.verificaVencedor();
        if (vencedorPartida != 0) {
            resultado += " " + getResources().getStringArray(R.array.fim_de_jogo)[vencedorPartida - 1];
            // A null game disables the attribute buttons in mostrarJogo until a difficulty is
            // picked again.
            game = null;
        } else {
            // Rebuilds the Game from the post-round hands at the same difficulty for the next
            // round.
            game = new Game(game.getCartasPlayer1(), game.getCartasPlayer2(), dificuldade);
        }
        ((TextView) findViewById(R.id.resultado)).setText(resultado);
        mostrarJogo();
    }

    private void mostrarJogo() {
        for (int i = 0; i < BOTOES_DADOS.length; i++) {
            Button botao = findViewById(BOTOES_DADOS[i]);
            botao.setEnabled(game != null);
            // Without a match, the label shows only the attribute name; otherwise it also shows
            // player 1's value, such as "Ataque: 82".
            botao.setText(game == null ? atributos[i] : getString(R.string.dado, atributos[i], game.getNextP1().getDados()[i]));
        }
        if (game != null) {
            String placar = getString(R.string.placar, game.getRodada(), game.numCartasPlayer1(), game.numCartasPlayer2());
            if (Game.getUltimoVencedor() == 2) {
                placar += " " + getString(R.string.vez_computador);
            }
            ((TextView) findViewById(R.id.placar)).setText(placar);
            Card carta = game.getNextP1();
            ((TextView) findViewById(R.id.carta)).setText(getString(R.string.carta, carta.getNome(), carta.getPais()));
        }
    }
}
