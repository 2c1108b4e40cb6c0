package com.ralbeto.supercopa.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class ImportaDataBase {

    private Context context;
    private String nomeDB;

    public ImportaDataBase(Context context, String nomeDB) {
        this.context = context;
        this.nomeDB = nomeDB;
    }

    /**
     * Na primeira vez, importa o banco que acompanha o app (assets) para a pasta de bancos do app;
     * depois abre essa cópia para leitura e escrita.
     */
    public SQLiteDatabase openDataBase() {
        File arquivo = context.getDatabasePath(nomeDB);
        // The asset is copied only when the file is missing, so a changed asset never replaces an
        // existing copy.
        if (!arquivo.exists()) {
            // The databases folder may not exist yet, and the copy needs its parent.
            arquivo.getParentFile().mkdirs();
            try (InputStream entrada = context.getAssets().open(nomeDB)) {
                Files.copy(entrada, arquivo.toPath());
            } catch (IOException e) {
                // A missing or unreadable asset surfaces as an unchecked exception.
                throw new RuntimeException(e);
            }
        }
        return SQLiteDatabase.openDatabase(arquivo.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
