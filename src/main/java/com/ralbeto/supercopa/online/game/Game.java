/*
 * Holds an online match between two players as card ids rather than Card objects, resolving ids
 * against one static deck set by the single-argument constructor. iniciarGame deals from that
 * deck; each turn jogada records the chosen attribute and both top ids in the played lists, and
 * processaJogada then reads the last played pair to award cards or grow the tie pile. The played
 * lists and chosen attributes form a history that repetirJogada replays by index. persist writes
 * the state as JSON text in UTF-16 bytes and unpersist rebuilds a Game from them, returning null
 * on bad input.
 */
package com.ralbeto.supercopa.online.game;

import com.ralbeto.supercopa.game.Card;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class Game {
	/**
	 * Static, so shared by every match; besides its initial value only iniciarGame sets it, and
	 * nothing here increments it.
	 */
	private static int rodada = 1; // Rodada do Game.

	private String player1Id = "";
	private String player2Id = "";
	private String ultimoPlayerId = "";
	private ArrayList<Integer> player1 = new ArrayList<Integer>();
	private ArrayList<Integer> player2 = new ArrayList<Integer>();
	private ArrayList<Integer> cartasJogadasPlayer1 = new ArrayList<Integer>();
	private ArrayList<Integer> cartasJogadasPlayer2 = new ArrayList<Integer>();
	/**
	 * Ids waiting after ties; null when no tie is pending. persist does not write it.
	 */
	private ArrayList<Integer> cardsEmpate;
	private ArrayList<Integer> dadoEscolhido = new ArrayList<Integer>();
	private int ultimoVencedor;
	private int vencedorRodada;
	private int nCartasEmpate;
	/**
	 * Counts player1 wins in jogada and repetirJogada; apart from setVitoriasSeguidas nothing here
	 * resets it.
	 */
	private int vitoriasSeguidas;
	private boolean visualizarCartas = true;
	private String urlImagePlayer1 = "";
	private String urlImagePlayer2 = "";

	/**
	 * Assigns the static deck, so every existing Game sees the new list as well; gerarNovoGame
	 * reuses the current deck this way.
	 */
	public Game(ArrayList<Card> cartas) {
		this.cartas = cartas;

	}
	
	/**
	 * Restores a saved match; its cards are found in the deck shared by all Game objects, the one
	 * the app loaded.
	 */
	public Game (ArrayList<Integer> player1, ArrayList<Integer> player2,ArrayList<Integer> dadoEscolhido,  ArrayList<Integer> cartasJogadasPlayer1, ArrayList<Integer> cartasJogadasPlayer2,
			int vencedorRodada, boolean criouPartida){
		this.player1 = player1;
		this.player2 = player2;
		this.dadoEscolhido = dadoEscolhido;
		this.cartasJogadasPlayer1 = cartasJogadasPlayer1;
		this.cartasJogadasPlayer2 = cartasJogadasPlayer2;
		this.vencedorRodada = vencedorRodada;
		this.criouPartida = criouPartida;
	}

	public Game gerarNovoGame(){
		return new Game(cartas);
	}
	
	/**
	 * Shuffles the shared deck in place and appends to the existing hands, so call it on a fresh
	 * Game or after removerCartasPlayers; the deck needs at least 2*numCartas cards. Marks this
	 * side as creator, which processaJogada uses to orient ultimoVencedor.
	 */
	public void iniciarGame(int numCartas) {

		Collections.shuffle(cartas);
		for (int i = 0; i < numCartas * 2; i += 2) {
			player1.add(cartas.get(i).getId());
			player2.add(cartas.get(i + 1).getId());
		}
		rodada = 1;
		criouPartida = true;
	}

	public String getPlayer1Id() {
		return player1Id;
	}

	public void setPlayer1Id(String player1Id) {
		this.player1Id = player1Id;
	}

	public String getPlayer2Id() {
		return player2Id;
	}

	public void setPlayer2Id(String player2Id) {
		this.player2Id = player2Id;
	}

	public String getUltimoPlayerId() {
		return ultimoPlayerId;
	}

	public void setUltimoPlayerId(String ultimoPlayerId) {
		this.ultimoPlayerId = ultimoPlayerId;
	}

	private boolean criouPartida;

	public boolean getCriouPartida() {
		return criouPartida;
	}

	public int getVitoriasSeguidas() {
		return vitoriasSeguidas;
	}

	public void setVitoriasSeguidas(int vitoriasSeguidas) {
		this.vitoriasSeguidas = vitoriasSeguidas;
	}

	private static ArrayList<Card> cartas;

	public void removerCartasPlayers() {
		player1 = new ArrayList<Integer>();
		player2 = new ArrayList<Integer>();
		zerarCartasJogadas();
	}

	public void limparVencedorRodada() {
		vencedorRodada = 0;
	}

	public ArrayList<Integer> getDadoEscolhido() {
		return dadoEscolhido;
	}

	public void setDadoEscolhido(ArrayList<Integer> dadoEscolhido) {
		this.dadoEscolhido = dadoEscolhido;
	}

	public void addDadoEscolhido(int dadoEscolhido) {
		this.dadoEscolhido.add(dadoEscolhido);
	}

	public boolean getVisualizarCartas() {
		return visualizarCartas;
	}

	public void setVisualizarCartas(boolean visualizarCartas) {
		this.visualizarCartas = visualizarCartas;
	}

	public void zerarCartasJogadas() {
		cartasJogadasPlayer1 = new ArrayList<Integer>();
		cartasJogadasPlayer2 = new ArrayList<Integer>();
		dadoEscolhido = new ArrayList<Integer>();
	}

	public String getUrlImagePlayer1() {
		return urlImagePlayer1;
	}

	public void setUrlImagePlayer1(String urlImagePlayer1) {
		this.urlImagePlayer1 = urlImagePlayer1;
	}

	public String getUrlImagePlayer2() {
		return urlImagePlayer2;
	}

	public void setUrlImagePlayer2(String urlImagePlayer2) {
		this.urlImagePlayer2 = urlImagePlayer2;
	}

	public ArrayList<Integer> getCartasJogadasPlayer1() {
		return cartasJogadasPlayer1;
	}

	public ArrayList<Integer> getCartasJogadasPlayer2() {
		return cartasJogadasPlayer2;

	}

	public void setCartasJogadasPlayer1(ArrayList<Integer> cartasJogadasPlayer1) {
		this.cartasJogadasPlayer1 = cartasJogadasPlayer1;
	}

	public void setCartasJogadasPlayer2(ArrayList<Integer> cartasJogadasPlayer2) {
		this.cartasJogadasPlayer2 = cartasJogadasPlayer2;
	}

	public void setCartasPlayer1(ArrayList<Integer> player1) {
		this.player1 = player1;
	}

	public void setCartasPlayer2(ArrayList<Integer> player2) {
		this.player2 = player2;
	}

	public ArrayList<Integer> getCartasPlayer1() {
		return player1;
	}

	public ArrayList<Integer> getCartasPlayer2() {
		return player2;
	}

	public int getUltimoVencedor() {
		return ultimoVencedor;
	}

	public int getNCartasEmpate() {
		return nCartasEmpate;
	}

	public void setNCartasEmpate(int nCartasEmpate) {
		this.nCartasEmpate = nCartasEmpate;
	}

	public void zerarNCartasEmpate() {
		this.nCartasEmpate = 0;
	}

	public int numCartasPlayer1() {
		return player1.size();
	}

	public int numCartasPlayer2() {
		return player2.size();
	}

	public int getRodada() {
		return rodada;
	}

	public int getVencedorRodada() {
		return vencedorRodada;
	}

	public void setVencedorRodada(int vencedorRodada) {
		this.vencedorRodada = vencedorRodada;
	}

	/**
	 * Linear search through the static deck; returns null when no card has the id.
	 */
	public Card getCartaById(int id) {
		for (Card card : cartas) {
			if (card.getId() == id) {
				return card;
			}
		}
		return null;

	}

	public int getNextP1() {
		return player1.get(0);
	}

	public int getNextP2() {
		return player2.get(0);
	}

	// Retorna 1 se o player 1 vence, 2 se o player 2 vence e 3 em caso de empate.
	public int jogada(int dadoEscolhido) {
		// The chosen attribute, both played ids and the hand removals happen together, so the
		// three history lists stay the same length; persist relies on that when it saves one count
		// for all three.
		this.dadoEscolhido.add(dadoEscolhido);

		int idCartaPlayer1 = player1.remove(0);
		int idCartaPlayer2 = player2.remove(0);

		cartasJogadasPlayer1.add(idCartaPlayer1);
		cartasJogadasPlayer2.add(idCartaPlayer2);

		Card cartaPlayer1 = getCartaById(idCartaPlayer1);
		Card cartaPlayer2 = getCartaById(idCartaPlayer2);

		// This only decides the result; the cards reach a hand or the tie pile only when
		// processaJogada is called with the returned value.
		if (cartaPlayer1.getDados()[dadoEscolhido] > cartaPlayer2.getDados()[dadoEscolhido]) {

			vitoriasSeguidas++;
			return 1;

		} else if (cartaPlayer1.getDados()[dadoEscolhido] < cartaPlayer2.getDados()[dadoEscolhido]) {
			return 2;
		} else {
			return 3;
		}
	}

	/**
	 * Quando a partida ja comecou em algum momento do jogo
	 * 
	 * @param nGameCartaJogada
	 *            -> Qual a jogada quer se fazer
	 * 
	 * @return Vencedor da jogada (1 ou 2, 3 em caso de empate)
	 */
	public int repetirJogada(int nGameCartaJogada) {

		// Reads entry n of the history without touching the hands: with two recorded turns, n must
		// be 0 or 1. It also sets vencedorRodada and, on a player1 win, increments
		// vitoriasSeguidas again.
		int dadoEscolhido = this.dadoEscolhido.get(nGameCartaJogada);

		int idCartaPlayer1 = cartasJogadasPlayer1.get(nGameCartaJogada);
		int idCartaPlayer2 = cartasJogadasPlayer2.get(nGameCartaJogada);

		Card cartaPlayer1 = getCartaById(idCartaPlayer1);
		Card cartaPlayer2 = getCartaById(idCartaPlayer2);

		if (cartaPlayer1.getDados()[dadoEscolhido] > cartaPlayer2.getDados()[dadoEscolhido]) {
			vitoriasSeguidas++;
			vencedorRodada = 1;
			return 1;

		} else if (cartaPlayer1.getDados()[dadoEscolhido] < cartaPlayer2.getDados()[dadoEscolhido]) {
			vencedorRodada = 2;
			return 2;
		} else {
			vencedorRodada = 3;
			return 3;
		}
	}

	public void processaJogada(int vencedor) {

		// Uses the last recorded pair, so jogada must run first; it must be called once per
		// jogada, since it reads but does not remove that pair.
		int idCartaPlayer1 = cartasJogadasPlayer1.get(cartasJogadasPlayer1.size() - 1);
		int idCartaPlayer2 = cartasJogadasPlayer2.get(cartasJogadasPlayer2.size() - 1);

		Card cartaPlayer1 = getCartaById(idCartaPlayer1);
		Card cartaPlayer2 = getCartaById(idCartaPlayer2);

		vencedorRodada = vencedor;

		if (vencedor == 1) {
			if (cardsEmpate != null) {
				player1.addAll(cardsEmpate);
				cardsEmpate = null;
			}
			// Tie pile first, then the loser's card, then the winner's, all at the bottom of the
			// winner's hand.
			player1.add(cartaPlayer2.getId());
			player1.add(cartaPlayer1.getId());
			// When criouPartida is false the numbers are swapped: a player1 win records 2 and a
			// player2 win records 1.
			if (criouPartida) {
				ultimoVencedor = 1;
			} else {
				ultimoVencedor = 2;
			}
		} else if (vencedor == 2) {
			if (cardsEmpate != null) {
				player2.addAll(cardsEmpate);
				cardsEmpate = null;
			}
			player2.add(cartaPlayer1.getId());
			player2.add(cartaPlayer2.getId());
			if (criouPartida) {
				ultimoVencedor = 2;
			} else {
				ultimoVencedor = 1;
			}
		} else if (vencedor == 3) {
			if (cardsEmpate == null)
				cardsEmpate = new ArrayList<Integer>();
			cardsEmpate.add(cartaPlayer1.getId());
			cardsEmpate.add(cartaPlayer2.getId());
			// Grows by two per tied turn and is only cleared by zerarNCartasEmpate or
			// setNCartasEmpate; verificaVencedor drops the pile but leaves this count.
			nCartasEmpate += 2;
		}

	}

	// Retorna 0 enquanto os dois players ainda tem cartas.
	public int verificaVencedor() {
		int vencedor = 0;
		// The player who still holds cards wins (2 when player1 is empty); both empty gives 3.
		// Any pending tie pile is dropped.
		if (player1.isEmpty() && !player2.isEmpty()) {
			vencedor = 2;
			cardsEmpate = null;
		} else if (player2.isEmpty() && !player1.isEmpty()) {
			vencedor = 1;
			cardsEmpate = null;
		} else if (player1.isEmpty() && player2.isEmpty()) {
			vencedor = 3;
			cardsEmpate = null;
		}
		return vencedor;
	}

	/**
	 * Each list becomes an object keyed by position (carta0, carta1, ... or dado0, ...), with its
	 * length saved separately so unpersist knows how many keys to read. nCartasEmpate, player1Id
	 * and player2Id are written only when they carry a value; urlImagePlayer1, ultimoVencedor and
	 * the tie pile are not saved.
	 */
	public byte[] persist() {
		JSONObject retVal = new JSONObject();

		try {
			JSONObject cartasPlayer1 = new JSONObject();

			for (int i = 0; player1.size() > i; i++) {
				int id = player1.get(i);
				cartasPlayer1.put("carta" + i, id);
			}

			JSONObject cartasPlayer2 = new JSONObject();

			for (int i = 0; player2.size() > i; i++) {
				int id = player2.get(i);
				cartasPlayer2.put("carta" + i, id);
			}

			JSONObject cartasJogadasPlayer1JSON = new JSONObject();

			for (int i = 0; i < cartasJogadasPlayer1.size(); i++) {
				int id = cartasJogadasPlayer1.get(i);
				cartasJogadasPlayer1JSON.put("carta" + i, id);
			}

			JSONObject cartasJogadasPlayer2JSON = new JSONObject();

			for (int i = 0; i < cartasJogadasPlayer2.size(); i++) {
				int id = cartasJogadasPlayer2.get(i);
				cartasJogadasPlayer2JSON.put("carta" + i, id);
			}

			JSONObject dadoEscolhidoJSON = new JSONObject();

			for (int i = 0; i < dadoEscolhido.size(); i++) {
				int dado = dadoEscolhido.get(i);
				dadoEscolhidoJSON.put("dado" + i, dado);
			}

			retVal.put("vencedorRodada", vencedorRodada);
			retVal.put("criouPartida", criouPartida);
			retVal.put("cartasPlayer1", cartasPlayer1);
			retVal.put("cartasPlayer2", cartasPlayer2);
			// One count serves the played lists of both players and the chosen attributes.
			retVal.put("qtdCartasJogadas", cartasJogadasPlayer1.size());
			retVal.put("cartasJogadasPlayer1", cartasJogadasPlayer1JSON);
			retVal.put("cartasJogadasPlayer2", cartasJogadasPlayer2JSON);
			retVal.put("nPlayer1", player1.size());
			retVal.put("nPlayer2", player2.size());
			retVal.put("dadoEscolhido", dadoEscolhidoJSON);
			retVal.put("visualizarCartas", visualizarCartas);
			retVal.put("ultimoPlayerId", ultimoPlayerId);
			retVal.put("vitoriasSeguidas", vitoriasSeguidas);

			if (urlImagePlayer2 != null) {
				retVal.put("urlImagePlayer2", urlImagePlayer2);
			} else {
				// A null URL is saved as the literal text vazio, so the restored Game gets that
				// text back instead of null.
				retVal.put("urlImagePlayer2", "vazio");

			}
			if (nCartasEmpate > 0) {
				retVal.put("nCartasEmpate", nCartasEmpate);
			}

			if (!player1Id.isEmpty()) {
				retVal.put("player1Id", player1Id);
			}
			if (!player2Id.isEmpty()) {
				retVal.put("player2Id", player2Id);
			}

		} catch (JSONException e) {
			// On a JSON error the keys written so far are still encoded and returned.
			e.printStackTrace();
		}

		String st = retVal.toString();
		// unpersist decodes with the same charset; the Java UTF-16 encoder writes a byte-order
		// mark first.
		return st.getBytes(Charset.forName("UTF-16"));
	}

	/**
	 * Rebuilds through the restore constructor, then the setters; rodada, ultimoVencedor and the
	 * tie pile keep their current or default values, and the static deck must already be set for
	 * the ids to resolve.
	 */
	public static Game unpersist(byte[] byteArray) {

		String st = null;
		Game game = null;
		try {
			st = new String(byteArray, "UTF-16");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}

		try {
			JSONObject obj = new JSONObject(st);
			if (!obj.has("cartasJogadasPlayer1") || !obj.has("cartasJogadasPlayer2") || !obj.has("cartasPlayer1")
					|| !obj.has("cartasPlayer2") || !obj.has("dadoEscolhido"))
				return game;

			// nPlayer1, nPlayer2, qtdCartasJogadas, ultimoPlayerId, vencedorRodada, criouPartida,
			// visualizarCartas, vitoriasSeguidas and urlImagePlayer2 are required too; if one is
			// missing the exception is caught and null is returned.
			int nPlayers1 = obj.getInt("nPlayer1");
			int nPlayers2 = obj.getInt("nPlayer2");
			int qtdCartasJogadas = obj.getInt("qtdCartasJogadas");

			JSONObject cartasPlayer1 = obj.getJSONObject("cartasPlayer1");
			ArrayList<Integer> player1 = new ArrayList<Integer>();

			// Reads exactly nPlayer1 keys; a count larger than the stored keys makes getInt throw,
			// and the method returns null.
			for (int i = 0; i < nPlayers1; i++) {
				player1.add(cartasPlayer1.getInt("carta" + i));
			}

			JSONObject cartasPlayer2 = obj.getJSONObject("cartasPlayer2");
			ArrayList<Integer> player2 = new ArrayList<Integer>();

			for (int i = 0; i < nPlayers2; i++) {
				player2.add(cartasPlayer2.getInt("carta" + i));
			}

			JSONObject cartasJogadasPlayer1JSON = obj.getJSONObject("cartasJogadasPlayer1");
			ArrayList<Integer> cartasJogadasPlayer1 = new ArrayList<Integer>();

			// The same qtdCartasJogadas bounds both played lists and the chosen attributes below,
			// matching how jogada grows them together.
			for (int i = 0; i < qtdCartasJogadas; i++) {
				cartasJogadasPlayer1.add(cartasJogadasPlayer1JSON.getInt("carta" + i));
			}

			JSONObject cartasJogadasPlayer2JSON = obj.getJSONObject("cartasJogadasPlayer2");
			ArrayList<Integer> cartasJogadasPlayer2 = new ArrayList<Integer>();

			for (int i = 0; i < qtdCartasJogadas; i++) {
				cartasJogadasPlayer2.add(cartasJogadasPlayer2JSON.getInt("carta" + i));
			}

			String ultimoPlayerId = obj.getString("ultimoPlayerId");

			JSONObject dadoEscolhidoJSON = obj.getJSONObject("dadoEscolhido");
			ArrayList<Integer> dadoEscolhido = new ArrayList<Integer>();

			for (int i = 0; i < qtdCartasJogadas; i++) {
				dadoEscolhido.add(dadoEscolhidoJSON.getInt("dado" + i));
			}

			game = new Game(player1, player2, dadoEscolhido, cartasJogadasPlayer1, cartasJogadasPlayer2,
					obj.getInt("vencedorRodada"), obj.getBoolean("criouPartida"));

			// Player ids are optional because persist skips empty ones; absent ids stay as the
			// empty string.
			if (obj.has("player1Id")) {
				game.setPlayer1Id(obj.getString("player1Id"));
			}
			if (obj.has("player2Id")) {
				game.setPlayer2Id(obj.getString("player2Id"));
			}
			game.setVisualizarCartas(obj.getBoolean("visualizarCartas"));
			game.setUltimoPlayerId(ultimoPlayerId);
			game.setVitoriasSeguidas(obj.getInt("vitoriasSeguidas"));
			// An absent count means zero, since persist omits it then.
			if (obj.has("nCartasEmpate")) {
				game.setNCartasEmpate(obj.getInt("nCartasEmpate"));
			}

			game.setUrlImagePlayer2(obj.getString("urlImagePlayer2"));

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return game;
	}
}
