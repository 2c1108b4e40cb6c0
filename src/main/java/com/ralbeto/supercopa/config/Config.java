/*
 * Parcelable holder for one config row (id, tipo, dado), so the list can travel inside an Intent.
 */
package com.ralbeto.supercopa.config;

import android.os.Parcel;
import android.os.Parcelable;

public class Config implements Parcelable {

    private int id;
    private int tipo;
    private String dado;

    public Config(int id, int tipo, String dado) {
        this.id = id;
        this.tipo = tipo;
        this.dado = dado;
    }

    private Config(Parcel parcel) {
        // Reads int, int, string in the same order writeToParcel writes them; changing either side
        // alone would shift every field.
        this(parcel.readInt(), parcel.readInt(), parcel.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeInt(tipo);
        parcel.writeString(dado);
    }

    /**
     * Parcelable requires this CREATOR; getParcelableArrayListExtra uses it to rebuild each
     * Config.
     */
    public static final Creator<Config> CREATOR = new Creator<Config>() {
        public Config createFromParcel(Parcel parcel) {
            return new Config(parcel);
        }

        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}
