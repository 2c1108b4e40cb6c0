/*
 * Checks offline Game rules with hand-built cards: ties go to the next round's winner, the
 * end-of-match codes, and the computer's choice at each difficulty.
 */
package com.ralbeto.supercopa.game;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class GameTest {

	private static Card carta(int id, int... dados){
		return new Card(id, "Jogador " + id, "Brasil", "foto", 1, dados);
	}

	private static ArrayList<Card> mao(Card... cartas){
		return new ArrayList<Card>(Arrays.asList(cartas));
	}

	@Before
	public void limpar(){
		// Game keeps static round data, so each test starts from a reset state.
		Game.limparGame();
	}

	@Test
	public void empateVaiParaOVencedorDaRodadaSeguinte(){
		// On attribute 0, a and b tie at 5, then c beats d 9 to 1.
		Card a = carta(1, 5, 5, 5, 5), b = carta(2, 5, 1, 1, 1), c = carta(3, 9, 9, 9, 9), d = carta(4, 1, 1, 1, 1);
		Game game = new Game(mao(a, c), mao(b, d), 1);

		game.processaJogada(game.jogada(0));
		// The tie leaves both tied cards pending and the match still running.
		assertEquals(2, Game.getNCartasEmpate());
		assertEquals(0, game.verificaVencedor());

		game = new Game(game.getCartasPlayer1(), game.getCartasPlayer2(), 1);
		game.processaJogada(game.jogada(0));
		// Player 1 wins round two and collects the tie pile (a, b), then the loser's d, then its
		// own c.
		assertEquals(Arrays.asList(a, b, d, c), game.getCartasPlayer1());
		assertEquals(1, Game.getUltimoVencedor());
		assertEquals(1, game.verificaVencedor());
	}

	@Test
	public void vencedorEQuemAindaTemCartas(){
		assertEquals(2, new Game(mao(), mao(carta(1, 1, 1, 1, 1)), 1).verificaVencedor());
		// 2 when only player 2 has cards, 3 when both hands are empty.
		assertEquals(3, new Game(mao(), mao(), 1).verificaVencedor());
	}

	@Test
	public void computadorEscolheNoNormalENoDificil(){
		Card player1 = carta(1, 5, 10, 2, 5), player2 = carta(2, 1, 9, 3, 9);
		// For the same cards, the expected pick is attribute 1 at level 1 and attribute 2 at level
		// 2; the computer beats player 1 only on attributes 2 and 3.
		assertEquals(1, new Game(mao(player1), mao(player2), 1).escolheJogada());
		assertEquals(2, new Game(mao(player1), mao(player2), 2).escolheJogada());
	}
}
