/*
 * Lists the stored transaction history and shows the current coin balance. onCreate builds the
 * empty list and layout manager, opens TransactionDb and calls loadTransactions, which reads every
 * tbl_spin row into SpinRecord objects, closes the cursor and database, and attaches the adapter.
 * Leaving the screen by either back path finishes it and shows any loaded interstitial.
 */
package com.brinedex.scratchtowinpaytm;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.util.data.CoinPrefs;
import app.util.data.SpinRecord;
import app.util.data.TransactionAdapter;
import app.util.data.TransactionDb;

import java.util.ArrayList;

public class Transaction extends AppCompatActivity {

    public CoinPrefs coinPrefs;
    public RecyclerView transactionList;
    public ImageView backButton;
    public TextView totalCoinText;
    public TransactionAdapter transactionAdapter;
    public GridLayoutManager layoutManager;
    public ArrayList<SpinRecord> transactions;
    public TransactionDb transactionDb;
    /**
     * Used only inside loadTransactions and closed there, so it must not be read after loading.
     */
    public Cursor cursor;

    @Override
    public void onBackPressed() {
        ActivityCleaner.clean();
        finish();
        InterstitialAd interstitialAd = MyApplication.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(Transaction.this);
        }
    }


    public void loadTransactions() {
        cursor = this.transactionDb
                .getReadableDatabase()
                .rawQuery("SELECT * FROM tbl_spin", null);
        // On an empty table the count is 0, so the loop body never runs and the adapter gets an
        // empty list.
        cursor.moveToFirst();
        cursor.getCount();
        for (int i = 0; i < cursor.getCount(); i++) {

            SpinRecord record = new SpinRecord();
            // Columns are read by position: id, title, amount and date are the first four columns
            // of tbl_spin.
            record.id = cursor.getInt(0);
            record.title = cursor.getString(1);
            record.amount = cursor.getString(2);
            record.date = cursor.getString(3);
            // Columns four and five are read but their values are not kept in the record.
            cursor.getString(4);
            cursor.getString(5);

            transactions.add(record);
            cursor.moveToNext();
        }
        // The database is closed once the rows are loaded, so any later query needs it to be
        // opened again.
        cursor.close();
        transactionDb.close();
        transactionAdapter = new TransactionAdapter(this, transactions);
        // The layout manager has a single span, so the grid shows as one vertical column.
        transactionList.setLayoutManager(layoutManager);
        transactionList.setAdapter(transactionAdapter);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.transaction);
        coinPrefs = new CoinPrefs(this);
        // The list and the layout manager must exist before loadTransactions runs, because it adds
        // rows to the list and attaches the manager.
        layoutManager = new GridLayoutManager(this, 1);
        transactions = new ArrayList<>();
        transactionList = findViewById(R.id.listViewGetNetworkUSer);
        totalCoinText = findViewById(R.id.txt_total_coin);
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        totalCoinText.setText(coinPrefs.getCoins()+"");
        transactionDb = new TransactionDb(this);
        loadTransactions();
    }
}
