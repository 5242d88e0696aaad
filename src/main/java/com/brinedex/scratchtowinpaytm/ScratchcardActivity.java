/*
 * Runs a scratch-card screen that reveals a random coin reward, credits it to a stored balance and
 * then covers the card again. The "value" extra picks one of four coupon pools (A to D), and a
 * matching setup method draws the hidden amount and attaches a scratch listener. Once more than
 * 70% of the card is scratched off, the listener either shows the win panel and records the pool
 * in winType, or opens the out-of-coupons dialog. Tapping the collect panel then credits the win
 * through the matching useCoupon method and runs the setup again for the next card. CoinPrefs
 * holds the balance and coupon counts, AppSettings holds the coupon limit and bonus flags, and
 * TransactionDb logs credited dialog rewards.
 */
package com.brinedex.scratchtowinpaytm;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.data.AppSettings;
import app.util.data.CoinPrefs;
import app.util.data.RewardGenerator;
import app.util.data.TransactionDb;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.AudienceNetworkAds;
import com.github.jinatonic.confetti.CommonConfetti;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import in.myinnos.androidscratchcard.ScratchCard;

import me.samlss.bloom.Bloom;
import me.samlss.bloom.effector.BloomEffector;
import me.samlss.bloom.listener.BloomListener;

import java.util.Random;

/**
 * The four coupon pools share one scratch card view and one set of fields, so only one pool is
 * active per screen, chosen by the intent extra at creation.
 */
public class ScratchcardActivity extends AppCompatActivity {

    public RelativeLayout mainLayout, winLayout, collectLayout;
    public LinearLayout adLayout;

    public Context context;
    public CoinPrefs couponPrefs;
    public AppSettings rewardManager;

    public TextView winTextView, totalCoinText, messageText;
    public ImageView backImage;
    public ScratchCard scratchCard;
    public TransactionDb transactionDb;

    /**
     * Set by the most recent setup call for a pool that still has coupons. Both the scratch
     * listener (to display it) and the useCoupon methods (to credit it) read it.
     */
    public int winAmount = 0;
    /**
     * Working value only: the balance after adding winAmount, written back to CoinPrefs inside the
     * useCoupon methods.
     */
    public int totalScore = 0;
    /**
     * Working value only: the pool count after one coupon is used.
     */
    public int remainingCoupons = 0;
    /**
     * 0 means nothing is waiting to be collected; 1 to 4 name the pool whose card was just
     * revealed, so the collect tap knows which useCoupon and setup pair to run.
     */
    public int winType = 0;

    /**
     * Seventeen drawables for the promotional image; onCreate shows one of them at random.
     */
    public int[] cardImages = new int[]{
            R.drawable.n1, R.drawable.n2, R.drawable.n3,
            R.drawable.n4, R.drawable.n5, R.drawable.n6,
            R.drawable.n7, R.drawable.n8, R.drawable.n9,
            R.drawable.n10, R.drawable.n11, R.drawable.n12,
            R.drawable.n13, R.drawable.n14, R.drawable.n15, R.drawable.n16, R.drawable.n17
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratchcardactivity);


        // The ad container is made visible only when a network is reported; otherwise it keeps the
        // visibility set in the layout.
        adLayout = (LinearLayout) findViewById(R.id.l2);

        AudienceNetworkAds.initialize(this);

        if (isNetworkAvailable()) {
            adLayout.setVisibility(View.VISIBLE);
        }

        ImageView imgfree = (ImageView) findViewById(R.id.imgfree);
        // nextInt(length) gives an index from 0 to 16, so every entry of cardImages can be picked
        // and none is out of range.
        int randomnumber = new Random().nextInt(cardImages.length);
        imgfree.setImageResource(cardImages[randomnumber]);

