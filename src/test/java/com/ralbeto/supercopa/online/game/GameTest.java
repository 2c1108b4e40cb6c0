/*
 * Checks the online Game. It builds a match from the deck, sends it through persist and unpersist
 * as UTF-16 JSON bytes, and restores it from card ids. It also checks the tie and winner rules,
 * including a copy viewed by the side that did not create the match.
 */
package com.ralbeto.supercopa.online.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralbeto.supercopa.game.Card;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class GameTest {

	/** O baralho que o app carregou: quatro cartas sem empate no atributo 0, e 1 empata com 2 no 1. */
	private static Game novoGame(){
		ArrayList<Card> baralho = new ArrayList<Card>();
		for (int id = 1; id <= 4; id++) {
			baralho.add(new Card(id, "Jogador " + id, "Brasil", "foto", 1, new int[]{id * 10, id < 3 ? 7 : id, 1, 1}));
		}
		return new Game(baralho);
	}

	private static ArrayList<Integer> ids(Integer... ids){
		return new ArrayList<Integer>(Arrays.asList(ids));
	}

	private static Game restaurado(ArrayList<Integer> player1, ArrayList<Integer> player2, boolean criouPartida){
		// Restores hands from card ids only, with the three other lists empty and 0 for the
		// remaining int.
		return new Game(player1, player2, ids(), ids(), ids(), 0, criouPartida);
	}

	@Test
	public void partidaVoltaDoPersistERepeteARodada(){
		Game game = novoGame();
		game.iniciarGame(2);
		game.setPlayer1Id("p1");
		game.setPlayer2Id("p2");
		game.setUrlImagePlayer2("http://localhost/p2.png");
		int vencedor = game.jogada(0);
		game.processaJogada(vencedor);

		// Round trip through the byte form that the match state is stored as.
		Game recebido = Game.unpersist(game.persist());

		assertEquals(game.getCartasPlayer1(), recebido.getCartasPlayer1());
		assertEquals(game.getCartasPlayer2(), recebido.getCartasPlayer2());
		assertEquals(game.getCartasJogadasPlayer1(), recebido.getCartasJogadasPlayer1());
		assertEquals(game.getCartasJogadasPlayer2(), recebido.getCartasJogadasPlayer2());
		assertEquals(ids(0), recebido.getDadoEscolhido());
		assertEquals(vencedor, recebido.getVencedorRodada());
		assertEquals("p1", recebido.getPlayer1Id());
		assertEquals("p2", recebido.getPlayer2Id());
		assertEquals("http://localhost/p2.png", recebido.getUrlImagePlayer2());
		// Replaying attribute 0 on the restored copy gives the same winner as the original round.
		assertEquals(vencedor, recebido.repetirJogada(0));

		recebido.processaJogada(recebido.jogada(0));
		assertEquals(2, recebido.getCartasJogadasPlayer1().size());
		// After a second round, two played cards are recorded per side, and all four cards are
		// still held across the two hands.
		assertEquals(4, recebido.numCartasPlayer1() + recebido.numCartasPlayer2());
	}

	@Test
	public void unpersistSemChaveObrigatoriaDaNull() throws Exception {
		Game game = novoGame();
		game.iniciarGame(2);
		for (String chave : new String[]{"cartasPlayer1", "nPlayer1", "urlImagePlayer2"}) {
			// Each pass reparses a fresh copy of the persisted UTF-16 text and removes only one
			// key.
			JSONObject json = new JSONObject(new String(game.persist(), Charset.forName("UTF-16")));
			json.remove(chave);
			// A missing required key makes unpersist return null instead of throwing.
			assertNull(chave, Game.unpersist(json.toString().getBytes(Charset.forName("UTF-16"))));
		}
	}

	@Test
	public void vencedorLevaOEmpateEVistoDoLadoQueNaoCriou(){
		// The returned Game is unused; the call loads the four-card deck that the id-based restore
		// below relies on.
		novoGame();
		// Player 1 holds cards 1 and 4 and player 2 holds 2 and 3; this copy did not create the
		// match.
		Game game = restaurado(ids(1, 4), ids(2, 3), false);

		// On attribute 1, card 1 ties card 2 at 7, so two cards wait in the tie pile.
		game.processaJogada(game.jogada(1));
		assertEquals(2, game.getNCartasEmpate());
		assertEquals(0, game.verificaVencedor());

		game.processaJogada(game.jogada(1));
		// Card 4 beats card 3 (4 to 3), so player 1 gets the tie pile 1 and 2, then 3, then its
		// own 4; this non-creating side still reports the last winner as 2.
		assertEquals(ids(1, 2, 3, 4), game.getCartasPlayer1());
		assertEquals(2, game.getUltimoVencedor());
		assertEquals(1, game.verificaVencedor());
		// 2 when only player 2 has cards and 3 when neither does, as in the offline Game.
		assertEquals(2, restaurado(ids(), ids(1), true).verificaVencedor());
		assertEquals(3, restaurado(ids(), ids(), true).verificaVencedor());
	}
}
