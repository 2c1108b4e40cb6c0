/*
 * One player card with four numeric attributes, parceled so the card list can be passed between
 * activities and compared by game code.
 */
package com.ralbeto.supercopa.game;

import android.os.Parcel;
import android.os.Parcelable;

public class Card implements Parcelable {
	
	private int id;
	private String nome;
	private String pais;
	private String foto;
	private int tipo;
	/**
	 * Indexed 0 to 3 in the same order as the atributos names and the attribute buttons; for
	 * example {82, 55, 90, 70}.
	 */
	private int[] dados; //Os quatro atributos da carta.
	
	public Card(int id, String nome, String pais, String foto, int tipo, int[] dados){
		this.id = id;
		this.nome = nome;
		this.pais = pais;
		this.foto = foto;
		this.tipo = tipo;
		this.dados = dados;
	}
	
	private Card(Parcel parcel){
		// Mirrors writeToParcel field for field, with createIntArray pairing writeIntArray so
		// dados comes back at its written length.
		this(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.createIntArray());
	}
	
	public int getId(){
		return id;
	}
	
	public String getNome(){
		return nome;
	}
	
	public String getPais(){
		return pais;
	}
	
	/**
	 * Returns the stored array itself, so changes made through it change the card.
	 */
	public int[] getDados(){
		return dados;
	}
	
	@Override
	public int describeContents(){
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags){
		parcel.writeInt(id);
		parcel.writeString(nome);
		parcel.writeString(pais);
		parcel.writeString(foto);
		parcel.writeInt(tipo);
		parcel.writeIntArray(dados);
	}
	
	public static final Creator<Card> CREATOR = new Creator<Card>(){
		public Card createFromParcel(Parcel parcel){
			return new Card(parcel);
		}
		
		public Card[] newArray(int size){
			return new Card[size];
		}
	};
	
}