        // Tapping the promotional image opens an external web page through a plain ACTION_VIEW
        // intent.
        imgfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse("https://offers.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        mainLayout = (RelativeLayout) findViewById(R.id.rel_main);
        winLayout = (RelativeLayout) findViewById(R.id.rel_win);
        collectLayout = (RelativeLayout) findViewById(R.id.rel_collect);



        // This listener is registered before couponPrefs and the text views are assigned below.
        // That works because a click can only arrive after onCreate has returned.
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showConfetti(collectLayout);
                // Credit the revealed win once, then cover the card again with a new amount.
                if (winType == 1) { useCouponA(); setupFirstScratchCard(); }
                if (winType == 2) { useCouponB(); setupSecondScratchCard(); }
                if (winType == 3) { useCouponC(); setupThirdScratchCard(); }
                if (winType == 4) { useCouponD(); setupFourthScratchCard(); }
                // Clearing winType after crediting means a second tap on the collect panel credits
                // nothing until the next card is fully scratched. The useCoupon call also comes
                // before the setup call, so the setup sees the already decremented count; when
                // that count reaches zero the setup shows the empty message instead of drawing a
                // new amount.
                winType = 0;
                playChipsAnimation();
                winLayout.setVisibility(View.GONE);
                // The win panel is hidden and the scratch overlay shown again, so the freshly
                // drawn amount under it stays covered until it is scratched.
                scratchCard.setVisibility(View.VISIBLE);
            }
        });
        // context must be set before showResultDialog runs, because that method builds its
        // AlertDialog from this field.
        context = ScratchcardActivity.this;
        couponPrefs = new CoinPrefs(context);
        rewardManager = new AppSettings(ScratchcardActivity.this);

        totalCoinText = (TextView) findViewById(R.id.txt_total_coin);
        winTextView = (TextView) findViewById(R.id.textViewWin);
        scratchCard = (ScratchCard) findViewById(R.id.scratchCard);
        messageText = (TextView) findViewById(R.id.txtmsg);
        backImage = (ImageView) findViewById(R.id.img_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        transactionDb = new TransactionDb(this);

        // Only the values 1 to 4 set up a card. With no extra, the default 0 matches none of them,
        // so no scratch listener is attached and winAmount stays 0.
        if (getIntent().getIntExtra("value", 0) == 1) {
            setupFirstScratchCard();
        }

        if (getIntent().getIntExtra("value", 0) == 2) {
            setupSecondScratchCard();
        }

        if (getIntent().getIntExtra("value", 0) == 3) {
            setupThirdScratchCard();
        }

        if (getIntent().getIntExtra("value", 0) == 4) {
            setupFourthScratchCard();
        }
    }

    @SuppressLint("SetTextI18n")
    public void setupFirstScratchCard() {

        if (couponPrefs.getCouponsA() == 0) {
            messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            winTextView.setText("");
        } else {


            // The upper bound passed to RewardGenerator shrinks as the balance grows. For example,
            // 1500 coins gives bounds 0 and 7, 2500 gives 0 and 5, 3200 gives 0 and 2, 4000 gives
            // 0 and 1, and 1000 or less (exactly 1000 included, since the first test is strictly
            // greater) falls through to 0 and 8.
            if (couponPrefs.getCoins() > 1000 && couponPrefs.getCoins() <= 2000) {
                winAmount = RewardGenerator.randomInRange(0, 7);
                winTextView.setText(winAmount + "");
            } else {
                if (couponPrefs.getCoins() > 2000 && couponPrefs.getCoins() <= 3000) {
                    winAmount = RewardGenerator.randomInRange(0, 5);
                    winTextView.setText(winAmount + "");
                } else {
                    if (couponPrefs.getCoins() > 3000 && couponPrefs.getCoins() <= 3500) {
                        winAmount = RewardGenerator.randomInRange(0, 2);
                        winTextView.setText(winAmount + "");
                    } else {
                        if (couponPrefs.getCoins() > 3500) {
                            winAmount = RewardGenerator.randomInRange(0, 1);
                            winTextView.setText(winAmount + "");
                        } else {
                            winAmount = RewardGenerator.randomInRange(0, 8);
                            winTextView.setText(winAmount + "");
                        }
                    }
                }
            }


        }


        scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {

                // The listener fires repeatedly while scratching; once the visible share passes
                // 0.7 the overlay is hidden. Hiding it ends further scratch events for this card,
                // so the reveal branch normally runs once per card.
                if (visiblePercent > 0.7) {
                    scratchCard.setVisibility(View.GONE);
                    if (couponPrefs.getCouponsA() == 0) {
                        showCoinSaveDialog();
                        // Only pool A's listener offers the rate dialog, and only while the
                        // IsSecondTime preference is still false. Both buttons of that dialog call
                        // setSecondTime(true).
                        if (!couponPrefs.prefs.getBoolean("IsSecondTime", false)) {
                            showRateDialog();
                        }

                    } else {
                        // The confetti bursts from the centre of the main layout, computed from
                        // its current width and height halved.
                        CommonConfetti.explosion(mainLayout, mainLayout.getWidth() / 2, mainLayout.getHeight() / 2, new int[]{Color.RED, Color.GRAY, Color.BLUE}).oneShot();
                        winLayout.setVisibility(View.VISIBLE);
                        TextView text_win1 = (TextView) findViewById(R.id.txt_win1);
                        text_win1.setText(winAmount + "");
                        // Recording the pool here is what arms the collect panel's click handler
                        // to credit this card.
                        winType = 1;
                    }
                }
            }
        });

        // The balance label is written with a leading space here. The useCoupon methods write it
        // without one.
        totalCoinText.setText(new StringBuilder(" ").append(couponPrefs.getCoins()).toString());


        // The coupon-count label is looked up on every call instead of being stored in a field; it
        // always shows pool A's current stored count.
        TextView txtCopanTotal = (TextView) findViewById(R.id.txtCopanTotal);
        txtCopanTotal.setText(new StringBuilder().append("आज के लिए आपके पास ").append("").append(couponPrefs.getCouponsA()).append(" कूपन हे !").toString());

        // Set ScratchDrawable
        scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card));
    }

    @SuppressLint("SetTextI18n")
    public void setupSecondScratchCard() {

        if (couponPrefs.getCouponsB() == 0) {
            messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            winTextView.setText("");
        } else {

            // Example: a balance of 3400 skips the first two bands and matches the third, so the
            // amount comes from bounds 0 and 3.
            if (couponPrefs.getCoins() > 1000 && couponPrefs.getCoins() <= 2000) {
                winAmount = RewardGenerator.randomInRange(0, 7);
                winTextView.setText(winAmount + "");
            } else {
                if (couponPrefs.getCoins() > 2000 && couponPrefs.getCoins() <= 3000) {
                    winAmount = RewardGenerator.randomInRange(0, 5);
                    winTextView.setText(winAmount + "");
                } else {
                    if (couponPrefs.getCoins() > 3000 && couponPrefs.getCoins() <= 3500) {
                        winAmount = RewardGenerator.randomInRange(0, 3);
                        winTextView.setText(winAmount + "");
                    } else {
                        if (couponPrefs.getCoins() > 3500) {
                            winAmount = RewardGenerator.randomInRange(0, 1);
                            winTextView.setText(winAmount + "");
                        } else {
                            winAmount = RewardGenerator.randomInRange(0, 8);
                            winTextView.setText(winAmount + "");
                        }
                    }
                }
            }




        }

        scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {
                if (visiblePercent > 0.7) {
                    scratchCard.setVisibility(View.GONE);
                    // An empty pool B at reveal time shows the coin-save dialog only; winType is
                    // left unchanged, so the collect panel has nothing to credit.
                    if (couponPrefs.getCouponsB() == 0) {
                        showCoinSaveDialog();

                    } else {
                        CommonConfetti.explosion(mainLayout, mainLayout.getWidth() / 2, mainLayout.getHeight() / 2, new int[]{Color.RED, Color.GRAY, Color.BLUE}).oneShot();
                        winLayout.setVisibility(View.VISIBLE);
                        TextView text_win1 = (TextView) findViewById(R.id.txt_win1);
                        text_win1.setText(winAmount + "");
                        // Marks pool B as pending so the collect tap runs useCouponB and then this
                        // setup again.
                        winType = 2;
                    }
                }
            }
        });
        totalCoinText.setText(new StringBuilder(" ").append(couponPrefs.getCoins()).toString());


        TextView txtCopanTotal = (TextView) findViewById(R.id.txtCopanTotal);
        txtCopanTotal.setText(new StringBuilder().append("आज के लिए आपके पास ").append("").append(couponPrefs.getCouponsB()).append(" कूपन हे !").toString());
        scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card));
    }

    @SuppressLint("SetTextI18n")
    public void setupThirdScratchCard() {

        if (couponPrefs.getCouponsC() == 0) {
            messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            winTextView.setText("");
        } else {

            if (couponPrefs.getCoins() > 1000 && couponPrefs.getCoins() <= 2000) {
                winAmount = RewardGenerator.randomInRange(0, 7);
                winTextView.setText(winAmount + "");
            } else if (couponPrefs.getCoins() > 2000 && couponPrefs.getCoins() <= 3000) {
                winAmount = RewardGenerator.randomInRange(0, 5);
                winTextView.setText(winAmount + "");
            } else if (couponPrefs.getCoins() > 3000 && couponPrefs.getCoins() <= 3500) {
                winAmount = RewardGenerator.randomInRange(0, 2);
                winTextView.setText(winAmount + "");
            } else if (couponPrefs.getCoins() > 3500) {
                winAmount = RewardGenerator.randomInRange(0, 1);
                winTextView.setText(winAmount + "");
            } else {
                winAmount = RewardGenerator.randomInRange(0, 8);
                winTextView.setText(winAmount + "");
            }

        }

        scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {
                if (visiblePercent > 0.7) {
                    scratchCard.setVisibility(View.GONE);
                    // The pool count is read again at reveal time instead of being reused from
                    // setup, so a count changed in between decides which branch runs.
                    if (couponPrefs.getCouponsC() == 0) {
                        showCoinSaveDialog();

                    } else {
                        CommonConfetti.explosion(mainLayout, mainLayout.getWidth() / 2, mainLayout.getHeight() / 2, new int[]{Color.RED, Color.GRAY, Color.BLUE}).oneShot();
                        winLayout.setVisibility(View.VISIBLE);
                        TextView text_win1 = (TextView) findViewById(R.id.txt_win1);
                        text_win1.setText(winAmount + "");
                        // Marks pool C as pending for the collect tap.
                        winType = 3;
                    }


                }
            }
        });
        totalCoinText.setText(new StringBuilder(" ").append(couponPrefs.getCoins()).toString());


        TextView txtCopanTotal = (TextView) findViewById(R.id.txtCopanTotal);
        txtCopanTotal.setText(new StringBuilder().append("आज के लिए आपके पास ").append("").append(couponPrefs.getCouponsC()).append(" कूपन हे !").toString());
        scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card));
    }

    @SuppressLint("SetTextI18n")
    public void setupFourthScratchCard() {

        if (couponPrefs.getCouponsD() == 0) {
            messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            winTextView.setText("");
        } else {

            if (couponPrefs.getCoins() > 1000 && couponPrefs.getCoins() <= 2000) {
                winAmount = RewardGenerator.randomInRange(0, 7);
                winTextView.setText(winAmount + "");
            } else {
                if (couponPrefs.getCoins() > 2000 && couponPrefs.getCoins() <= 3000) {
                    winAmount = RewardGenerator.randomInRange(0, 5);
                    winTextView.setText(winAmount + "");
                } else {
                    if (couponPrefs.getCoins() > 3000 && couponPrefs.getCoins() <= 3500) {
                        winAmount = RewardGenerator.randomInRange(0, 3);
                        winTextView.setText(winAmount + "");
                    } else {
                        if (couponPrefs.getCoins() > 3500) {
                            winAmount = RewardGenerator.randomInRange(0, 1);
                            winTextView.setText(winAmount + "");
                        } else {
                            winAmount = RewardGenerator.randomInRange(0, 8);
                            winTextView.setText(winAmount + "");
                        }
                    }
                }
            }


        }
        scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {
                if (visiblePercent > 0.7) {
                    scratchCard.setVisibility(View.GONE);
                    // An empty pool D leads straight to the coin-save dialog, whose OK button
                    // leaves this screen.
                    if (couponPrefs.getCouponsD() == 0) {
                        showCoinSaveDialog();

                    } else {
                        CommonConfetti.explosion(mainLayout, mainLayout.getWidth() / 2, mainLayout.getHeight() / 2, new int[]{Color.RED, Color.GRAY, Color.BLUE}).oneShot();
                        winLayout.setVisibility(View.VISIBLE);
                        TextView text_win1 = (TextView) findViewById(R.id.txt_win1);
                        text_win1.setText(winAmount + "");
                        // Marks pool D as pending so useCouponD credits the win on collect.
                        winType = 4;
                    }


                }
            }
        });

        totalCoinText.setText(new StringBuilder(" ").append(couponPrefs.getCoins()).toString());


        TextView txtCopanTotal = (TextView) findViewById(R.id.txtCopanTotal);
        txtCopanTotal.setText(new StringBuilder().append("आज के लिए आपके पास ").append("").append(couponPrefs.getCouponsD()).append(" कूपन हे !").toString());
        scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card));
    }

    /**
     * Adds a full-screen Bloom particle view to the activity's content root and bursts the given
     * view into particles with radius 5 over 1000 ms. Each call adds another Bloom view to the
     * root.
     */
    public void showConfetti(ViewGroup viewToAttach) {
        ViewGroup contentRoot = findViewById(android.R.id.content);
        Bloom particleView = new Bloom(this);
        contentRoot.addView(particleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        particleView.setParticleRadius(5f);

        // 1000 ms effect with no offset
        BloomEffector particleEffector = new BloomEffector();
        particleEffector.duration = 1000L;
        particleEffector.offsetX = 0f;
        particleEffector.offsetY = 0f;

        particleView.setEffector(particleEffector);

        // The listener is an empty anonymous implementation.
        particleView.setBloomListener(new BloomListener() {

        });
        particleView.boom(viewToAttach);
    }

    @Override
    public void onBackPressed() {
        ActivityCleaner.clean();
        finish();
        startActivity(new Intent(ScratchcardActivity.this, MainAct.class));
    }

    /**
     * Credits winAmount to the balance and uses one pool A coupon, unless the count is 0 or above
     * the AppSettings coupon limit. In that case the count is forced to 0, the empty message is
     * shown, and nothing is credited.
     */
    public void useCouponA() {

        // Example: with a limit of 5, a stored count of 7 is treated like 0 and reset, while a
        // count of 3 passes and drops to 2 below.
        if (couponPrefs.getCouponsA() > rewardManager.getCouponLimit() || couponPrefs.getCouponsA() == 0) {

            couponPrefs.setCouponsA(0);
            messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            winTextView.setText("");
            return;
        } else {

            // Both branches give the same result, because a zero balance plus winAmount is
            // winAmount. For example, 0 coins and a win of 4 stores 4, while 1200 coins and a win
            // of 4 stores 1204.
            if (couponPrefs.getCoins() == 0) {
                couponPrefs.setCoins(winAmount);
                totalCoinText.setText(new StringBuilder("").append(winAmount).toString());
            } else {
                totalScore = winAmount + couponPrefs.getCoins();
                couponPrefs.setCoins(totalScore);
                totalCoinText.setText(new StringBuilder("").append(totalScore).toString());
            }

            // The count is decremented only after the balance is written, so an early return above
            // leaves both unchanged apart from the reset to 0.
            remainingCoupons = couponPrefs.getCouponsA() - 1;
            couponPrefs.setCouponsA(remainingCoupons);

            TextView txtCopanTotal = (TextView) findViewById(R.id.txtCopanTotal);
            txtCopanTotal.setText(new StringBuilder().append("आज के लिए आपके पास ").append("").append(couponPrefs.getCouponsA()).append(" कूपन हे !").toString());
            // Resetting the scratch drawable covers the card again for the next draw.
            scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card));
        }
    }

    /**
     * Pool B version of the crediting step, with the same limit check, balance update and
     * single-coupon decrement.
     */
    public void useCouponB() {

        if (couponPrefs.getCouponsB() > rewardManager.getCouponLimit() || couponPrefs.getCouponsB() == 0) {

            couponPrefs.setCouponsB(0);
            messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            winTextView.setText("");
            return;
        } else {

            // A zero balance is replaced by the win itself; otherwise the win is added to the
            // stored balance.
            if (couponPrefs.getCoins() == 0) {
                couponPrefs.setCoins(winAmount);
                totalCoinText.setText(new StringBuilder("").append(winAmount).toString());
            } else {
                totalScore = winAmount + couponPrefs.getCoins();
                couponPrefs.setCoins(totalScore);
                totalCoinText.setText(new StringBuilder("").append(totalScore).toString());
            }

            // Example: 5 stored coupons become 4, and the label below re-reads the stored value so
            // it shows 4.
            remainingCoupons = couponPrefs.getCouponsB() - 1;
            couponPrefs.setCouponsB(remainingCoupons);

            TextView txtCopanTotal = (TextView) findViewById(R.id.txtCopanTotal);
            txtCopanTotal.setText(new StringBuilder().append("आज के लिए आपके पास ").append("").append(couponPrefs.getCouponsB()).append(" कूपन हे !").toString());
            scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card));
        }
    }

    /**
     * Pool C version of the crediting step, checked against the same shared coupon limit.
     */
    public void useCouponC() {

        if (couponPrefs.getCouponsC() > rewardManager.getCouponLimit() || couponPrefs.getCouponsC() == 0) {

            couponPrefs.setCouponsC(0);
            messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            winTextView.setText("");
            return;
        } else {

            // Same balance update as the other pools: 800 coins and a win of 6 become 806.
            if (couponPrefs.getCoins() == 0) {
                couponPrefs.setCoins(winAmount);
                totalCoinText.setText(new StringBuilder("").append(winAmount).toString());
            } else {
                totalScore = winAmount + couponPrefs.getCoins();
                couponPrefs.setCoins(totalScore);
                totalCoinText.setText(new StringBuilder("").append(totalScore).toString());
            }

            // The decremented count is written back through setCouponsC before the label re-reads
            // it.
            remainingCoupons = couponPrefs.getCouponsC() - 1;
            couponPrefs.setCouponsC(remainingCoupons);

            TextView txtCopanTotal = (TextView) findViewById(R.id.txtCopanTotal);
            txtCopanTotal.setText(new StringBuilder().append("आज के लिए आपके पास ").append("").append(couponPrefs.getCouponsC()).append(" कूपन हे !").toString());
            scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card));
        }

    }

    /**
     * Pool D version of the crediting step. Unlike pools A to C, it reads the count through
     * getCouponsD but writes it through the editor under the "coupan3" key and commits each time.
     */
    public void useCouponD() {

        if (couponPrefs.getCouponsD() > rewardManager.getCouponLimit() || couponPrefs.getCouponsD() == 0) {

            // the fourth coupon count is written straight to the preferences
            couponPrefs.editor.putInt("coupan3", 0);
            couponPrefs.editor.commit();
            messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            winTextView.setText("");
            return;
        } else {

            // The balance update is the same as for the other pools; only the coupon write
            // differs.
            if (couponPrefs.getCoins() == 0) {
                couponPrefs.setCoins(winAmount);
                totalCoinText.setText(new StringBuilder("").append(winAmount).toString());
            } else {
                totalScore = winAmount + couponPrefs.getCoins();
                couponPrefs.setCoins(totalScore);
                totalCoinText.setText(new StringBuilder("").append(totalScore).toString());
            }

            // The new count is committed under "coupan3" before getCouponsD is read for the label,
            // so the label matches only if getCouponsD reads that same key.
            remainingCoupons = couponPrefs.getCouponsD() - 1;
            couponPrefs.editor.putInt("coupan3", remainingCoupons);
            couponPrefs.editor.commit();

            TextView txtCopanTotal = (TextView) findViewById(R.id.txtCopanTotal);
            txtCopanTotal.setText(new StringBuilder().append("आज के लिए आपके पास ").append("").append(couponPrefs.getCouponsD()).append(" कूपन हे !").toString());
            scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card));
        }
    }

    /**
     * Shows a non-cancellable, untitled dialog with a transparent window background and two
     * choices, both of which dismiss it and call setSecondTime(true).
     */
    public final void showRateDialog() {
        final Dialog dialog = new Dialog(ScratchcardActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.ratestart);
        TextView btn_rate = (TextView) dialog.findViewById(R.id.txt_rate);
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Either choice records the second-time state before anything else runs, so the
                // dialog is not offered again even if the store fails to open.
                couponPrefs.setSecondTime(true);

                openAppStoreRating();


                // Six seconds after the store is opened, a result dialog offers 50 coins. Request
                // code 222 makes that dialog credit the coins and log a transaction when OK is
                // tapped.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showResultDialog("Earned is 50", "Sign UP Bouns", 50, 222);
                    }
                }, 6000);

            }
        });

        TextView btn_nothanks = (TextView) dialog.findViewById(R.id.txt_exit);
        btn_nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                couponPrefs.setSecondTime(true);


            }
        });

        dialog.show();
    }

    public void openAppStoreRating() {
        // Builds a market-scheme link to this app's own package page. If no app handles it,
        // ActivityNotFoundException is caught and the web store page for the same package is
        // opened instead.
        Uri uri = Uri.parse(new StringBuilder("market://details?id=").append(context.getPackageName()).toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The flags open the store without keeping it in history and as its own document task,
        // separate from this screen's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(context.getPackageName()).toString())));
        }

    }


    /**
     * Shows a non-cancellable dialog with the given title. OK first shows the shared interstitial
     * ad when one is loaded. Request code 111 sends the user to the store and schedules a
     * follow-up bonus dialog; any other code adds amount to the balance and logs it under type.
     */
    public void showResultDialog(String title, final String type, final int amount, final int requestCode) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.context);
        View view = getLayoutInflater().inflate(R.layout.scratchlost, null);
        builder.setView(view);
        builder.setCancelable(false);
        final Button okButton = (Button) view.findViewById(R.id.btnwatchvideo);
        final android.app.AlertDialog dialog = builder.create();
        TextView titleText = (TextView) view.findViewById(R.id.txtmsg);
        titleText.setText(title);
        okButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
                Intent intent;

                // The interstitial is read from a static field, and the null check skips the ad
                // when none is loaded, leaving the rest of the click flow unchanged.
                InterstitialAd interstitialAd = MyApplication.interstitialAd;
                if (interstitialAd != null) {
                   interstitialAd.show(ScratchcardActivity.this);
                }


                // Code 111 never credits amount directly. It returns after scheduling the
                // follow-up dialog, and only that dialog, opened with code 222, credits coins.
                if (requestCode == 111) {

                    Uri uri = Uri.parse(new StringBuilder("market://details?id=").append(getPackageName()).toString());
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
                    }


                    // With a positive balance, both bonus
                    // flags are set right away, before the delayed dialog below runs.
                    if (couponPrefs.getCoins() > 0) {
                        rewardManager.setBonus15Earned(true);
                        rewardManager.setBonus50Earned(true);
                    }

                    // After 5000 ms, the balance decides the bonus: a positive balance gets a
                    // 15-coin dialog, and zero or less gets a 50-coin dialog, each opened with
                    // code 222 so it credits when confirmed.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            if (couponPrefs.getCoins() > 0) {
                                rewardManager.setBonus15Earned(true);
                                showResultDialog("Your Bouns Earned : " + 15, "Your Bouns Earned " + 15, 15, 222);
                            } else {
                                rewardManager.setBonus50Earned(true);
                                showResultDialog("Your Bouns Earned : " + 50, "Your Bouns Earned", 50, 222);

                            }

                        }
                    }, 5000);

                    return;
                }

                // Example: a 50-coin dialog confirmed at a balance of 120 stores 170. A zero
                // amount leaves the balance unchanged and writes no transaction row.
                couponPrefs.setCoins(couponPrefs.getCoins() + amount);
                if (amount != 0) {
                    // The row stores the type label, the amount as text and MainAct's current
                    // timestamp, followed by two fixed values.
                    transactionDb.addTransaction(type, "" + amount, MainAct.currentTimestamp(), "", "no");
                }
            }
        });
        dialog.show();
    }

    /**
     * Shown when a card is revealed from an empty pool. The dialog cannot be cancelled from
     * outside, so OK is the only way out of it.
     */
    public void showCoinSaveDialog() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.coinsave, null);
        builder.setView(view);
        builder.setCancelable(false);
        final Button Savemoney = (Button) view.findViewById(R.id.savemoney);
        Savemoney.setText("OK");


        TextView msg = (TextView) view.findViewById(R.id.msg);
        msg.setText("आपके खाते में स्क्रैच समाप्त हो गई हे. कल आपको नई स्क्रैच कार्ड दिए जायेंगे।");


        final android.app.AlertDialog dialog = builder.create();
        Savemoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: onBackPressed finishes this activity and starts MainAct, and
                // ADS2 is started right after, so it is launched last.
                dialog.cancel();
                onBackPressed();
                startActivity(new Intent(ScratchcardActivity.this, ADS2.class));
            }
        });
        dialog.show();

    }

    /**
     * True only when there is an active network that is connected or in the middle of connecting;
     * a missing active network counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Pulses the chips image for 700 ms and repeats it twice. The collect tap calls this after
     * crediting.
     */
    public void playChipsAnimation() {
        YoYo.with(Techniques.Pulse)
                .duration(700)
                .repeat(2)
                .playOn(findViewById(R.id.img_chips));

    }

}
