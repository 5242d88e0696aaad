/*
 * Wires the main screen's six buttons to start other screens, and provides the timestamp format
 * that history dates use.
 */
package com.brinedex.scratchtowinpaytm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The main screen: opens the four scratch cards, Share & Earn and the coin history. */
public class MainAct extends AppCompatActivity {

    public static String currentTimestamp() {
        // Gives a two-digit day and month, a four-digit year, 12-hour hh:mm and an AM or PM
        // marker, formatted in the default locale.
        return new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_act);
        int[] cardButtons = {R.id.btn_card1, R.id.btn_card2, R.id.btn_card3, R.id.btn_card4};
        for (int i = 0; i < cardButtons.length; i++) {
            // A final copy for each pass, so each listener keeps its own card number, 1 to 4; the
            // loop variable itself could not be captured.
            final int value = i + 1;
            findViewById(cardButtons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The int extra value names the card, 1 to 4, that the card screen works on.
                    startActivity(new Intent(MainAct.this, ScratchcardActivity.class).putExtra("value", value));
                }
            });
        }
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainAct.this, ScratchUnlimited.class));
            }
        });
        findViewById(R.id.btn_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainAct.this, Transaction.class));
            }
        });
    }
}
