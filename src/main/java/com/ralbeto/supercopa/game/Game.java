/*
 * Runs a local two-player card duel against the computer. The constructor deals alternating cards
 * from a shuffled deck, jogada compares one attribute of both top cards, and processaJogada then
 * moves those cards to the winner or to a tie pile. The tie pile, last winner, tied-card count and
 * round counter are static, so every instance shares them and they persist across new games until
 * limparGame resets them. escolheJogada picks the computer's attribute by difficulty.
 */
package com.ralbeto.supercopa.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Game {
	
	/**
	 * Static: the two-hand constructor adds one per new instance, while the dealing constructor
	 * and limparGame set it back to 1.
	 */
	private static int rodada = 1; //Rodada do Game.
	private static ArrayList<Card> cardsEmpate;
	private static int ultimoVencedor;
	private static int nCartasEmpate;
	private final int FACIL = 0;
	private final int NORMAL = 1;
	private final int DIFICIL = 2;
	
	private int dificuldade = NORMAL; 
	
	private ArrayList<Card> player1 = new ArrayList<Card>();
	private ArrayList<Card> player2 = new ArrayList<Card>();
	private ArrayList<Card> cartas;
	
	/**
	 * Takes the first 2*numCartas cards of the shuffled list, alternating: with numCartas=3,
	 * indices 0,2,4 go to player1 and 1,3,5 to player2. The caller's list itself is shuffled, and
	 * it must hold at least 2*numCartas cards.
	 */
	public Game(ArrayList<Card> cartas, int numCartas, int dificuldade){
		this.cartas = cartas;
		Collections.shuffle(this.cartas);
		for(int i = 0 ; i < numCartas*2 ; i+=2){
			player1.add(this.cartas.get(i));
			player2.add(this.cartas.get(i+1));
		}
		this.dificuldade = dificuldade;
		rodada = 1;
	}
	
	public Game(ArrayList<Card> cartasPlayer1,ArrayList<Card> cartasPlayer2, int dificuldade){
		player1 = cartasPlayer1;
		player2 = cartasPlayer2;
		this.dificuldade = dificuldade;
		rodada++;
	}
	
	public int numCartasPlayer1(){
		return player1.size();
	}
	
	public int numCartasPlayer2(){
		return player2.size();
	}
	
	public int getRodada(){
		return rodada;
	}
	
	public ArrayList<Card> getCartasPlayer1(){
		return player1;
	}
	
	public ArrayList<Card> getCartasPlayer2(){
		return player2;
	}
	
	public Card getNextP1(){
		return player1.get(0);
	}
	
	public Card getNextP2(){
		return player2.get(0);
	}
	
	// Retorna 1 se o player 1 vence, 2 se o player 2 vence e 3 em caso de empate.
	public int jogada(int dadoEscolhido){
		// Only peeks at both top cards; processaJogada must follow with the returned result to
		// remove them.
		Card cartaPlayer1 = player1.get(0);
		Card cartaPlayer2 = player2.get(0);
		
		if(cartaPlayer1.getDados()[dadoEscolhido] > cartaPlayer2.getDados()[dadoEscolhido]){
			return 1;
		}
		else if (cartaPlayer1.getDados()[dadoEscolhido] < cartaPlayer2.getDados()[dadoEscolhido]){
			return 2; 
		}
		else {
			return 3;
		}
		
	}
	
	public static int getUltimoVencedor() {
		return ultimoVencedor;
	}

	public static int getNCartasEmpate(){
		int nCartas = nCartasEmpate;
		nCartasEmpate = 0;
		return nCartas;
	}
	
	/**
	 * Each call removes both top cards, so it must run once per jogada. The winner first receives
	 * any tie pile, then the loser's card, then its own: with player1 [A,B] and player2 [C,D], a
	 * tie followed by a player1 win leaves player1 with [A,C,D,B].
	 */
	public void processaJogada(int vencedor){
		Card cartaPlayer1 = player1.remove(0);
		Card cartaPlayer2 = player2.remove(0);
		
		if(vencedor == 1){
			if(cardsEmpate != null){
				for(Card carta : cardsEmpate)
					player1.add(carta);
				cardsEmpate = null;
			}
			player1.add(cartaPlayer2);
			player1.add(cartaPlayer1);
			ultimoVencedor = 1;
		} else if(vencedor == 2){
			if(cardsEmpate != null){
				for(Card carta : cardsEmpate)
					player2.add(carta);
				cardsEmpate = null;
			}
			player2.add(cartaPlayer1);
			player2.add(cartaPlayer2);
			ultimoVencedor = 2;
		}
		else if (vencedor == 3){
			if(cardsEmpate == null)
				cardsEmpate = new ArrayList<Card>();
			cardsEmpate.add(cartaPlayer1);
			cardsEmpate.add(cartaPlayer2);
			nCartasEmpate += 2;
		}
	}
	
	// Retorna 0 enquanto os dois players ainda tem cartas.
	public int verificaVencedor(){
		int vencedor = 0;
		// The player who still holds cards wins (2 when player1 is empty); both empty
		// returns 3, and pending tied cards are discarded.
		if(player1.isEmpty() && !player2.isEmpty()){
			vencedor = 2;
			cardsEmpate = null;
		} else if(player2.isEmpty() && !player1.isEmpty()){
			vencedor = 1;
			cardsEmpate = null;
		} else if(player1.isEmpty() && player2.isEmpty()){
			vencedor = 3;
			cardsEmpate = null;
		}
		return vencedor;
	}
	
	public int escolheJogada(){
		Card cartaPlayer1 = player1.get(0);
		Card cartaPlayer2 = player2.get(0);
		int dado = 0;
		int maxno = 0;
		Random random = new Random(System.currentTimeMillis());
		if(dificuldade == FACIL){
			dado = random.nextInt(4); 
		} else if(dificuldade == NORMAL){
			// Ignores player1's card and returns the index of player2's highest attribute; the
			// strict > keeps the first index on ties.
			for(int dadoNumber = 1 ; dadoNumber < cartaPlayer2.getDados().length ; dadoNumber++){
				int newnumber = cartaPlayer2.getDados()[dadoNumber];
				if(newnumber > cartaPlayer2.getDados()[maxno]){
					maxno = dadoNumber;
				}
			}
			return maxno;
		} else {
			// Returns the first attribute where player1's card does not beat player2's; only when
			// player1 beats all four does it fall back to a random index.
			for(dado = 0 ; dado < 4; dado++){
				if(cartaPlayer1.getDados()[dado] <= cartaPlayer2.getDados()[dado]){
					return dado;
				}
			}
			dado = random.nextInt(4);
		} 
		return dado;
	}
	
	public static void limparGame(){
		cardsEmpate = null;
		ultimoVencedor = 0;
		rodada = 1;
		nCartasEmpate = 0;
	}
	
}
