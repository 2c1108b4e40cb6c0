/*
 * Loads every player card whose type is nonzero and every config row from a bundled SQLite
 * database on a background thread. It then passes both lists to the next screen and closes the
 * calling activity. doInBackground must call listaJogadores first, because that method opens the
 * shared database field that carregarConfiguracoes reads; the connection is closed only after both
 * reads. onPostExecute runs on the main thread and puts both lists into the intent.
 * atualizarTabela opens its own separate connection to run a raw SQL statement.
 */
package com.ralbeto.supercopa;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.ralbeto.supercopa.config.Config;
import com.ralbeto.supercopa.game.Card;
import com.ralbeto.supercopa.util.ImportaDataBase;

import java.util.ArrayList;

public class AbreDB extends AsyncTask<Void, Void, Void> {

    private Activity activity;

    private ArrayList<Card> listaCartas;
    private ArrayList<Config> configuracoes;

    public SQLiteDatabase database;

    public final static String NOME_DB = "v1_2_beta_stats.sqlite3";
    public final static String NOME_TABELA = "player";
    public final static String NOME_TABELA_CONFIG = "config";

    public AbreDB(Activity activity) {
        this.activity = activity;
    }

    /**
     * Método que irá fazer a leitura e listagem de jogadores da tabela player
     */
    public void listaJogadores() {
        // Each call opens the database again through the helper and keeps it in the public field,
        // which this method does not close.
        ImportaDataBase iDB = new ImportaDataBase(activity.getApplicationContext(), NOME_DB);
        database = iDB.openDataBase();

        // Columns are read by position 0 to 8, so the column order must stay: id, country, photo,
        // name, type, then four dice values.
        Cursor cartasCursor = database.rawQuery("SELECT * FROM " + NOME_TABELA + " where tipo <> 0", null);
        cartasCursor.moveToFirst();

        listaCartas = new ArrayList<>();

        // When the query returns no rows, moveToFirst leaves the cursor after the last row, so no
        // card is built and the list stays empty.
        if (!cartasCursor.isAfterLast()) {
            do {
                String id = cartasCursor.getString(0);
                String pais = cartasCursor.getString(1);
                String foto = cartasCursor.getString(2);
                String nome = cartasCursor.getString(3);
                String tipo = cartasCursor.getString(4);
                String dado1 = cartasCursor.getString(5);
                String dado2 = cartasCursor.getString(6);
                String dado3 = cartasCursor.getString(7);
                String dado4 = cartasCursor.getString(8);

                // Integer.parseInt throws NumberFormatException on a null or non-numeric cell,
                // which stops the whole background task.
                int[] dados = {Integer.parseInt(dado1), Integer.parseInt(dado2), Integer.parseInt(dado3), Integer.parseInt(dado4)};

                Card carta = new Card(Integer.parseInt(id), nome, pais, foto, Integer.parseInt(tipo), dados);

                listaCartas.add(carta);
            }
            while (cartasCursor.moveToNext());
        }
        cartasCursor.close();
    }

    private void carregarConfiguracoes() {

        // Uses the connection opened by listaJogadores; if this runs first, database is still
        // null.
        Cursor configCursor = database.rawQuery("SELECT * FROM " + NOME_TABELA_CONFIG, null);
        configCursor.moveToFirst();

        configuracoes = new ArrayList<>();

        if (!configCursor.isAfterLast()) {
            do {
                String id = configCursor.getString(0);
                String tipo = configCursor.getString(1);
                String dado = configCursor.getString(2);

                Config config = new Config(Integer.parseInt(id), Integer.parseInt(tipo), dado);

                configuracoes.add(config);
            }
            while (configCursor.moveToNext());
        }
        configCursor.close();
    }

    @Override
    protected void onPreExecute() {
        //adicionar algo antes de fazer a tarefa

    }

    @Override
    protected Void doInBackground(Void... params) {
        //ou fazer tarefas em uma thread separada

        listaJogadores();
        carregarConfiguracoes();
        // Closed only after both reads, since carregarConfiguracoes reuses the connection.
        database.close();

        try {
            // Keeps this step running at least two seconds even when reading finishes sooner.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void resultado) {
        //e passa a tratar o resultado na thread principal (mesma thread do PreExecute)

        Intent intent = new Intent(activity.getApplicationContext(), InicialActivity.class);

        //Envia a lista de cartas recuperadas a partir do BD para a próxima activity
        intent.putParcelableArrayListExtra("Jogadores", listaCartas);
        // The next activity gets the lists under the keys Jogadores and config.
        intent.putParcelableArrayListExtra("config", configuracoes);

        activity.startActivity(intent);

        // Finishing the activity takes it off the back stack, so pressing back on the next screen
        // does not return here.
        activity.finish();
    }

    public void atualizarTabela(String dados){
        ImportaDataBase iBD = new ImportaDataBase(activity.getApplicationContext(), NOME_DB);
        SQLiteDatabase db = iBD.openDataBase();

        // The given string runs as one SQL statement exactly as written; execSQL returns no rows.
        db.execSQL(dados);
        db.close();

    }
}
