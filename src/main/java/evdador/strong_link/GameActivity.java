/*
 * Runs one match of a six-slot quiz on a single screen. onCreate binds the views, applies the
 * stored style and the per-level chain values, registers with the match controller and starts a
 * repeating task on scheduler. Each question goes through showQuestion, which loads a two-option
 * question by difficulty and starts the clocks; it then either waits for the answer buttons or,
 * for any other slot, schedules an answer through startAnswerTimer. answerQuestion and handleBank
 * both end in showAnswerResult, which moves the chain, the bank and the per-slot weights through
 * updateScore, and ends the round through collapsePlayerPanels once the bank is full. Voting fills
 * claimedCells from panel taps and from chooseNextPlayer until updateClaimedCount has every vote,
 * and gamePhase decides which handlers act at each step.
 */
package evdador.strong_link;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.YandexAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

import evdador.strong_link.jk.quest.Quest;
import evdador.strong_link.jk.quest.QuestQueuePool;

import unnamed.AdLoadCallback;
import unnamed.ActivityHelper;
import unnamed.ActivityHolder2;
import unnamed.AppServices;
import unnamed.AutoSizeHelper;
import unnamed.AutoSizeTextView;
import unnamed.BitmapDecoder;
import unnamed.ChoiceTimerTask;
import unnamed.DelayedTask;
import unnamed.GameListener;
import unnamed.QuestionData;
import unnamed.RandomUtils;
import unnamed.RoundEndTask;
import unnamed.ScheduledTask3;
import unnamed.ScheduledTask4;
import unnamed.ScheduledTask5;
import unnamed.StageAnimationListener;

/**
 * Slot data lives in arrays of length seven indexed 1 to 6; index 0 is left out of the slot loops,
 * and in questionWeights it holds a separate flag. Every field is public, and the task and
 * listener objects created here are built with this activity as an argument, so their effects land
 * on these same fields.
 */
public class GameActivity extends Activity implements GameListener {

    public static final int NO_VALUE = 0;

    /**
     * Self reference, set in onCreate and handed to AppServices and Audio when they are first set
     * up.
     */
    public GameActivity activity;
    /**
     * The SETTINGS preferences; STYLE, FLASH, ONLYVK and REVIEW are read from it.
     */
    public SharedPreferences settings;
    /**
     * Carries the repeating tasks started by onCreate, onKeyDown, checkPlayersReady,
     * showAnswerResult, updateClaimedCount, collapsePlayerPanels and showQuestion. It is cancelled
     * in onDestroy, after which a java.util.Timer accepts no new tasks.
     */
    public final Timer scheduler = new Timer();
    /**
     * Holds the per-answer countdown. updatePlayerNames cancels it, so startRoundTimer replaces it
     * with a new Timer each time.
     */
    public Timer questTimer = new Timer();
    /**
     * The loaded ad waiting to be shown; loadInterstitialAd does nothing while it is set, and
     * onDestroy detaches its listener and drops it.
     */
    public InterstitialAd interstitialAd = null;
    /**
     * Must be non-null for loadInterstitialAd to send a request; onDestroy clears it.
     */
    public InterstitialAdLoader interstitialLoader = null;
    /**
     * Set when loadInterstitialAd sends a request, which keeps a second request from starting
     * while the first is running.
     */
    public boolean adLoading = false;
    /**
     * Gates both k_logo and resumeAfterAd; resumeAfterAd clears it, so one logo tap resumes the
     * match once.
     */
    public boolean logoTapEnabled = false;
    /**
     * Cleared together with logoTapEnabled in resumeAfterAd and onDestroy.
     */
    public boolean logoReady = false;
    /**
     * When it is set at the time of the logo tap, resumeAfterAd runs checkPlayersReady before it
     * asks for the next ad.
     */
    public boolean adPendingAfterRound = false;

    /**
     * Inflated from flip1 and flip2; flipLogo points this pair at the two logo views and swaps
     * which view each set drives on every forward flip.
     */
    public AnimatorSet logoFlipA;
    public AnimatorSet logoFlipB;
    /**
     * Each slot has its own inflated pair because setTarget binds a set to one view at a time;
     * separate pairs let several slots flip at once without retargeting an animation that is still
     * running.
     */
    public AnimatorSet player1FlipA;
    public AnimatorSet player1FlipB;
    public AnimatorSet player2FlipA;
    public AnimatorSet player2FlipB;
    public AnimatorSet player3FlipA;
    public AnimatorSet player3FlipB;
    public AnimatorSet player4FlipA;
    public AnimatorSet player4FlipB;
    public AnimatorSet player5FlipA;
    public AnimatorSet player5FlipB;
    public AnimatorSet player6FlipA;
    public AnimatorSet player6FlipB;
    // The team intro flips the cards one after another with this one pair.
    public AnimatorSet flipOutAnimator;
    public AnimatorSet flipInAnimator;

    /**
     * View references bound once in onCreate from R.layout.game; names numbered 1 to 6 belong to
     * slots 1 to 6.
     */
    public LinearLayout topPanel;
    public LinearLayout botPanel;
    public LinearLayout delPanel;
    public LinearLayout qwestPanel;
    public LinearLayout messPanel;
    public LinearLayout link2Panel;
    public LinearLayout timePanel;
    public LinearLayout tipPanel1;
    public LinearLayout tipPanel2;
    public LinearLayout player1Panel;
    public LinearLayout player2Panel;
    public LinearLayout player3Panel;
    public LinearLayout player4Panel;
    public LinearLayout player5Panel;
    public LinearLayout player6Panel;
    public LinearLayout backgroundPanel;
    public LinearLayout panelBot;
    public FrameLayout logoPanel;
    public FrameLayout player1InfoPanel;
    public FrameLayout player2InfoPanel;
    public FrameLayout player3InfoPanel;
    public FrameLayout player4InfoPanel;
    public FrameLayout player5InfoPanel;
    public FrameLayout player6InfoPanel;
    // The card backs the team intro flips away are the info panels.
    public FrameLayout player1Cover;
    public FrameLayout player2Cover;
    public FrameLayout player3Cover;
    public FrameLayout player4Cover;
    public FrameLayout player5Cover;
    public FrameLayout player6Cover;
    public LinearLayout lightPanel;
    public TextView player1Name;
    public TextView player2Name;
    public TextView player3Name;
    public TextView player4Name;
    public TextView player5Name;
    public TextView player6Name;
    public TextView player1Percent;
    public TextView player2Percent;
    public TextView player3Percent;
    public TextView player4Percent;
    public TextView player5Percent;
    public TextView player6Percent;
    public TextView gameLabel;
    public TextView linkLabel;
    public TextView roundLabel;
    public TextView timeLabel;
    public TextView tip1Text;
    public TextView tip2Text;
    public TextView messageName;
    public TextView messageText;
    public ImageView player1Avatar;
    public ImageView player2Avatar;
    public ImageView player3Avatar;
    public ImageView player4Avatar;
    public ImageView player5Avatar;
    public ImageView player6Avatar;
    public ImageView player1Indicator;
    public ImageView player2Indicator;
    public ImageView player3Indicator;
    public ImageView player4Indicator;
    public ImageView player5Indicator;
    public ImageView player6Indicator;
    public ImageView player1Title;
    public ImageView player2Title;
    public ImageView player3Title;
    public ImageView player4Title;
    public ImageView player5Title;
    public ImageView player6Title;
    public ImageView link1Image;
    public ImageView link2Image;
    public ImageView link3Image;
    public ImageView link4Image;
    public ImageView link5Image;
    public ImageView link6Image;
    public ImageView link1ImageBack;
    public ImageView link2ImageBack;
    public ImageView link3ImageBack;
    public ImageView link4ImageBack;
    public ImageView link5ImageBack;
    public ImageView link6ImageBack;
    public ImageView bankIcon;
    public ImageView messageImage;
    public ImageView logoView1;
    public ImageView logoView2;
    public ImageView endButton1;
    public ImageView endButton2;
    public TextView questionText;
    public Button answerButton1;
    public Button answerButton2;

    /**
     * Which logo view was shown last: 1 for logoView1, 2 for logoView2. A forward flipLogo loads
     * the new image into the other view and toggles this value.
     */
    public int flipSide = 1;
    /**
     * Set when the FLASH setting is "1"; showQuestion then flashes lightPanel and vibrates on the
     * touch slot's own questions outside the final.
     */
    public boolean flashEnabled = false;
    /**
     * Pixel size of the display, taken once in onCreate and used for off-screen translations, such
     * as the tip panels parked a full screen height above and below.
     */
    public int screenHeight = 0;
    public int screenWidth = 0;

    /**
     * Cancelled in exitGame when it is not null.
     */
    public CountDownTimer countdown;
    /**
     * Seconds on the question clock, set in showQuestion; startAnswerTimer compares the planned
     * answer time with it, and updateScore measures answer speed against it.
     */
    public int timeLeft = 0;
    /**
     * timeLeft as it was when the question appeared, so startTime - timeLeft is the number of
     * seconds taken; updateScore penalizes 15 or more.
     */
    public int startTime = 0;
    /**
     * One more than the seconds handed to startRoundTimer, e.g. 16 for a normal question and 21 in
     * the final.
     */
    public int answerSeconds = 0;
    /**
     * Consecutive correct answers in the current chain, 0 to 6. It picks questionScore from
     * thresholds and the voice line, and drops to 0 on a wrong answer, a missed answer or a bank.
     */
    public int correctStreak = 0;
    // The chain length handleBank resets, kept for the link animation.
    public int chainCount = 0;
    /**
     * The "level" intent extra, default 1; it selects thresholds, the round label and the
     * difficulty ranges in loadQuestionData.
     */
    public int level = 1;
    /**
     * Set when the ONLYVK setting is "1".
     */
    public boolean onlyVkMode = false;
    /**
     * Value of the unbanked chain; outside the final it equals thresholds[correctStreak] once
     * showAnswerResult has run, and handleBank adds it to bankTotal.
     */
    public int questionScore = 0;
    /**
     * Banked value of the current round, capped at thresholds[6]; reaching the cap ends the
     * question round.
     */
    public int bankTotal = 0;
    public int roundCount = 0;
    /**
     * Chain values for streaks 1 to 6, set per level in onCreate. Example at level 3: 10, 50, 100,
     * 250, 500, 1000. Any other level leaves them all 0.
     */
    public final int[] thresholds = new int[7];
    /**
     * Question text; its length sets the base of the answer delay in startAnswerTimer, 50 or 30 ms
     * per character.
     */
    public String currentQuestion = "";
    /**
     * Button captions, upper-cased copies of the two options loadQuestionData keeps.
     */
    public String answer1Text = "";
    public String answer2Text = "";
    /**
     * Button number, 1 or 2, that carries the correct text; -1 when neither caption matches.
     */
    public int correctAnswer = 0;
    /**
     * Difficulty drawn in loadQuestionData; it picks the question queue and adds 100 ms per step
     * to the answer delay.
     */
    public int difficulty = 0;
    /**
     * Slot whose info panel is open, 0 when it is closed; the panel taps read it to toggle the
     * panel.
     */
    public int messagePlayer = 0;
    /**
     * Opened in showQuestion for the touch slot's own question and cleared by the first button
     * press, so only one button answer counts per question.
     */
    public boolean canAnswer = false;
    public int roundsPlayed = 1;
    /**
     * Slot whose turn it is. It indexes the per-slot arrays directly and AppServices players as
     * questionOwner - 1, so it must stay in 1 to 6.
     */
    public int questionOwner = 1;
    /**
     * 1 while a slot is in the game, 0 once it is out; index 0 stays 0.
     */
    public final int[] playerActive = {0, 1, 1, 1, 1, 1, 1};
    /**
     * Serves both as the round number in the labels and as the count of slots out; the value 6
     * marks the final, where clocks, voices and scoring follow other rules.
     */
    public int eliminatedCount = 0;
    /**
     * The slot driven by touch: its votes come from panel taps, its answers from the buttons, and
     * only its results are appended to the state store.
     */
    public int pickingPlayer = 0;
    /**
     * In the final, [0] selects the voice line for a correct answer, and its parity decides
     * whether that answer is tallied in [1] (odd) or [2] (even).
     */
    public final int[] questionStreak = {1, 0, 0};
    /**
     * [1] to [6] are per-slot standings starting at 100 and moved by updateScore; chooseNextPlayer
     * and pickNextPlayer read them. [0] is a flag that updateScore sets to 1 on a bank and to 0 on
     * every other action.
     */
    public final int[] questionWeights = {0, 100, 100, 100, 100, 100, 100};
    /**
     * Vote of each slot, naming the slot it picked. Only 0 means the vote is still open, so the
     * initial -1 entries count as cast in updateClaimedCount and block the panel taps.
     */
    public final int[] claimedCells = {0, -1, -1, -1, -1, -1, -1};
    public final int[] lastAnswered = new int[7];
    /**
     * Number of marks drawn so far on each slot's row by updateDelCells.
     */
    public final int[] hiddenCells = new int[7];
    /**
     * Counters by row and slot: updateScore adds plain correct answers to row 1, plain wrong ones
     * to row 2, any answer given right after a bank to row 3 and every wrong answer to row 4.
     * k_end1 sends all rows from 0 to 4.
     */
    public final int[][] statistics = new int[5][7];

    /**
     * Stage of the match: 3 while player counts are checked, 4 while a question is open, 5 after
     * the question round ends, 6 once voting is complete and 0 after exit. A value of 8 disables
     * the double-back prompt, and 7 or more stops resumeAfterAd from acting.
     */
    public int gamePhase = 0;
    public int exitFlag = 0;
    /**
     * Nonzero after a first Back press; while it stays nonzero the next Back press exits.
     */
    public int exitCooldown = 0;
    public int lastSlot = 0;
    /**
     * Slot checkPlayersReady switches off first when the active count is wrong; updateClaimedCount
     * clears it when voting closes.
     */
    public int savedPlayer = 0;
    /**
     * Holds the last animator started by showMessage, showQuestion or collapsePlayerPanels;
     * earlier ones keep running without a reference here.
     */
    public ObjectAnimator currentAnimator;

    // ===== LIFECYCLE =====

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);
        // Keeps the display on while this window is shown, since the rounds advance on timers
        // between taps.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ActivityHelper.setup(this);
        this.activity = this;

        // AppServices and Audio are set up only when no activity is stored in AppServices yet, so
        // a later game screen reuses the existing setup.
        if (AppServices.getInstance().activityRef == null) {
            AppServices.getInstance().init(activity);
            Audio.getInstance().init(activity);
        }

        // Consent is true only when PREF holds PRIV equal to "ok"; a missing value reads as "0"
        // and gives false. It is passed to YandexAds before initialize.
        SharedPreferences prefs = getSharedPreferences("PREF", MODE_PRIVATE);
        boolean consent = prefs.getString("PRIV", "0").equals("ok");
        YandexAds.setUserConsent(consent);
        YandexAds.initialize(this, new ActivityHolder2(this));
        settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);

        // The display size is read once here and feeds every off-screen translation below.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        // -- find views --
        topPanel = findViewById(R.id.top_panel);
        botPanel = findViewById(R.id.bot_panel);
        delPanel = findViewById(R.id.del_panel);
        qwestPanel = findViewById(R.id.qwest_panel);
        messPanel = findViewById(R.id.mess_panel);
        LinearLayout messNameLayout = findViewById(R.id.mess_name_layout);
        link2Panel = findViewById(R.id.link_2);
        timePanel = findViewById(R.id.time_panel);
        tipPanel1 = findViewById(R.id.tip_panel1);
        tipPanel2 = findViewById(R.id.tip_panel2);
        player1Panel = findViewById(R.id.p1_all);
        player2Panel = findViewById(R.id.p2_all);
        player3Panel = findViewById(R.id.p3_all);
        player4Panel = findViewById(R.id.p4_all);
        player5Panel = findViewById(R.id.p5_all);
        player6Panel = findViewById(R.id.p6_all);
        LinearLayout gameLayout = findViewById(R.id.game);
        backgroundPanel = findViewById(R.id.fon);
        panelBot = findViewById(R.id.panel_bot);
        logoPanel = findViewById(R.id.logo_panel);
        player1InfoPanel = findViewById(R.id.p1_info);
        player2InfoPanel = findViewById(R.id.p2_info);
        player3InfoPanel = findViewById(R.id.p3_info);
        player4InfoPanel = findViewById(R.id.p4_info);
        player5InfoPanel = findViewById(R.id.p5_info);
        player6InfoPanel = findViewById(R.id.p6_info);
        lightPanel = findViewById(R.id.light);
        player1Name = findViewById(R.id.p1_name);
        player2Name = findViewById(R.id.p2_name);
        player3Name = findViewById(R.id.p3_name);
        player4Name = findViewById(R.id.p4_name);
        player5Name = findViewById(R.id.p5_name);
        player6Name = findViewById(R.id.p6_name);
        player1Percent = findViewById(R.id.p1_uz);
        player2Percent = findViewById(R.id.p2_uz);
        player3Percent = findViewById(R.id.p3_uz);
        player4Percent = findViewById(R.id.p4_uz);
        player5Percent = findViewById(R.id.p5_uz);
        player6Percent = findViewById(R.id.p6_uz);
        gameLabel = findViewById(R.id.S_game);
        linkLabel = findViewById(R.id.S_link);
        roundLabel = findViewById(R.id.S_raund);
        timeLabel = findViewById(R.id.time);
        tip1Text = findViewById(R.id.tip_text1);
        tip2Text = findViewById(R.id.tip_text2);
        messageName = findViewById(R.id.mess_name);
        messageText = findViewById(R.id.mess_text);
        player1Avatar = findViewById(R.id.p1_ava);
        player2Avatar = findViewById(R.id.p2_ava);
        player3Avatar = findViewById(R.id.p3_ava);
        player4Avatar = findViewById(R.id.p4_ava);
        player5Avatar = findViewById(R.id.p5_ava);
        player6Avatar = findViewById(R.id.p6_ava);
        player1Indicator = findViewById(R.id.p1_ind);
        player2Indicator = findViewById(R.id.p2_ind);
        player3Indicator = findViewById(R.id.p3_ind);
        player4Indicator = findViewById(R.id.p4_ind);
        player5Indicator = findViewById(R.id.p5_ind);
        player6Indicator = findViewById(R.id.p6_ind);
        player1Title = findViewById(R.id.p1_tit);
        player2Title = findViewById(R.id.p2_tit);
        player3Title = findViewById(R.id.p3_tit);
        player4Title = findViewById(R.id.p4_tit);
        player5Title = findViewById(R.id.p5_tit);
        player6Title = findViewById(R.id.p6_tit);
        link1Image = findViewById(R.id.link1);
        link2Image = findViewById(R.id.link2);
        link3Image = findViewById(R.id.link3);
        link4Image = findViewById(R.id.link4);
        link5Image = findViewById(R.id.link5);
        link6Image = findViewById(R.id.link6);
        link1ImageBack = findViewById(R.id.link1_2);
        link2ImageBack = findViewById(R.id.link2_2);
        link3ImageBack = findViewById(R.id.link3_2);
        link4ImageBack = findViewById(R.id.link4_2);
        link5ImageBack = findViewById(R.id.link5_2);
        link6ImageBack = findViewById(R.id.link6_2);
        bankIcon = findViewById(R.id.bank);
        messageImage = findViewById(R.id.mess_img);
        logoView1 = findViewById(R.id.logo1);
        logoView2 = findViewById(R.id.logo2);
        endButton1 = findViewById(R.id.end_k1);
        endButton2 = findViewById(R.id.end_k2);
        questionText = findViewById(R.id.textQW);
        answerButton1 = findViewById(R.id.butANS1);
        answerButton2 = findViewById(R.id.butANS2);

        // Auto-sizing for the question text applies only below 600 dp smallest width. From API 27
        // AutoSizeHelper handles it; on older systems only an AutoSizeTextView gets uniform sizing
        // from 16 to 24 sp in 1 sp steps, and any other TextView keeps its fixed size.
        if (getResources().getConfiguration().smallestScreenWidthDp < 600) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                AutoSizeHelper.enableAutoSize(questionText);
            } else if (questionText instanceof AutoSizeTextView) {
                ((AutoSizeTextView) questionText).setAutoSizeTextTypeUniformWithConfiguration(16, 24, 1, TypedValue.COMPLEX_UNIT_SP);
            }
        }

        // Every set is inflated separately, even where the same animator resource is reused, so
        // each keeps its own running state and target.
        logoFlipA = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip1);
        logoFlipB = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip2);
        player1FlipA = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip1);
        player1FlipB = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip2);
        player2FlipA = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip1);
        player2FlipB = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip2);
        player3FlipA = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip1);
        player3FlipB = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip2);
        player4FlipA = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip1);
        player4FlipB = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip2);
        player5FlipA = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip1);
        player5FlipB = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip2);
        player6FlipA = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip1);
        player6FlipB = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip2);
        flipOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip1);
        flipInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip2);
        player1Cover = player1InfoPanel;
        player2Cover = player2InfoPanel;
        player3Cover = player3InfoPanel;
        player4Cover = player4InfoPanel;
        player5Cover = player5InfoPanel;
        player6Cover = player6InfoPanel;

        // The base background is set first and then overridden when STYLE is VIP or MATERIAL; any
        // other value, including the default "0", keeps the base look and the layout's text
        // colors.
        backgroundPanel.setBackgroundResource(R.drawable.fon);
        if (settings.getString("STYLE", "0").equals("VIP")) {
            backgroundPanel.setBackgroundResource(R.drawable.fon_vip);
            topPanel.setBackgroundResource(R.drawable.panel_top_vip);
            panelBot.setBackgroundResource(R.drawable.panel_bot_vip);
            linkLabel.setTextColor(Color.parseColor("#b3b3b3"));
            roundLabel.setTextColor(Color.parseColor("#b3b3b3"));
            timeLabel.setTextColor(Color.parseColor("#ffc000"));
            player1Name.setTextColor(Color.parseColor("#b3b3b3"));
            player2Name.setTextColor(Color.parseColor("#b3b3b3"));
            player3Name.setTextColor(Color.parseColor("#b3b3b3"));
            player4Name.setTextColor(Color.parseColor("#b3b3b3"));
            player5Name.setTextColor(Color.parseColor("#b3b3b3"));
            player6Name.setTextColor(Color.parseColor("#b3b3b3"));
        }
        if (settings.getString("STYLE", "0").equals("MATERIAL")) {
            backgroundPanel.setBackgroundResource(R.drawable.fon_material);
            topPanel.setBackgroundResource(R.drawable.panel_top_material);
            panelBot.setBackgroundResource(R.drawable.panel_bot_material);
            linkLabel.setTextColor(Color.parseColor("#b3b3b3"));
            roundLabel.setTextColor(Color.parseColor("#b3b3b3"));
            timeLabel.setTextColor(Color.parseColor("#ffc000"));
            player1Name.setTextColor(Color.parseColor("#ffffff"));
            player2Name.setTextColor(Color.parseColor("#ffffff"));
            player3Name.setTextColor(Color.parseColor("#ffffff"));
            player4Name.setTextColor(Color.parseColor("#ffffff"));
            player5Name.setTextColor(Color.parseColor("#ffffff"));
            player6Name.setTextColor(Color.parseColor("#ffffff"));
        }

        // Both flags stay false unless the stored value is exactly "1".
        if (settings.getString("FLASH", "0").equals("1")) {
            flashEnabled = true;
        }
        if (settings.getString("ONLYVK", "0").equals("1")) {
            onlyVkMode = true;
        }

        // Starting layout: only the logo panel is visible, the end buttons wait one screen width
        // beyond the left and right edges, and lightPanel is white but fully transparent until
        // showQuestion flashes it.
        logoPanel.setVisibility(View.VISIBLE);
        botPanel.setVisibility(View.INVISIBLE);
        timePanel.setVisibility(View.INVISIBLE);
        topPanel.setVisibility(View.INVISIBLE);
        tipPanel1.setVisibility(View.INVISIBLE);
        tipPanel2.setVisibility(View.INVISIBLE);
        messPanel.setVisibility(View.INVISIBLE);
        endButton1.setTranslationX(-screenWidth);
        endButton2.setTranslationX(screenWidth);
        lightPanel.setBackgroundColor(Color.parseColor("#ffffff"));
        lightPanel.setAlpha(0F);

        // thresholds holds the chain value for each streak length. Example at level 1: five
        // correct answers in a row make questionScore thresholds[5] = 50, and a sixth fills the
        // bank at 100. A level outside 1 to 3 sets no label and leaves thresholds at 0.
        level = getIntent().getIntExtra("level", 1);
        if (level == 1) {
            roundLabel.setText("Юниор-клуб");
            thresholds[1] = 1;
            thresholds[2] = 5;
            thresholds[3] = 10;
            thresholds[4] = 25;
            thresholds[5] = 50;
            thresholds[6] = 100;
        }
        if (level == 2) {
            roundLabel.setText("Кубок профи");
            thresholds[1] = 3;
            thresholds[2] = 15;
            thresholds[3] = 30;
            thresholds[4] = 75;
            thresholds[5] = 150;
            thresholds[6] = 300;
        }
        if (level == 3) {
            roundLabel.setText("Высшая лига");
            thresholds[1] = 10;
            thresholds[2] = 50;
            thresholds[3] = 100;
            thresholds[4] = 250;
            thresholds[5] = 500;
            thresholds[6] = 1000;
        }

        // Registers this screen with the match controller, then hides the tip panels a full screen
        // height above and below and shrinks the logo to zero scale before the first task runs.
        AppServices.getInstance().matchController.activities.add(this);
        gamePhase = 0;
        tipPanel1.setTranslationY(-screenHeight);
        tipPanel2.setTranslationY(screenHeight);
        logoPanel.setScaleX(0);
        logoPanel.setScaleY(0);

        // Starts the opening sequence: ScheduledTask3 built with 2 runs every 200 ms from now on
        // scheduler.
        ScheduledTask3 initTask = new ScheduledTask3(2, this);
        scheduler.schedule(initTask, 0, 200);
    }

    /**
     * Pause and resume only log; neither timer is stopped here, so scheduled tasks keep running
     * while the screen is paused and end only in onDestroy.
     */
    @Override
    public final void onPause() {
        super.onPause();
        Log.d("t24", "onPause()");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("t24", "onResume()");
    }

    @Override
    public final void onDestroy() {
        // Clears every ad flag first; with interstitialLoader also set to null below, a later
        // loadInterstitialAd call returns at its first check.
        logoTapEnabled = false;
        logoReady = false;
        adPendingAfterRound = false;
        adLoading = false;
        // Removing the listener before dropping the ad means the ad no longer calls back into this
        // closed activity.
        if (interstitialAd != null) {
            interstitialAd.setAdEventListener(null);
            interstitialAd = null;
        }
        interstitialLoader = null;
        // Stops both timers' threads, so no task runs on for the closed screen.
        scheduler.cancel();
        questTimer.cancel();
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Undoes the listener registration made in onCreate; onRestart makes it again.
        AppServices.getInstance().matchController.activities.remove(this);
    }

    /**
     * Pairs with onStop, so the screen is back in the controller's list whenever it returns after
     * a stop.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        AppServices.getInstance().matchController.activities.add(this);
    }

    /**
     * Back is always consumed here. The first press, unless gamePhase is 8, sets exitCooldown to
     * 30, shows a toast and starts ScheduledTask5 with mode 0 every 100 ms. A press while
     * exitCooldown is still nonzero, or any press in phase 8, calls exitGame. Other keys get the
     * default handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitCooldown == 0 && gamePhase != 8) {
                exitCooldown = 30;
                Toast.makeText(this, "Для выхода нажмите еще раз", Toast.LENGTH_SHORT).show();
                ScheduledTask5 cooldownTask = new ScheduledTask5(this, 0);
                scheduler.schedule(cooldownTask, 0, 100);
            } else {
                exitGame();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ===== GAME LOGIC =====

    public final void checkPlayersReady() {
        // Sets phase 3 and checks that the active count equals 6 - eliminatedCount; from
        // eliminatedCount 5 on the check is skipped. When the count is off, one slot is switched
        // off and its panel moved down a third of the screen: savedPlayer if it is set and still
        // active, else the highest-numbered active slot other than pickingPlayer. Either way the
        // step hands on to ScheduledTask3 built with 4, run every 100 ms.
        gamePhase = 3;
        int count = playerActive[1] + playerActive[2] + playerActive[3] + playerActive[4] + playerActive[5] + playerActive[6];
        if (6 - eliminatedCount != count && eliminatedCount < 5) {
            Log.d("t24", "Тревога, количество игроков не соответствует!");
            if (savedPlayer != 0 && playerActive[savedPlayer] != 0) {
                playerActive[savedPlayer] = 0;
                if (savedPlayer == 1) player1Panel.setTranslationY(screenHeight / 3);
                if (savedPlayer == 2) player2Panel.setTranslationY(screenHeight / 3);
                if (savedPlayer == 3) player3Panel.setTranslationY(screenHeight / 3);
                if (savedPlayer == 4) player4Panel.setTranslationY(screenHeight / 3);
                if (savedPlayer == 5) player5Panel.setTranslationY(screenHeight / 3);
                if (savedPlayer == 6) player6Panel.setTranslationY(screenHeight / 3);
            } else {
                // Later matches overwrite earlier ones, so the last active slot wins. Example:
                // slots 1, 2, 4, 5 and 6 active with eliminatedCount 2 and pickingPlayer 6 give a
                // count of 5 against 4 expected, and slot 5 is switched off. With no candidate,
                // disabledSlot stays 0 and only index 0 is written.
                int disabledSlot = 0;
                if (playerActive[1] != 0 && pickingPlayer != 1) disabledSlot = 1;
                if (playerActive[2] != 0 && pickingPlayer != 2) disabledSlot = 2;
                if (playerActive[3] != 0 && pickingPlayer != 3) disabledSlot = 3;
                if (playerActive[4] != 0 && pickingPlayer != 4) disabledSlot = 4;
                if (playerActive[5] != 0 && pickingPlayer != 5) disabledSlot = 5;
                if (playerActive[6] != 0 && pickingPlayer != 6) disabledSlot = 6;

                playerActive[disabledSlot] = 0;
                if (disabledSlot == 1) player1Panel.setTranslationY(screenHeight / 3);
                if (disabledSlot == 2) player2Panel.setTranslationY(screenHeight / 3);
                if (disabledSlot == 3) player3Panel.setTranslationY(screenHeight / 3);
                if (disabledSlot == 4) player4Panel.setTranslationY(screenHeight / 3);
                if (disabledSlot == 5) player5Panel.setTranslationY(screenHeight / 3);
                if (disabledSlot == 6) player6Panel.setTranslationY(screenHeight / 3);
            }
        }
        ScheduledTask3 task = new ScheduledTask3(this, 4, (byte) 0);
        scheduler.schedule(task, 0, 100);
    }

    /**
     * Result codes: 1 correct, 0 wrong, -1 no answer (answerQuestion with 0), 2 a bank through
     * handleBank(1), 3 handleBank(0). All six indicators are made opaque, then only
     * questionOwner's indicator gets an image and fades out over 2 s. The wrong-answer image is
     * drawn only while gamePhase is 4.
     */
    public final void showAnswerResult(int result) {
        player1Indicator.setAlpha(1F);
        player2Indicator.setAlpha(1F);
        player3Indicator.setAlpha(1F);
        player4Indicator.setAlpha(1F);
        player5Indicator.setAlpha(1F);
        player6Indicator.setAlpha(1F);
        if (result == 2 && questionOwner == 1) player1Indicator.setImageResource(R.drawable.ind_bank);
        if (result == 2 && questionOwner == 2) player2Indicator.setImageResource(R.drawable.ind_bank);
        if (result == 2 && questionOwner == 3) player3Indicator.setImageResource(R.drawable.ind_bank);
        if (result == 2 && questionOwner == 4) player4Indicator.setImageResource(R.drawable.ind_bank);
        if (result == 2 && questionOwner == 5) player5Indicator.setImageResource(R.drawable.ind_bank);
        if (result == 2 && questionOwner == 6) player6Indicator.setImageResource(R.drawable.ind_bank);
        if (result == 1 && questionOwner == 1) player1Indicator.setImageResource(R.drawable.ind_yes);
        if (result == 1 && questionOwner == 2) player2Indicator.setImageResource(R.drawable.ind_yes);
        if (result == 1 && questionOwner == 3) player3Indicator.setImageResource(R.drawable.ind_yes);
        if (result == 1 && questionOwner == 4) player4Indicator.setImageResource(R.drawable.ind_yes);
        if (result == 1 && questionOwner == 5) player5Indicator.setImageResource(R.drawable.ind_yes);
        if (result == 1 && questionOwner == 6) player6Indicator.setImageResource(R.drawable.ind_yes);
        if ((result == -1 || result == 0) && questionOwner == 1 && gamePhase == 4) player1Indicator.setImageResource(R.drawable.ind_no);
        if ((result == -1 || result == 0) && questionOwner == 2 && gamePhase == 4) player2Indicator.setImageResource(R.drawable.ind_no);
        if ((result == -1 || result == 0) && questionOwner == 3 && gamePhase == 4) player3Indicator.setImageResource(R.drawable.ind_no);
        if ((result == -1 || result == 0) && questionOwner == 4 && gamePhase == 4) player4Indicator.setImageResource(R.drawable.ind_no);
        if ((result == -1 || result == 0) && questionOwner == 5 && gamePhase == 4) player5Indicator.setImageResource(R.drawable.ind_no);
        if ((result == -1 || result == 0) && questionOwner == 6 && gamePhase == 4) player6Indicator.setImageResource(R.drawable.ind_no);
        // The player1Indicator animator is a default that the owner checks replace; with
        // questionOwner outside 1 to 6, slot 1's indicator is the one that fades.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(player1Indicator, "Alpha", 0F);
        if (questionOwner == 1) fadeOut = ObjectAnimator.ofFloat(player1Indicator, "Alpha", 0F);
        if (questionOwner == 2) fadeOut = ObjectAnimator.ofFloat(player2Indicator, "Alpha", 0F);
        if (questionOwner == 3) fadeOut = ObjectAnimator.ofFloat(player3Indicator, "Alpha", 0F);
        if (questionOwner == 4) fadeOut = ObjectAnimator.ofFloat(player4Indicator, "Alpha", 0F);
        if (questionOwner == 5) fadeOut = ObjectAnimator.ofFloat(player5Indicator, "Alpha", 0F);
        if (questionOwner == 6) fadeOut = ObjectAnimator.ofFloat(player6Indicator, "Alpha", 0F);
        fadeOut.setDuration(2000).start();
        // DelayedTask with code 0 and ScheduledTask4 with this result, run every 250 ms, take the
        // result on from here.
        new DelayedTask(this, 0).start();
        ScheduledTask4 indicatorTask = new ScheduledTask4(this, result);
        scheduler.schedule(indicatorTask, 0, 250);
        if (result == 1) Audio.getInstance().playSound("sCorrect");
        if (result == 0) Audio.getInstance().playSound("sIncorrect");
        if (result == -1) Audio.getInstance().playSound("sIncorrect");
        // These voice lines read correctStreak before it is updated below, so the first correct
        // answer of a chain plays vCorrect1. In the final the choice goes by questionStreak[0]
        // instead, and both wrong-answer branches there play vIncorrect5. Result -1 plays the
        // wrong-answer sound but no voice line.
        if (result == 1 && correctStreak == 0 && eliminatedCount < 6) Audio.getInstance().playVoice("vCorrect1");
        if (result == 1 && correctStreak == 1 && eliminatedCount < 6) Audio.getInstance().playVoice("vCorrect2");
        if (result == 1 && correctStreak == 2 && eliminatedCount < 6) Audio.getInstance().playVoice("vCorrect3");
        if (result == 1 && correctStreak == 3 && eliminatedCount < 6) Audio.getInstance().playVoice("vCorrect4");
        if (result == 1 && correctStreak == 4 && eliminatedCount < 6) Audio.getInstance().playVoice("vCorrect5");
        if (result == 1 && correctStreak == 5 && eliminatedCount < 6) Audio.getInstance().playVoice("vCorrect6");
        if (result == 0 && correctStreak == 0 && eliminatedCount < 6) Audio.getInstance().playVoice("vIncorrect1");
        if (result == 0 && correctStreak == 1 && eliminatedCount < 6) Audio.getInstance().playVoice("vIncorrect2");
        if (result == 0 && correctStreak == 2 && eliminatedCount < 6) Audio.getInstance().playVoice("vIncorrect3");
        if (result == 0 && correctStreak == 3 && eliminatedCount < 6) Audio.getInstance().playVoice("vIncorrect4");
        if (result == 0 && correctStreak == 4 && eliminatedCount < 6) Audio.getInstance().playVoice("vIncorrect5");
        if (result == 0 && correctStreak == 5 && eliminatedCount < 6) Audio.getInstance().playVoice("vIncorrect6");
        if (result == 1 && questionStreak[0] == 1 && eliminatedCount == 6) Audio.getInstance().playVoice("vCorrect3");
        if (result == 1 && questionStreak[0] == 2 && eliminatedCount == 6) Audio.getInstance().playVoice("vCorrect4");
        if (result == 1 && questionStreak[0] == 3 && eliminatedCount == 6) Audio.getInstance().playVoice("vCorrect3");
        if (result == 1 && questionStreak[0] == 4 && eliminatedCount == 6) Audio.getInstance().playVoice("vCorrect4");
        if (result == 1 && questionStreak[0] == 5 && eliminatedCount == 6) Audio.getInstance().playVoice("vCorrect3");
        if (result == 1 && questionStreak[0] == 6 && eliminatedCount == 6) Audio.getInstance().playVoice("vCorrect5");
        if (result == 1 && questionStreak[0] >= 7 && eliminatedCount == 6) Audio.getInstance().playVoice("vCorrect6");
        if (result == 0 && questionStreak[0] <= 4 && eliminatedCount == 6) Audio.getInstance().playVoice("vIncorrect5");
        if (result == 0 && questionStreak[0] >= 5 && eliminatedCount == 6) Audio.getInstance().playVoice("vIncorrect5");

        // Outside the final the chain moves here. updateScore runs before correctStreak changes,
        // so it sees the streak the answer was given on. Example at level 2 with correctStreak 2
        // and the bank flag clear: a correct answer adds 2 to the owner's weight, the streak
        // becomes 3 and questionScore thresholds[3] = 30.
        if (eliminatedCount < 6) {
            if (result == 0 || result == -1) updateScore(-1);
            if (result == 1) updateScore(1);
            if (result == -1) correctStreak = 0;
            if (result == 1) correctStreak++;
            if (result == 0) correctStreak = 0;
            if (result == 2) correctStreak = 0;
            if (result == 3) correctStreak = 0;
            if (correctStreak == 0) questionScore = 0;
            if (correctStreak == 1) questionScore = thresholds[1];
            if (correctStreak == 2) questionScore = thresholds[2];
            if (correctStreak == 3) questionScore = thresholds[3];
            if (correctStreak == 4) questionScore = thresholds[4];
            if (correctStreak == 5) questionScore = thresholds[5];
            if (correctStreak == 6) questionScore = thresholds[6];
            linkLabel.setText(questionScore + "Ⓜ");
            // A sixth correct answer fills the bank outright: bankTotal is set to thresholds[6],
            // not added to, and the chain restarts. The round ends here only while the question is
            // still open in phase 4, after the flag questionWeights[0] is set.
            if (correctStreak > 5) {
                bankTotal = thresholds[6];
                questionScore = 0;
                correctStreak = 0;
                linkLabel.setText(questionScore + "Ⓜ");
                roundLabel.setText("Раунд " + eliminatedCount + ": " + bankTotal + "Ⓜ");

                if (gamePhase == 4) {
                    questionWeights[0] = 1;
                    collapsePlayerPanels();
                }
            }
        }

        // In the final the time panel slides to one screen height above its place, and a correct
        // answer is tallied in questionStreak[1] or [2] by the parity of questionStreak[0]; e.g.
        // questionStreak[0] of 3 adds to [1], and 4 adds to [2].
        if (eliminatedCount == 6) {
            timePanel.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(timePanel, "translationY", -screenHeight).setDuration(250).start();
            if (result == 1) {
                int parity = questionStreak[0] % 2;
                if (parity == 1) questionStreak[1]++;
                if (parity == 0) questionStreak[2]++;
            }
        }

        // Only the touch slot's own answers are appended to the state store; banks, results 2 and
        // 3, are not recorded.
        if (questionOwner == pickingPlayer) {
            if (result == 0 || result == -1) {
                AppServices.getStateStore().appendResult(false);
            }
            if (result == 1) {
                AppServices.getStateStore().appendResult(true);
            }
        }
    }

    /**
     * Source 1 is the bank button: it lights the bank icon, adds the unbanked chain to bankTotal
     * and calls updateScore(2), which only raises the post-bank flag. Source 0 skips these steps,
     * clears the chain and reports result 3.
     */
    public final void handleBank(int source) {
        if (source == 1) bankIcon.setImageResource(R.drawable.ico_bank_on);
        if (source == 1) bankTotal += questionScore;
        if (source == 1) updateScore(2);
        // Reaching the top chain value ends the round. collapsePlayerPanels runs before
        // questionScore is cleared below, so its updateScore(3) still sees the banked chain value.
        // Example at level 1: bankTotal 90 plus questionScore 25 gives 115, capped to 100.
        if (bankTotal >= thresholds[6]) {
            link6Image.setImageResource(R.drawable.link_1);
            questionWeights[0] = 1;
            if (gamePhase == 4) {
                collapsePlayerPanels();
            }
            if (bankTotal > thresholds[6]) bankTotal = thresholds[6];
        }
        // The voice reads correctStreak before the reset: fewer than five links plays vBank1, five
        // or more plays vBank2.
        if (source == 1) {
            Audio.getInstance().playSound("sBank");
            if (correctStreak < 5) Audio.getInstance().playVoice("vBank1");
            else Audio.getInstance().playVoice("vBank2");
        }
        // chainCount keeps the length of the streak just banked before both chain values drop to
        // 0.
        chainCount = correctStreak;
        questionScore = 0;
        correctStreak = 0;
        linkLabel.setText(questionScore + "Ⓜ");
        roundLabel.setText("Раунд " + eliminatedCount + ": " + bankTotal + "Ⓜ");
        // collapsePlayerPanels may already have moved gamePhase to 5, so showAnswerResult then
        // skips its phase-4 branches.
        if (source == 1) showAnswerResult(2);
        if (source == 0) showAnswerResult(3);
    }

    /**
     * Only phase 4 reacts. updatePlayerNames also cancels questTimer, so the answer countdown
     * stops before the result is shown. The chosen button turns yellow when right and red when
     * wrong; answer 0 turns both red and reports -1. DelayedTask with code 1 then carries the step
     * on.
     */
    public final void answerQuestion(int answer) {
        if (gamePhase == 4) {
            updatePlayerNames();
            if (correctAnswer == 1 && answer == 1) {
                answerButton1.setBackgroundResource(R.drawable.buttonyellow);
                showAnswerResult(1);
            }
            if (correctAnswer == 2 && answer == 2) {
                answerButton2.setBackgroundResource(R.drawable.buttonyellow);
                showAnswerResult(1);
            }
            if (correctAnswer == 1 && answer == 2) {
                answerButton2.setBackgroundResource(R.drawable.buttonred);
                showAnswerResult(0);
            }
            if (correctAnswer == 2 && answer == 1) {
                answerButton1.setBackgroundResource(R.drawable.buttonred);
                showAnswerResult(0);
            }
            if (answer == 0) {
                answerButton1.setBackgroundResource(R.drawable.buttonred);
                answerButton2.setBackgroundResource(R.drawable.buttonred);
                showAnswerResult(-1);
            }
            new DelayedTask(this, 1).start();
        }
    }

    /**
     * Schedules the answer for an owner that is not answered through the buttons. Base time is 50
     * ms per question character, or 30 ms for a strong owner (difficulty up to 5, progress at
     * least 90 %, more than 10 wins). Example: 80 characters, difficulty 5, progress 60 %: 4000
     * + (5000 + 500 - 3000) + 0..999 gives about 6.5 to 7.5 s.
     */
    public final void startAnswerTimer() {
        int timeout = currentQuestion.length() * 50;
        if (difficulty <= 5 && AppServices.getInstance().players[questionOwner - 1].getProgressPercent() >= 90
                && AppServices.getInstance().players[questionOwner - 1].loadState().wins > 10)
            timeout = currentQuestion.length() * 30;
        int delay = 5000 + difficulty * 100 - AppServices.getInstance().players[questionOwner - 1].getProgressPercent() * 50;
        int random = new Random().nextInt(1000);
        // In the final the delay gains 7000 ms and loses the progress term a second time. Example:
        // progress 100 % and difficulty 3 give 5000 + 300 - 5000 + 7000 - 5000 = 2300 ms before
        // the random part and the per-character time.
        if (eliminatedCount == 6) {
            delay += 7000;
            delay -= AppServices.getInstance().players[questionOwner - 1].getProgressPercent() * 50;
        }
        timeout = timeout + delay + random;
        // Three outcomes. When chain plus bank already reach thresholds[6], three times in four
        // DelayedTask code 2 starts within 0 to 2999 ms, and the remaining quarter falls through
        // to the checks below. When the planned time exceeds the clock while a chain is running,
        // three times in four code 3 starts before the clock ends, and otherwise nothing is
        // scheduled. In all other cases code 4 starts after the full planned time.
        if (questionScore + bankTotal >= thresholds[6] && new Random().nextInt(4) > 0) {
            long r = new Random().nextInt(3000);
            new DelayedTask(this, r, r, 2).start();
        } else if (timeout > timeLeft * 1000 && timeLeft > 0 && questionScore != 0) {
            if (new Random().nextInt(4) > 0) {
                // r lies in 1 to timeLeft × 1000 ms. Example: timeLeft 5 gives 5000 minus 0 to
                // 4999, so 1 to 5000 ms.
                long r = timeLeft * 1000 - new Random().nextInt(timeLeft * 1000);
                new DelayedTask(this, r, r, 3).start();
            }
        } else {
            new DelayedTask(this, timeout, timeout, 4).start();
        }
    }

    /**
     * Actions: 1 correct, -1 wrong, 2 bank, 3 round end. The owner's weight moves by +2 on a
     * correct answer, or +3 when correctStreak is still 5 (the sixth link), and by -10 on a wrong
     * one. Right after a bank, with the flag questionWeights[0] at 1, the steps shrink to +1 and
     * -3.
     */
    public final void updateScore(int action) {
        int oldWeight = questionWeights[questionOwner];
        if (action == 1 && questionWeights[0] == 0) {
            if (correctStreak == 5) questionWeights[questionOwner] = oldWeight + 3;
            else questionWeights[questionOwner] = oldWeight + 2;
        }
        if (action == 1 && questionWeights[0] == 1) questionWeights[questionOwner]++;
        if (action == -1 && questionWeights[0] == 0) questionWeights[questionOwner] -= 10;
        if (action == -1 && questionWeights[0] == 1) questionWeights[questionOwner] -= 3;
        // At round end with a chain worth more than thresholds[2], the owner loses 3 when the flag
        // is clear and startTime is above 1, or gains 1 right after a bank.
        if (action == 3 && questionScore > thresholds[2]) {
            if (startTime > 1 && questionWeights[0] == 0) questionWeights[questionOwner] -= 3;
            if (questionWeights[0] == 1) questionWeights[questionOwner]++;
        }
        // Rows 1 and 2 split plain answers into right and wrong, row 3 counts both kinds given
        // right after a bank, and row 4 counts every wrong answer.
        if (action == 1 && questionWeights[0] == 0) statistics[1][questionOwner]++;
        if (action == -1 && questionWeights[0] == 0) statistics[2][questionOwner]++;
        if (action == 1 && questionWeights[0] == 1) statistics[3][questionOwner]++;
        if (action == -1 && questionWeights[0] == 1) statistics[3][questionOwner]++;
        if (action == -1) statistics[4][questionOwner]++;
        // The flag lasts for one call only: a bank sets it, and every other action clears it.
        if (action == 2) questionWeights[0] = 1;
        else questionWeights[0] = 0;
        // Slow turns cost weight whatever the result: 25 or more seconds since the question
        // appeared cost 30, and 15 to 24 seconds cost 10. Example: startTime 101 and timeLeft 80
        // mean 21 seconds, so -10 on top of the answer's own change.
        if (action == 1 || action == -1 || action == 3) {
            if (startTime - timeLeft >= 25) questionWeights[questionOwner] -= 30;
            else if (startTime - timeLeft >= 15) questionWeights[questionOwner] -= 10;
        }
        // The log shows the six weights, the owner and the net change made by this call.
        Log.d("t24", "IB["+questionWeights[1]+", "+questionWeights[2]+", "+questionWeights[3]+", "+questionWeights[4]+", "+questionWeights[5]+", "+questionWeights[6]+"] IB["+questionOwner+"] + " + (questionWeights[questionOwner] - oldWeight));
    }

    /**
     * Chooses the vote of a computer slot from its progress and chance. Progress of 80 % or more
     * gives strategy 1 three times in four. Otherwise strategy 2 comes with progress 60 to 79 %
     * three times in four, or from a separate one-in-four draw open to anyone; the rest get
     * strategy 3. Since && binds tighter than ||, a strong slot that misses its first draw can
     * still reach strategy 2.
     */
    public final void chooseNextPlayer(int player) {
        int strategy;
        if (AppServices.getInstance().players[player - 1].getProgressPercent() >= 80 && new Random().nextInt(4) > 0) strategy = 1;
        else if (AppServices.getInstance().players[player - 1].getProgressPercent() >= 60
                && AppServices.getInstance().players[player - 1].getProgressPercent() < 80 && new Random().nextInt(4) > 0
                || new Random().nextInt(4) <= 0) strategy = 2;
        else strategy = 3;

        // Strategy 1 votes for an active slot with the lowest weight, scanning from the start slot
        // RandomUtils.randomInt(6, 1) returns and wrapping past 6 to 1; ties go to the first one
        // met. The voter can land on itself here, which the check after the strategies redraws.
        if (strategy == 1) {
            int lowestWeight = 1000;
            if (playerActive[1] == 1 && questionWeights[1] < lowestWeight) lowestWeight = questionWeights[1];
            if (playerActive[2] == 1 && questionWeights[2] < lowestWeight) lowestWeight = questionWeights[2];
            if (playerActive[3] == 1 && questionWeights[3] < lowestWeight) lowestWeight = questionWeights[3];
            if (playerActive[4] == 1 && questionWeights[4] < lowestWeight) lowestWeight = questionWeights[4];
            if (playerActive[5] == 1 && questionWeights[5] < lowestWeight) lowestWeight = questionWeights[5];
            if (playerActive[6] == 1 && questionWeights[6] < lowestWeight) lowestWeight = questionWeights[6];
            int pick = RandomUtils.randomInt(6, 1);
            while (true) {
                if (playerActive[pick] == 1 && questionWeights[pick] <= lowestWeight) break;
                pick++;
                if (pick > 6) pick = 1;
            }
            claimedCells[player] = pick;
        }

        // Strategy 2 counts active slots below 90 and below 100, then takes the first active slot
        // at or below 90 from a random start; failing that, one below 100; failing both, any
        // active slot except pickingPlayer. Example: weights 95, 88, 100, 70, 100, 100 with a
        // start at slot 3 skip slot 3 and pick slot 4.
        if (strategy == 2) {
            int countHigh = 0;
            if (playerActive[1] == 1 && questionWeights[1] < 90) countHigh = 1;
            if (playerActive[2] == 1 && questionWeights[2] < 90) countHigh++;
            if (playerActive[3] == 1 && questionWeights[3] < 90) countHigh++;
            if (playerActive[4] == 1 && questionWeights[4] < 90) countHigh++;
            if (playerActive[5] == 1 && questionWeights[5] < 90) countHigh++;
            if (playerActive[6] == 1 && questionWeights[6] < 90) countHigh++;
            int countNormal = 0;
            if (playerActive[1] == 1 && questionWeights[1] < 100) countNormal = 1;
            if (playerActive[2] == 1 && questionWeights[2] < 100) countNormal++;
            if (playerActive[3] == 1 && questionWeights[3] < 100) countNormal++;
            if (playerActive[4] == 1 && questionWeights[4] < 100) countNormal++;
            if (playerActive[5] == 1 && questionWeights[5] < 100) countNormal++;
            if (playerActive[6] == 1 && questionWeights[6] < 100) countNormal++;
            int pick;
            if (countHigh > 0) {
                pick = RandomUtils.randomInt(6, 1);
                while (true) {
                    if (playerActive[pick] == 1 && questionWeights[pick] <= 90) break;
                    pick++;
                    if (pick > 6) pick = 1;
                }
                claimedCells[player] = pick;
            } else if (countNormal > 0) {
                pick = RandomUtils.randomInt(6, 1);
                while (true) {
                    if (playerActive[pick] == 1 && questionWeights[pick] < 100) break;
                    pick++;
                    if (pick > 6) pick = 1;
                }
                claimedCells[player] = pick;
            } else {
                pick = RandomUtils.randomInt(6, 1);
                while (true) {
                    if (playerActive[pick] == 1 && pickingPlayer != pick) break;
                    pick++;
                    if (pick > 6) pick = 1;
                }
                claimedCells[player] = pick;
            }
        }

        // Strategy 3 is a random active slot other than the voter.
        if (strategy == 3) {
            int pick = RandomUtils.randomInt(6, 1);
            while (true) {
                if (playerActive[pick] == 1 && pick != player) break;
                pick++;
                if (pick > 6) pick = 1;
            }
            claimedCells[player] = pick;
        }

        // A vote for oneself is redrawn as strategy 4, which avoids both the voter and
        // pickingPlayer.
        if (claimedCells[player] == player) {
            strategy = 4;
            int pick = RandomUtils.randomInt(6, 1);
            while (true) {
                if (playerActive[pick] == 1 && pick != player && pick != pickingPlayer) break;
                pick++;
                if (pick > 6) pick = 1;
            }
            claimedCells[player] = pick;
        }

        // The counter updates after every vote, so the last computer vote can close voting through
        // updateClaimedCount.
        updateClaimedCount();
        Log.d("t24", "metod = " + strategy);
    }

    /**
     * Returns the active slot with the highest weight. A tie that includes pickingPlayer goes to
     * pickingPlayer; other ties go to the highest slot number, since the scan below runs from 6
     * down. Example: weights of 104 at slots 2 and 5, with pickingPlayer at 95, return 5.
     */
    public final int pickNextPlayer() {
        int best = Integer.MIN_VALUE;
        if (playerActive[1] == 1 && questionWeights[1] > best) best = questionWeights[1];
        if (playerActive[2] == 1 && questionWeights[2] > best) best = questionWeights[2];
        if (playerActive[3] == 1 && questionWeights[3] > best) best = questionWeights[3];
        if (playerActive[4] == 1 && questionWeights[4] > best) best = questionWeights[4];
        if (playerActive[5] == 1 && questionWeights[5] > best) best = questionWeights[5];
        if (playerActive[6] == 1 && questionWeights[6] > best) best = questionWeights[6];
        if (playerActive[pickingPlayer] == 1 && questionWeights[pickingPlayer] == best) return pickingPlayer;
        // Keeps scanning until an active player with the top weight is found
        while (true) {
            for (int i = 6; i >= 1; i--) {
                if (playerActive[i] == 1 && questionWeights[i] >= best) return i;
            }
        }
    }

    public final void loadQuestionData() {
        // Difficulty comes from RandomUtils.randomInt with the pair for the level and
        // eliminatedCount; the pairs widen as rounds pass, and the final has its own pair. An
        // eliminatedCount outside 1 to 6 keeps the previous difficulty.
        if (level == 1) {
            if (eliminatedCount == 1) difficulty = RandomUtils.randomInt(1, 5);
            if (eliminatedCount == 2) difficulty = RandomUtils.randomInt(1, 6);
            if (eliminatedCount == 3) difficulty = RandomUtils.randomInt(1, 7);
            if (eliminatedCount == 4) difficulty = RandomUtils.randomInt(1, 8);
            if (eliminatedCount == 5) difficulty = RandomUtils.randomInt(3, 5);
            if (eliminatedCount == 6) difficulty = RandomUtils.randomInt(3, 6);
            // On level 1, while stored wins are below 1 (then below 3), pickingPlayer's own
            // questions come from narrower ranges.
            if (AppServices.getStateStore().loadState().wins < 1 && pickingPlayer == questionOwner) {
                if (eliminatedCount == 1) difficulty = RandomUtils.randomInt(1, 3);
                if (eliminatedCount == 2) difficulty = RandomUtils.randomInt(1, 4);
                if (eliminatedCount == 3) difficulty = RandomUtils.randomInt(1, 5);
                if (eliminatedCount == 4) difficulty = RandomUtils.randomInt(2, 5);
                if (eliminatedCount == 5) difficulty = RandomUtils.randomInt(3, 5);
                if (eliminatedCount == 6) difficulty = RandomUtils.randomInt(3, 4);
            } else if (AppServices.getStateStore().loadState().wins < 3 && pickingPlayer == questionOwner) {
                if (eliminatedCount == 1) difficulty = RandomUtils.randomInt(1, 4);
                if (eliminatedCount == 2) difficulty = RandomUtils.randomInt(1, 5);
                if (eliminatedCount == 3) difficulty = RandomUtils.randomInt(1, 6);
                if (eliminatedCount == 4) difficulty = RandomUtils.randomInt(2, 6);
                if (eliminatedCount == 5) difficulty = RandomUtils.randomInt(3, 5);
                if (eliminatedCount == 6) difficulty = RandomUtils.randomInt(3, 5);
            }
        }

        // Levels 2 and 3 have no easier ranges for the touch slot's own questions.
        if (level == 2) {
            if (eliminatedCount == 1) difficulty = RandomUtils.randomInt(1, 7);
            if (eliminatedCount == 2) difficulty = RandomUtils.randomInt(1, 8);
            if (eliminatedCount == 3) difficulty = RandomUtils.randomInt(1, 9);
            if (eliminatedCount == 4) difficulty = RandomUtils.randomInt(1, 10);
            if (eliminatedCount == 5) difficulty = RandomUtils.randomInt(3, 7);
            if (eliminatedCount == 6) difficulty = RandomUtils.randomInt(3, 10);
        }

        if (level == 3) {
            if (eliminatedCount == 1) difficulty = RandomUtils.randomInt(2, 8);
            if (eliminatedCount == 2) difficulty = RandomUtils.randomInt(1, 10);
            if (eliminatedCount == 3) difficulty = RandomUtils.randomInt(1, 11);
            if (eliminatedCount == 4) difficulty = RandomUtils.randomInt(1, 12);
            if (eliminatedCount == 5) difficulty = RandomUtils.randomInt(3, 10);
            if (eliminatedCount == 6) difficulty = RandomUtils.randomInt(2, 14);
        }

        // The repository is the shared pool in AppServices, so every question drawn comes from the
        // same queues.
        QuestQueuePool repository = AppServices.getInstance().repository;
        int diff = difficulty;
        QuestionData questionData = null;
        Quest entry = null;
        if (diff >= 1 && diff <= 15) {
            if (diff >= 1 && diff <= 15) {
                // One queue per difficulty 1..15; an empty queue reads the question base file at once
                entry = repository.getRndQuest(diff);
            }
            // Shuffle the four options
            String[] options = entry.options;
            // options is the Quest's own array, so the shuffle reorders entry.options in place and
            // the search below reads the shuffled order. The entries of randomOrder are used as
            // 1-based positions.
            ArrayList order = BitmapDecoder.randomOrder(4, 4);
            ArrayList<String> copy = new ArrayList<>();
            for (int k = 0; k < 4; k++) {
                copy.add(options[k]);
            }
            for (int k = 0; k < 4; k++) {
                options[k] = copy.get(((Integer) order.get(k)).intValue() - 1);
            }
            // QuestionData keeps the question, the correct text and the two answers shown.
            questionData = new QuestionData(17);
            questionData.answers = new String[2];
            questionData.question = entry.question;
            questionData.correct = entry.correct;
            // correctPos is the 1-based place of the correct text after the shuffle.
            int correctPos = -1;
            for (int k = 0; k < 4; k++) {
                if (entry.options[k].equals(entry.correct)) {
                    correctPos = k + 1;
                    break;
                }
            }
            // Keep the correct option and one wrong option
            if (correctPos <= 2) {
                // Positions 1 and 2 put the correct text first and the other of the pair second;
                // positions 3 and 4 put the other of those two first and the correct text second.
                // Example: correctPos 3 gives option(4), then option(3), so the correct answer is
                // on button 2.
                questionData.setAnswer(1, entry.option(correctPos));
                if (correctPos == 2) {
                    questionData.setAnswer(2, entry.option(1));
                } else {
                    questionData.setAnswer(2, entry.option(2));
                }
            } else {
                if (correctPos == 4) {
                    questionData.setAnswer(1, entry.option(3));
                } else {
                    questionData.setAnswer(1, entry.option(4));
                }
                questionData.setAnswer(2, entry.option(correctPos));
            }
        }

        // Upper-casing applies to the button captions only; the match below compares the stored
        // answers in their original case.
        String question = questionData.question;
        String[] answers = questionData.answers;
        currentQuestion = question;
        answer1Text = answers[0].toUpperCase();
        answer2Text = answers[1].toUpperCase();

        // correctAnswer is recovered by text as the button number carrying the correct answer, and
        // stays -1 if neither answer equals it.
        int correctIndex = -1;
        for (int i = 0; i < 2; i++) {
            if (answers[i].equals(questionData.correct)) {
                correctIndex = i + 1;
                break;
            }
        }
        correctAnswer = correctIndex;

        // Shows the question and returns the bank icon to its unlit image for the new question.
        questionText.setText(currentQuestion);
        answerButton1.setText(answer1Text);
        answerButton2.setText(answer2Text);
        bankIcon.setImageResource(R.drawable.ico_bank);

        Log.d("t24", "Вопрос: link = " + correctStreak + ", сложность = " + difficulty + ", ответ = " + correctAnswer);
    }

    // ===== UI UPDATE =====

    public final void updateClaimedCount() {
        // Looks up the same time view that timeLabel holds. Slots whose vote is nonzero are
        // counted and shown as "count из (7 - eliminatedCount)"; e.g. eliminatedCount 2 needs 5
        // votes and reads "3 из 5" along the way.
        TextView timeText = findViewById(R.id.time);
        int count = 0;
        if (claimedCells[1] != 0) count++;
        if (claimedCells[2] != 0) count++;
        if (claimedCells[3] != 0) count++;
        if (claimedCells[4] != 0) count++;
        if (claimedCells[5] != 0) count++;
        if (claimedCells[6] != 0) count++;
        timeText.setText(count + " из " + (7 - eliminatedCount));
        // Reaching the target closes voting: phase 6, savedPlayer cleared, ChoiceTimerTask every
        // 100 ms, and updatePlayerNames, which also cancels questTimer.
        if (count == 7 - eliminatedCount) {
            gamePhase = 6;
            savedPlayer = 0;
            ChoiceTimerTask task = new ChoiceTimerTask(this);
            scheduler.schedule(task, 0, 100);
            updatePlayerNames();
        }
    }

    /**
     * Shrinks the slot's cell to 70 % and back: each animator runs 100 ms out and, through one
     * REVERSE repeat, 100 ms back. A slot outside 1 to 6 pulses cell p1.
     */
    public final void pulsePlayerCell(int slot) {
        FrameLayout cell = findViewById(R.id.p1);
        if (slot == 1) cell = findViewById(R.id.p1);
        if (slot == 2) cell = findViewById(R.id.p2);
        if (slot == 3) cell = findViewById(R.id.p3);
        if (slot == 4) cell = findViewById(R.id.p4);
        if (slot == 5) cell = findViewById(R.id.p5);
        if (slot == 6) cell = findViewById(R.id.p6);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(cell, "scaleX", 0.7F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(cell, "scaleY", 0.7F);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        scaleX.setRepeatCount(1);
        scaleY.setRepeatCount(1);
        scaleX.setDuration(100);
        scaleY.setDuration(100);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleX).with(scaleY);
        animSet.start();
    }

    /**
     * Player 0 clears every mark and every hiddenCells count. Any other slot gets one more mark:
     * its hiddenCells count rises by one and the cell with that number is drawn in the style of
     * mode 1 to 4. Example: slot 3 with two marks and mode 1 draws del in p3_d3. Past six marks
     * the count keeps rising but no cell changes.
     */
    public final void updateDelCells(int player, int mode) {
        // The six rows of six cells are looked up again on every call.
        ImageView[] del1 = {findViewById(R.id.p1_d1), findViewById(R.id.p1_d2), findViewById(R.id.p1_d3),
                findViewById(R.id.p1_d4), findViewById(R.id.p1_d5), findViewById(R.id.p1_d6)};
        ImageView[] del2 = {findViewById(R.id.p2_d1), findViewById(R.id.p2_d2), findViewById(R.id.p2_d3),
                findViewById(R.id.p2_d4), findViewById(R.id.p2_d5), findViewById(R.id.p2_d6)};
        ImageView[] del3 = {findViewById(R.id.p3_d1), findViewById(R.id.p3_d2), findViewById(R.id.p3_d3),
                findViewById(R.id.p3_d4), findViewById(R.id.p3_d5), findViewById(R.id.p3_d6)};
        ImageView[] del4 = {findViewById(R.id.p4_d1), findViewById(R.id.p4_d2), findViewById(R.id.p4_d3),
                findViewById(R.id.p4_d4), findViewById(R.id.p4_d5), findViewById(R.id.p4_d6)};
        ImageView[] del5 = {findViewById(R.id.p5_d1), findViewById(R.id.p5_d2), findViewById(R.id.p5_d3),
                findViewById(R.id.p5_d4), findViewById(R.id.p5_d5), findViewById(R.id.p5_d6)};
        ImageView[] del6 = {findViewById(R.id.p6_d1), findViewById(R.id.p6_d2), findViewById(R.id.p6_d3),
                findViewById(R.id.p6_d4), findViewById(R.id.p6_d5), findViewById(R.id.p6_d6)};

        // A sound plays for every nonzero player, before the marks change.
        if (player != 0) Audio.getInstance().playSound("s"+
                "\u0421ross");

        if (player == 0) {
            for (int i = 1; i <= 6; i++) hiddenCells[i] = 0;
            for (int i = 0; i < 6; i++) {
                del1[i].setImageResource(R.drawable.del_none);
                del2[i].setImageResource(R.drawable.del_none);
                del3[i].setImageResource(R.drawable.del_none);
                del4[i].setImageResource(R.drawable.del_none);
                del5[i].setImageResource(R.drawable.del_none);
                del6[i].setImageResource(R.drawable.del_none);
            }
        }

        if (player == 1) {
            hiddenCells[1]++;
            for (int i = 0; i < 6; i++) {
                if (mode == 1 && hiddenCells[1] == i + 1) del1[i].setImageResource(R.drawable.del);
                if (mode == 2 && hiddenCells[1] == i + 1) del1[i].setImageResource(R.drawable.del_sil);
                if (mode == 3 && hiddenCells[1] == i + 1) del1[i].setImageResource(R.drawable.del_vip);
                if (mode == 4 && hiddenCells[1] == i + 1) del1[i].setImageResource(R.drawable.del_time);
            }
        }

        if (player == 2) {
            hiddenCells[2]++;
            for (int i = 0; i < 6; i++) {
                if (mode == 1 && hiddenCells[2] == i + 1) del2[i].setImageResource(R.drawable.del);
                if (mode == 2 && hiddenCells[2] == i + 1) del2[i].setImageResource(R.drawable.del_sil);
                if (mode == 3 && hiddenCells[2] == i + 1) del2[i].setImageResource(R.drawable.del_vip);
                if (mode == 4 && hiddenCells[2] == i + 1) del2[i].setImageResource(R.drawable.del_time);
            }
        }

        if (player == 3) {
            hiddenCells[3]++;
            for (int i = 0; i < 6; i++) {
                if (mode == 1 && hiddenCells[3] == i + 1) del3[i].setImageResource(R.drawable.del);
                if (mode == 2 && hiddenCells[3] == i + 1) del3[i].setImageResource(R.drawable.del_sil);
                if (mode == 3 && hiddenCells[3] == i + 1) del3[i].setImageResource(R.drawable.del_vip);
                if (mode == 4 && hiddenCells[3] == i + 1) del3[i].setImageResource(R.drawable.del_time);
            }
        }

        if (player == 4) {
            hiddenCells[4]++;
            for (int i = 0; i < 6; i++) {
                if (mode == 1 && hiddenCells[4] == i + 1) del4[i].setImageResource(R.drawable.del);
                if (mode == 2 && hiddenCells[4] == i + 1) del4[i].setImageResource(R.drawable.del_sil);
                if (mode == 3 && hiddenCells[4] == i + 1) del4[i].setImageResource(R.drawable.del_vip);
                if (mode == 4 && hiddenCells[4] == i + 1) del4[i].setImageResource(R.drawable.del_time);
            }
        }

        if (player == 5) {
            hiddenCells[5]++;
            for (int i = 0; i < 6; i++) {
                if (mode == 1 && hiddenCells[5] == i + 1) del5[i].setImageResource(R.drawable.del);
                if (mode == 2 && hiddenCells[5] == i + 1) del5[i].setImageResource(R.drawable.del_sil);
                if (mode == 3 && hiddenCells[5] == i + 1) del5[i].setImageResource(R.drawable.del_vip);
                if (mode == 4 && hiddenCells[5] == i + 1) del5[i].setImageResource(R.drawable.del_time);
            }
        }

        if (player == 6) {
            hiddenCells[6]++;
            for (int i = 0; i < 6; i++) {
                if (mode == 1 && hiddenCells[6] == i + 1) del6[i].setImageResource(R.drawable.del);
                if (mode == 2 && hiddenCells[6] == i + 1) del6[i].setImageResource(R.drawable.del_sil);
                if (mode == 3 && hiddenCells[6] == i + 1) del6[i].setImageResource(R.drawable.del_vip);
                if (mode == 4 && hiddenCells[6] == i + 1) del6[i].setImageResource(R.drawable.del_time);
            }
        }
    }

    public final void updatePlayerNames() {
        // Cancelling questTimer here stops the answer countdown for every caller: answerQuestion,
        // updateClaimedCount, collapsePlayerPanels and startRoundTimer. The six names are then
        // read from each player's stored state.
        questTimer.cancel();
        player1Name.setText(AppServices.getInstance().players[0].loadState().name);
        player2Name.setText(AppServices.getInstance().players[1].loadState().name);
        player3Name.setText(AppServices.getInstance().players[2].loadState().name);
        player4Name.setText(AppServices.getInstance().players[3].loadState().name);
        player5Name.setText(AppServices.getInstance().players[4].loadState().name);
        player6Name.setText(AppServices.getInstance().players[5].loadState().name);
    }

    /**
     * Ends the question round: phase 5, closes the message panel, applies the end-of-round weight
     * change, slides eliminated panels down a third of the screen over 500 ms, then runs
     * RoundEndTask every 100 ms. currentAnimator keeps only the last animator started.
     */
    public final void collapsePlayerPanels() {
        // updateScore(3) runs here while questionOwner, questionScore and timeLeft still describe
        // the last question, and phase 5 turns off the phase-4 branches in showAnswerResult and
        // handleBank.
        gamePhase = 5;
        showMessage(0, 0);
        updateScore(3);
        updatePlayerNames();
        // Only slots with playerActive 0 slide down; active panels stay where they are.
        if (playerActive[1] == 0) {
            currentAnimator = ObjectAnimator.ofFloat(player1Panel, "translationY", screenHeight / 3);
            currentAnimator.setDuration(500).start();
        }
        if (playerActive[2] == 0) {
            currentAnimator = ObjectAnimator.ofFloat(player2Panel, "translationY", screenHeight / 3);
            currentAnimator.setDuration(500).start();
        }
        if (playerActive[3] == 0) {
            currentAnimator = ObjectAnimator.ofFloat(player3Panel, "translationY", screenHeight / 3);
            currentAnimator.setDuration(500).start();
        }
        if (playerActive[4] == 0) {
            currentAnimator = ObjectAnimator.ofFloat(player4Panel, "translationY", screenHeight / 3);
            currentAnimator.setDuration(500).start();
        }
        if (playerActive[5] == 0) {
            currentAnimator = ObjectAnimator.ofFloat(player5Panel, "translationY", screenHeight / 3);
            currentAnimator.setDuration(500).start();
        }
        if (playerActive[6] == 0) {
            currentAnimator = ObjectAnimator.ofFloat(player6Panel, "translationY", screenHeight / 3);
            currentAnimator.setDuration(500).start();
        }
        RoundEndTask task = new RoundEndTask(this);
        scheduler.schedule(task, 0, 100);
    }

    // The team intro opens and closes the info card under this name.
    public final void updatePlayerState(int visible, int player) {
        // visible 1 opens the panel for that slot, 0 closes it, and any other value only refreshes
        // its image and text.
        showMessage(visible, player);
    }

    // A computer player's vote.
    public final void botVote(int player) {
        // Goes straight to chooseNextPlayer, which also updates the vote counter and may close
        // voting.
        chooseNextPlayer(player);
    }

    public final void startRoundTimer(final int player, int seconds) {
        // Cancelling the old questTimer first keeps a previous countdown from running beside the
        // new one.
        updatePlayerNames();
        // answerSeconds starts one above seconds; the task ticks once a second, starting now.
        answerSeconds = seconds + 1;
        // A cancelled java.util.Timer accepts no new tasks, so a fresh one is made each time;
        // ScheduledTask3 gets the slot and ticks from now.
        questTimer = new Timer();
        questTimer.schedule(new ScheduledTask3(this, player), 0, 1000);
    }

    // ===== ANIMATIONS =====

    public final void flipLogo(String resource, boolean direction) {
        // resource names one of the logo drawables below; any other value changes no image. With
        // direction true the image goes into the view not shown and both flip sets run, toggling
        // flipSide; with direction false the image replaces the picture of the shown view and
        // nothing flips. The flip sound plays in both cases.
        Audio.getInstance().playSound("sFlipBig");
        if (flipSide == 1 && direction || flipSide == 2 && !direction) {
            if (resource == "logo_end") logoView2.setImageResource(R.drawable.logo_end);
            if (resource == "logo_final") logoView2.setImageResource(R.drawable.logo_final);
            if (resource == "logo_final_end") logoView2.setImageResource(R.drawable.logo_final_end);
            if (resource == "logo_golos") logoView2.setImageResource(R.drawable.logo_golos);
            if (resource == "logo_ok") logoView2.setImageResource(R.drawable.logo_ok);
            if (resource == "logo_r1") logoView2.setImageResource(R.drawable.logo_r1);
            if (resource == "logo_r2") logoView2.setImageResource(R.drawable.logo_r2);
            if (resource == "logo_r3") logoView2.setImageResource(R.drawable.logo_r3);
            if (resource == "logo_r4") logoView2.setImageResource(R.drawable.logo_r4);
            if (resource == "logo_r5") logoView2.setImageResource(R.drawable.logo_r5);
            if (resource == "logo_stop") logoView2.setImageResource(R.drawable.logo_stop);
            if (resource == "logo_win") logoView2.setImageResource(R.drawable.logo_win);
            if (resource == "logo") logoView2.setImageResource(R.drawable.logo);
            if (resource == "logo_rec") logoView2.setImageResource(R.drawable.logo_rec);
        }
        if (flipSide == 2 && direction || flipSide == 1 && !direction) {
            if (resource == "logo_end") logoView1.setImageResource(R.drawable.logo_end);
            if (resource == "logo_final") logoView1.setImageResource(R.drawable.logo_final);
            if (resource == "logo_final_end") logoView1.setImageResource(R.drawable.logo_final_end);
            if (resource == "logo_golos") logoView1.setImageResource(R.drawable.logo_golos);
            if (resource == "logo_ok") logoView1.setImageResource(R.drawable.logo_ok);
            if (resource == "logo_r1") logoView1.setImageResource(R.drawable.logo_r1);
            if (resource == "logo_r2") logoView1.setImageResource(R.drawable.logo_r2);
            if (resource == "logo_r3") logoView1.setImageResource(R.drawable.logo_r3);
            if (resource == "logo_r4") logoView1.setImageResource(R.drawable.logo_r4);
            if (resource == "logo_r5") logoView1.setImageResource(R.drawable.logo_r5);
            if (resource == "logo_stop") logoView1.setImageResource(R.drawable.logo_stop);
            if (resource == "logo_win") logoView1.setImageResource(R.drawable.logo_win);
            if (resource == "logo") logoView1.setImageResource(R.drawable.logo);
            if (resource == "logo_rec") logoView1.setImageResource(R.drawable.logo_rec);
        }
        // Example: flipSide 1 with direction true loads logoView2, runs logoFlipA on logoView1 and
        // logoFlipB on logoView2, and sets flipSide to 2; the next forward flip swaps the targets
        // back.
        if (direction) {
            if (flipSide == 1) {
                logoFlipA.setTarget(logoView1);
                logoFlipB.setTarget(logoView2);
                logoFlipA.start();
                logoFlipB.start();
                flipSide = 2;
            } else {
                logoFlipA.setTarget(logoView2);
                logoFlipB.setTarget(logoView1);
                logoFlipA.start();
                logoFlipB.start();
                flipSide = 1;
            }
        }
    }

    /**
     * Sets the slot's title badge by getWins bands 1, 5, 10, 20, 50, 100, 250, 500, 1000; getLevel
     * 1 selects the _wip variants. Example: getWins 60 gives u5. A negative getWins leaves the
     * badge as it was. Then the avatar flips over to the info panel.
     */
    public final void showPlayerStats(int slot) {
        // Each test in the chain reads getWins and getLevel again from getStates()[slot - 1], the
        // entry for this slot.
        if (slot == 1) {
            if (AppServices.getStates()[0].getWins() >= 1000 && AppServices.getStates()[0].getLevel() == 1) player1Title.setImageResource(R.drawable.u9_wip);
            else if (AppServices.getStates()[0].getWins() >= 500 && AppServices.getStates()[0].getLevel() == 1) player1Title.setImageResource(R.drawable.u8_wip);
            else if (AppServices.getStates()[0].getWins() >= 250 && AppServices.getStates()[0].getLevel() == 1) player1Title.setImageResource(R.drawable.u7_wip);
            else if (AppServices.getStates()[0].getWins() >= 100 && AppServices.getStates()[0].getLevel() == 1) player1Title.setImageResource(R.drawable.u6_wip);
            else if (AppServices.getStates()[0].getWins() >= 50 && AppServices.getStates()[0].getLevel() == 1) player1Title.setImageResource(R.drawable.u5_wip);
            else if (AppServices.getStates()[0].getWins() >= 20 && AppServices.getStates()[0].getLevel() == 1) player1Title.setImageResource(R.drawable.u4_wip);
            else if (AppServices.getStates()[0].getWins() >= 10 && AppServices.getStates()[0].getLevel() == 1) player1Title.setImageResource(R.drawable.u3_wip);
            else if (AppServices.getStates()[0].getWins() >= 5 && AppServices.getStates()[0].getLevel() == 1) player1Title.setImageResource(R.drawable.u2_wip);
            else if (AppServices.getStates()[0].getWins() >= 1 && AppServices.getStates()[0].getLevel() == 1) player1Title.setImageResource(R.drawable.u1_wip);
            else if (AppServices.getStates()[0].getWins() >= 0 && AppServices.getStates()[0].getLevel() == 1) player1Title.setImageResource(R.drawable.u0_wip);
            else if (AppServices.getStates()[0].getWins() >= 1000) player1Title.setImageResource(R.drawable.u9);
            else if (AppServices.getStates()[0].getWins() >= 500) player1Title.setImageResource(R.drawable.u8);
            else if (AppServices.getStates()[0].getWins() >= 250) player1Title.setImageResource(R.drawable.u7);
            else if (AppServices.getStates()[0].getWins() >= 100) player1Title.setImageResource(R.drawable.u6);
            else if (AppServices.getStates()[0].getWins() >= 50) player1Title.setImageResource(R.drawable.u5);
            else if (AppServices.getStates()[0].getWins() >= 20) player1Title.setImageResource(R.drawable.u4);
            else if (AppServices.getStates()[0].getWins() >= 10) player1Title.setImageResource(R.drawable.u3);
            else if (AppServices.getStates()[0].getWins() >= 5) player1Title.setImageResource(R.drawable.u2);
            else if (AppServices.getStates()[0].getWins() >= 1) player1Title.setImageResource(R.drawable.u1);
            else if (AppServices.getStates()[0].getWins() >= 0) player1Title.setImageResource(R.drawable.u0);
            // The percent gets a "≈" prefix while isFull is false, e.g. "≈72%" against "72%".
            if (!AppServices.getStates()[0].isFull()) player1Percent.setText("≈" + AppServices.getStates()[0].getProgressPercent() + "%");
            else player1Percent.setText(AppServices.getStates()[0].getProgressPercent() + "%");
            player1Percent.setVisibility(View.VISIBLE);
            // FlipA runs on the avatar and FlipB on the info panel; the percent is made visible
            // first so it turns with the panel.
            player1FlipA.setTarget(player1Avatar);
            player1FlipB.setTarget(player1InfoPanel);
            player1FlipA.start();
            player1FlipB.start();
        }

        // Slots 2 to 6 repeat slot 1 with getStates index slot - 1 and their own views and flip
        // pair.
        if (slot == 2) {
            if (AppServices.getStates()[1].getWins() >= 1000 && AppServices.getStates()[1].getLevel() == 1) player2Title.setImageResource(R.drawable.u9_wip);
            else if (AppServices.getStates()[1].getWins() >= 500 && AppServices.getStates()[1].getLevel() == 1) player2Title.setImageResource(R.drawable.u8_wip);
            else if (AppServices.getStates()[1].getWins() >= 250 && AppServices.getStates()[1].getLevel() == 1) player2Title.setImageResource(R.drawable.u7_wip);
            else if (AppServices.getStates()[1].getWins() >= 100 && AppServices.getStates()[1].getLevel() == 1) player2Title.setImageResource(R.drawable.u6_wip);
            else if (AppServices.getStates()[1].getWins() >= 50 && AppServices.getStates()[1].getLevel() == 1) player2Title.setImageResource(R.drawable.u5_wip);
            else if (AppServices.getStates()[1].getWins() >= 20 && AppServices.getStates()[1].getLevel() == 1) player2Title.setImageResource(R.drawable.u4_wip);
            else if (AppServices.getStates()[1].getWins() >= 10 && AppServices.getStates()[1].getLevel() == 1) player2Title.setImageResource(R.drawable.u3_wip);
            else if (AppServices.getStates()[1].getWins() >= 5 && AppServices.getStates()[1].getLevel() == 1) player2Title.setImageResource(R.drawable.u2_wip);
            else if (AppServices.getStates()[1].getWins() >= 1 && AppServices.getStates()[1].getLevel() == 1) player2Title.setImageResource(R.drawable.u1_wip);
            else if (AppServices.getStates()[1].getWins() >= 0 && AppServices.getStates()[1].getLevel() == 1) player2Title.setImageResource(R.drawable.u0_wip);
            else if (AppServices.getStates()[1].getWins() >= 1000) player2Title.setImageResource(R.drawable.u9);
            else if (AppServices.getStates()[1].getWins() >= 500) player2Title.setImageResource(R.drawable.u8);
            else if (AppServices.getStates()[1].getWins() >= 250) player2Title.setImageResource(R.drawable.u7);
            else if (AppServices.getStates()[1].getWins() >= 100) player2Title.setImageResource(R.drawable.u6);
            else if (AppServices.getStates()[1].getWins() >= 50) player2Title.setImageResource(R.drawable.u5);
            else if (AppServices.getStates()[1].getWins() >= 20) player2Title.setImageResource(R.drawable.u4);
            else if (AppServices.getStates()[1].getWins() >= 10) player2Title.setImageResource(R.drawable.u3);
            else if (AppServices.getStates()[1].getWins() >= 5) player2Title.setImageResource(R.drawable.u2);
            else if (AppServices.getStates()[1].getWins() >= 1) player2Title.setImageResource(R.drawable.u1);
            else if (AppServices.getStates()[1].getWins() >= 0) player2Title.setImageResource(R.drawable.u0);
            if (!AppServices.getStates()[1].isFull()) player2Percent.setText("≈" + AppServices.getStates()[1].getProgressPercent() + "%");
            else player2Percent.setText(AppServices.getStates()[1].getProgressPercent() + "%");
            player2Percent.setVisibility(View.VISIBLE);
            player2FlipA.setTarget(player2Avatar);
            player2FlipB.setTarget(player2InfoPanel);
            player2FlipA.start();
            player2FlipB.start();
        }

        if (slot == 3) {
            if (AppServices.getStates()[2].getWins() >= 1000 && AppServices.getStates()[2].getLevel() == 1) player3Title.setImageResource(R.drawable.u9_wip);
            else if (AppServices.getStates()[2].getWins() >= 500 && AppServices.getStates()[2].getLevel() == 1) player3Title.setImageResource(R.drawable.u8_wip);
            else if (AppServices.getStates()[2].getWins() >= 250 && AppServices.getStates()[2].getLevel() == 1) player3Title.setImageResource(R.drawable.u7_wip);
            else if (AppServices.getStates()[2].getWins() >= 100 && AppServices.getStates()[2].getLevel() == 1) player3Title.setImageResource(R.drawable.u6_wip);
            else if (AppServices.getStates()[2].getWins() >= 50 && AppServices.getStates()[2].getLevel() == 1) player3Title.setImageResource(R.drawable.u5_wip);
            else if (AppServices.getStates()[2].getWins() >= 20 && AppServices.getStates()[2].getLevel() == 1) player3Title.setImageResource(R.drawable.u4_wip);
            else if (AppServices.getStates()[2].getWins() >= 10 && AppServices.getStates()[2].getLevel() == 1) player3Title.setImageResource(R.drawable.u3_wip);
            else if (AppServices.getStates()[2].getWins() >= 5 && AppServices.getStates()[2].getLevel() == 1) player3Title.setImageResource(R.drawable.u2_wip);
            else if (AppServices.getStates()[2].getWins() >= 1 && AppServices.getStates()[2].getLevel() == 1) player3Title.setImageResource(R.drawable.u1_wip);
            else if (AppServices.getStates()[2].getWins() >= 0 && AppServices.getStates()[2].getLevel() == 1) player3Title.setImageResource(R.drawable.u0_wip);
            else if (AppServices.getStates()[2].getWins() >= 1000) player3Title.setImageResource(R.drawable.u9);
            else if (AppServices.getStates()[2].getWins() >= 500) player3Title.setImageResource(R.drawable.u8);
            else if (AppServices.getStates()[2].getWins() >= 250) player3Title.setImageResource(R.drawable.u7);
            else if (AppServices.getStates()[2].getWins() >= 100) player3Title.setImageResource(R.drawable.u6);
            else if (AppServices.getStates()[2].getWins() >= 50) player3Title.setImageResource(R.drawable.u5);
            else if (AppServices.getStates()[2].getWins() >= 20) player3Title.setImageResource(R.drawable.u4);
            else if (AppServices.getStates()[2].getWins() >= 10) player3Title.setImageResource(R.drawable.u3);
            else if (AppServices.getStates()[2].getWins() >= 5) player3Title.setImageResource(R.drawable.u2);
            else if (AppServices.getStates()[2].getWins() >= 1) player3Title.setImageResource(R.drawable.u1);
            else if (AppServices.getStates()[2].getWins() >= 0) player3Title.setImageResource(R.drawable.u0);
            if (!AppServices.getStates()[2].isFull()) player3Percent.setText("≈" + AppServices.getStates()[2].getProgressPercent() + "%");
            else player3Percent.setText(AppServices.getStates()[2].getProgressPercent() + "%");
            player3Percent.setVisibility(View.VISIBLE);
            player3FlipA.setTarget(player3Avatar);
            player3FlipB.setTarget(player3InfoPanel);
            player3FlipA.start();
            player3FlipB.start();
        }

        if (slot == 4) {
            if (AppServices.getStates()[3].getWins() >= 1000 && AppServices.getStates()[3].getLevel() == 1) player4Title.setImageResource(R.drawable.u9_wip);
            else if (AppServices.getStates()[3].getWins() >= 500 && AppServices.getStates()[3].getLevel() == 1) player4Title.setImageResource(R.drawable.u8_wip);
            else if (AppServices.getStates()[3].getWins() >= 250 && AppServices.getStates()[3].getLevel() == 1) player4Title.setImageResource(R.drawable.u7_wip);
            else if (AppServices.getStates()[3].getWins() >= 100 && AppServices.getStates()[3].getLevel() == 1) player4Title.setImageResource(R.drawable.u6_wip);
            else if (AppServices.getStates()[3].getWins() >= 50 && AppServices.getStates()[3].getLevel() == 1) player4Title.setImageResource(R.drawable.u5_wip);
            else if (AppServices.getStates()[3].getWins() >= 20 && AppServices.getStates()[3].getLevel() == 1) player4Title.setImageResource(R.drawable.u4_wip);
            else if (AppServices.getStates()[3].getWins() >= 10 && AppServices.getStates()[3].getLevel() == 1) player4Title.setImageResource(R.drawable.u3_wip);
            else if (AppServices.getStates()[3].getWins() >= 5 && AppServices.getStates()[3].getLevel() == 1) player4Title.setImageResource(R.drawable.u2_wip);
            else if (AppServices.getStates()[3].getWins() >= 1 && AppServices.getStates()[3].getLevel() == 1) player4Title.setImageResource(R.drawable.u1_wip);
            else if (AppServices.getStates()[3].getWins() >= 0 && AppServices.getStates()[3].getLevel() == 1) player4Title.setImageResource(R.drawable.u0_wip);
            else if (AppServices.getStates()[3].getWins() >= 1000) player4Title.setImageResource(R.drawable.u9);
            else if (AppServices.getStates()[3].getWins() >= 500) player4Title.setImageResource(R.drawable.u8);
            else if (AppServices.getStates()[3].getWins() >= 250) player4Title.setImageResource(R.drawable.u7);
            else if (AppServices.getStates()[3].getWins() >= 100) player4Title.setImageResource(R.drawable.u6);
            else if (AppServices.getStates()[3].getWins() >= 50) player4Title.setImageResource(R.drawable.u5);
            else if (AppServices.getStates()[3].getWins() >= 20) player4Title.setImageResource(R.drawable.u4);
            else if (AppServices.getStates()[3].getWins() >= 10) player4Title.setImageResource(R.drawable.u3);
            else if (AppServices.getStates()[3].getWins() >= 5) player4Title.setImageResource(R.drawable.u2);
            else if (AppServices.getStates()[3].getWins() >= 1) player4Title.setImageResource(R.drawable.u1);
            else if (AppServices.getStates()[3].getWins() >= 0) player4Title.setImageResource(R.drawable.u0);
            if (!AppServices.getStates()[3].isFull()) player4Percent.setText("≈" + AppServices.getStates()[3].getProgressPercent() + "%");
            else player4Percent.setText(AppServices.getStates()[3].getProgressPercent() + "%");
            player4Percent.setVisibility(View.VISIBLE);
            player4FlipA.setTarget(player4Avatar);
            player4FlipB.setTarget(player4InfoPanel);
            player4FlipA.start();
            player4FlipB.start();
        }

        if (slot == 5) {
            if (AppServices.getStates()[4].getWins() >= 1000 && AppServices.getStates()[4].getLevel() == 1) player5Title.setImageResource(R.drawable.u9_wip);
            else if (AppServices.getStates()[4].getWins() >= 500 && AppServices.getStates()[4].getLevel() == 1) player5Title.setImageResource(R.drawable.u8_wip);
            else if (AppServices.getStates()[4].getWins() >= 250 && AppServices.getStates()[4].getLevel() == 1) player5Title.setImageResource(R.drawable.u7_wip);
            else if (AppServices.getStates()[4].getWins() >= 100 && AppServices.getStates()[4].getLevel() == 1) player5Title.setImageResource(R.drawable.u6_wip);
            else if (AppServices.getStates()[4].getWins() >= 50 && AppServices.getStates()[4].getLevel() == 1) player5Title.setImageResource(R.drawable.u5_wip);
            else if (AppServices.getStates()[4].getWins() >= 20 && AppServices.getStates()[4].getLevel() == 1) player5Title.setImageResource(R.drawable.u4_wip);
            else if (AppServices.getStates()[4].getWins() >= 10 && AppServices.getStates()[4].getLevel() == 1) player5Title.setImageResource(R.drawable.u3_wip);
            else if (AppServices.getStates()[4].getWins() >= 5 && AppServices.getStates()[4].getLevel() == 1) player5Title.setImageResource(R.drawable.u2_wip);
            else if (AppServices.getStates()[4].getWins() >= 1 && AppServices.getStates()[4].getLevel() == 1) player5Title.setImageResource(R.drawable.u1_wip);
            else if (AppServices.getStates()[4].getWins() >= 0 && AppServices.getStates()[4].getLevel() == 1) player5Title.setImageResource(R.drawable.u0_wip);
            else if (AppServices.getStates()[4].getWins() >= 1000) player5Title.setImageResource(R.drawable.u9);
            else if (AppServices.getStates()[4].getWins() >= 500) player5Title.setImageResource(R.drawable.u8);
            else if (AppServices.getStates()[4].getWins() >= 250) player5Title.setImageResource(R.drawable.u7);
            else if (AppServices.getStates()[4].getWins() >= 100) player5Title.setImageResource(R.drawable.u6);
            else if (AppServices.getStates()[4].getWins() >= 50) player5Title.setImageResource(R.drawable.u5);
            else if (AppServices.getStates()[4].getWins() >= 20) player5Title.setImageResource(R.drawable.u4);
            else if (AppServices.getStates()[4].getWins() >= 10) player5Title.setImageResource(R.drawable.u3);
            else if (AppServices.getStates()[4].getWins() >= 5) player5Title.setImageResource(R.drawable.u2);
            else if (AppServices.getStates()[4].getWins() >= 1) player5Title.setImageResource(R.drawable.u1);
            else if (AppServices.getStates()[4].getWins() >= 0) player5Title.setImageResource(R.drawable.u0);
            if (!AppServices.getStates()[4].isFull()) player5Percent.setText("≈" + AppServices.getStates()[4].getProgressPercent() + "%");
            else player5Percent.setText(AppServices.getStates()[4].getProgressPercent() + "%");
            player5Percent.setVisibility(View.VISIBLE);
            player5FlipA.setTarget(player5Avatar);
            player5FlipB.setTarget(player5InfoPanel);
            player5FlipA.start();
            player5FlipB.start();
        }

        if (slot == 6) {
            if (AppServices.getStates()[5].getWins() >= 1000 && AppServices.getStates()[5].getLevel() == 1) player6Title.setImageResource(R.drawable.u9_wip);
            else if (AppServices.getStates()[5].getWins() >= 500 && AppServices.getStates()[5].getLevel() == 1) player6Title.setImageResource(R.drawable.u8_wip);
            else if (AppServices.getStates()[5].getWins() >= 250 && AppServices.getStates()[5].getLevel() == 1) player6Title.setImageResource(R.drawable.u7_wip);
            else if (AppServices.getStates()[5].getWins() >= 100 && AppServices.getStates()[5].getLevel() == 1) player6Title.setImageResource(R.drawable.u6_wip);
            else if (AppServices.getStates()[5].getWins() >= 50 && AppServices.getStates()[5].getLevel() == 1) player6Title.setImageResource(R.drawable.u5_wip);
            else if (AppServices.getStates()[5].getWins() >= 20 && AppServices.getStates()[5].getLevel() == 1) player6Title.setImageResource(R.drawable.u4_wip);
            else if (AppServices.getStates()[5].getWins() >= 10 && AppServices.getStates()[5].getLevel() == 1) player6Title.setImageResource(R.drawable.u3_wip);
            else if (AppServices.getStates()[5].getWins() >= 5 && AppServices.getStates()[5].getLevel() == 1) player6Title.setImageResource(R.drawable.u2_wip);
            else if (AppServices.getStates()[5].getWins() >= 1 && AppServices.getStates()[5].getLevel() == 1) player6Title.setImageResource(R.drawable.u1_wip);
            else if (AppServices.getStates()[5].getWins() >= 0 && AppServices.getStates()[5].getLevel() == 1) player6Title.setImageResource(R.drawable.u0_wip);
            else if (AppServices.getStates()[5].getWins() >= 1000) player6Title.setImageResource(R.drawable.u9);
            else if (AppServices.getStates()[5].getWins() >= 500) player6Title.setImageResource(R.drawable.u8);
            else if (AppServices.getStates()[5].getWins() >= 250) player6Title.setImageResource(R.drawable.u7);
            else if (AppServices.getStates()[5].getWins() >= 100) player6Title.setImageResource(R.drawable.u6);
            else if (AppServices.getStates()[5].getWins() >= 50) player6Title.setImageResource(R.drawable.u5);
            else if (AppServices.getStates()[5].getWins() >= 20) player6Title.setImageResource(R.drawable.u4);
            else if (AppServices.getStates()[5].getWins() >= 10) player6Title.setImageResource(R.drawable.u3);
            else if (AppServices.getStates()[5].getWins() >= 5) player6Title.setImageResource(R.drawable.u2);
            else if (AppServices.getStates()[5].getWins() >= 1) player6Title.setImageResource(R.drawable.u1);
            else if (AppServices.getStates()[5].getWins() >= 0) player6Title.setImageResource(R.drawable.u0);
            if (!AppServices.getStates()[5].isFull()) player6Percent.setText("≈" + AppServices.getStates()[5].getProgressPercent() + "%");
            else player6Percent.setText(AppServices.getStates()[5].getProgressPercent() + "%");
            player6Percent.setVisibility(View.VISIBLE);
            player6FlipA.setTarget(player6Avatar);
            player6FlipB.setTarget(player6InfoPanel);
            player6FlipA.start();
            player6FlipB.start();
        }
    }

    public final void showMessage(int visible, int player) {
        // player -1 shows the bitmap from AppServices.getBitmap(0) with an empty name, 1 to 6 show
        // that slot's decoded image and name, and 0 leaves the contents as they are and only moves
        // the panel.
        if (player == -1) messageImage.setImageBitmap(AppServices.getBitmap(0));
        if (player == 1) messageImage.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[0].image));
        if (player == 2) messageImage.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[1].image));
        if (player == 3) messageImage.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[2].image));
        if (player == 4) messageImage.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[3].image));
        if (player == 5) messageImage.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[4].image));
        if (player == 6) messageImage.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[5].image));

        if (player == -1) messageName.setText("");
        if (player == 1) messageName.setText(AppServices.getInstance().players[0].loadState().name);
        if (player == 2) messageName.setText(AppServices.getInstance().players[1].loadState().name);
        if (player == 3) messageName.setText(AppServices.getInstance().players[2].loadState().name);
        if (player == 4) messageName.setText(AppServices.getInstance().players[3].loadState().name);
        if (player == 5) messageName.setText(AppServices.getInstance().players[4].loadState().name);
        if (player == 6) messageName.setText(AppServices.getInstance().players[5].loadState().name);

        // Active players show job and city, joined by a newline when both are set.
        if (player > 0 && playerActive[player] == 1) {
            if (!AppServices.getInstance().players[player - 1].loadState().job.equals("") && !AppServices.getInstance().players[player - 1].loadState().city.equals(""))
                messageText.setText(AppServices.getInstance().players[player - 1].loadState().job + "\n" + AppServices.getInstance().players[player - 1].loadState().city);
            else if (!AppServices.getInstance().players[player - 1].loadState().job.equals(""))
                messageText.setText(AppServices.getInstance().players[player - 1].loadState().job);
            else if (!AppServices.getInstance().players[player - 1].loadState().city.equals(""))
                messageText.setText(AppServices.getInstance().players[player - 1].loadState().city);
            else
                messageText.setText("Информация не указана");
        }

        // Eliminated players show their message, and their panel and name are dimmed.
        if (player > 0 && playerActive[player] == 0) {
            messageText.setText(AppServices.getInstance().players[player - 1].loadState().message);
            if (player == 1) player1Panel.setAlpha(0.15F);
            if (player == 1) player1Name.setAlpha(0.4F);
            if (player == 2) player2Panel.setAlpha(0.15F);
            if (player == 2) player2Name.setAlpha(0.4F);
            if (player == 3) player3Panel.setAlpha(0.15F);
            if (player == 3) player3Name.setAlpha(0.4F);
            if (player == 4) player4Panel.setAlpha(0.15F);
            if (player == 4) player4Name.setAlpha(0.4F);
            if (player == 5) player5Panel.setAlpha(0.15F);
            if (player == 5) player5Name.setAlpha(0.4F);
            if (player == 6) player6Panel.setAlpha(0.15F);
            if (player == 6) player6Name.setAlpha(0.4F);
        }

        // Opening slides the panel to its place, fades it in and fades the question panel out, all
        // over 200 ms; closing slides it a quarter screen down and reverses the fades.
        // messagePlayer records the open slot, and currentAnimator ends on the question-panel
        // fade.
        if (visible == 1) {
            messPanel.setVisibility(View.VISIBLE);
            currentAnimator = ObjectAnimator.ofFloat(messPanel, "translationY", 0);
            currentAnimator.setDuration(200).start();
            currentAnimator = ObjectAnimator.ofFloat(messPanel, "Alpha", 1);
            currentAnimator.setDuration(200).start();
            currentAnimator = ObjectAnimator.ofFloat(qwestPanel, "Alpha", 0);
            currentAnimator.setDuration(200).start();
            messPanel.setClickable(true);
            messagePlayer = player;
        }
        if (visible == 0) {
            currentAnimator = ObjectAnimator.ofFloat(messPanel, "translationY", screenHeight / 4);
            currentAnimator.setDuration(200).start();
            currentAnimator = ObjectAnimator.ofFloat(messPanel, "Alpha", 0);
            currentAnimator.setDuration(200).start();
            currentAnimator = ObjectAnimator.ofFloat(qwestPanel, "Alpha", 1);
            currentAnimator.setDuration(200).start();
            messPanel.setClickable(false);
            messagePlayer = 0;
        }
    }

    public final void showQuestion(int visible) {
        // The panel starts at zero scale so the question loaded next appears with the 250 ms grow
        // animation, and both buttons are reset to white.
        if (visible == 1) {
            qwestPanel.setScaleX(0);
            qwestPanel.setScaleY(0);
            loadQuestionData();
            answerButton1.setBackgroundResource(R.drawable.buttonwhite);
            answerButton2.setBackgroundResource(R.drawable.buttonwhite);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(qwestPanel, "scaleX", 1);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(qwestPanel, "scaleY", 1);
            scaleX.setDuration(250);
            scaleY.setDuration(250);
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(scaleX).with(scaleY);
            animSet.start();

            // Both branches set phase 4 and start ScheduledTask5 with mode 1 every second; an
            // eliminatedCount above 6 sets neither.
            if (eliminatedCount < 6) {
                gamePhase = 4;
                // Clock seconds are 111 - 10 × eliminatedCount, e.g. 101 in round 1 and 61 in
                // round 5. With eliminatedCount 6 the clock is 21 s, as for the final's later questions.
                timeLeft = 111 - eliminatedCount * 10;
                scheduler.schedule(new ScheduledTask5(this, 1), 0, 1000);
            }
            if (eliminatedCount == 6) {
                gamePhase = 4;
                timeLeft = 21;
                scheduler.schedule(new ScheduledTask5(this, 1), 0, 1000);
            }
            // The answer countdown gets 15 seconds, or 20 in the final.
            if (eliminatedCount < 6) startRoundTimer(questionOwner, 15);
            if (eliminatedCount == 6) startRoundTimer(questionOwner, 20);
            // startTime has to be taken after timeLeft is set, since updateScore measures answer
            // time from it. Then only one path opens: another slot's answer is scheduled, or the
            // touch slot's buttons are enabled through canAnswer.
            startTime = timeLeft;
            if (questionOwner != pickingPlayer) startAnswerTimer();
            if (questionOwner == pickingPlayer) canAnswer = true;
            Audio.getInstance().playSound("sNewQwest");
            // The flash is a white overlay at 80 % fading out in 200 ms plus a 200 ms vibration;
            // repeat index -1 plays the pattern once.
            if (pickingPlayer == questionOwner && flashEnabled && eliminatedCount < 6) {
                lightPanel.setAlpha(0.8F);
                currentAnimator = ObjectAnimator.ofFloat(lightPanel, "Alpha", 0);
                currentAnimator.setDuration(200).start();
                Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(new long[]{0, 200}, -1);
            }
        }
        if (visible == 0) {
            // Closing starts from full scale and hands on to StageAnimationListener with code 2
            // once the shrink ends.
            qwestPanel.setScaleX(1);
            qwestPanel.setScaleY(1);
            Audio.getInstance().playSound("sNewQwest");
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(qwestPanel, "scaleX", 0);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(qwestPanel, "scaleY", 0);
            scaleX.setDuration(250);
            scaleY.setDuration(250);
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(scaleX).with(scaleY);
            animSet.addListener(new StageAnimationListener(2, this));
            animSet.start();
        }
    }

    /**
     * Sizes the indicator to one sixth of str_panel and moves it under the slot. Example: a 600 px
     * panel and slot 4 give a 100 px indicator at translationX 300. A slot of 0 or less sends it
     * one full panel width to the left.
     */
    public final void slidePanel(int slot) {
        final LinearLayout indicatorPanel = findViewById(R.id.str_panel);
        final LinearLayout indicator = findViewById(R.id.str);
        final int panelWidth = indicatorPanel.getWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        int cellWidth = panelWidth / 6;
        layoutParams.width = cellWidth;
        indicator.setLayoutParams(layoutParams);
        ObjectAnimator animator = slot > 0
                ? ObjectAnimator.ofFloat(indicator, "translationX", (slot - 1) * cellWidth)
                : ObjectAnimator.ofFloat(indicator, "translationX", -panelWidth);
        animator.setDuration(250).start();
    }

    // ===== CLICK HANDLERS =====

    // Player panel clicks
    public void k_p1(View unused) {
        // A tap on a slot panel does two things. While the touch slot's vote is open (0), it is
        // cast for this slot: the cell pulses, the counter updates and a mark is drawn. Then,
        // during a question, it toggles this slot's info panel. If this vote closed voting,
        // updateClaimedCount has already moved gamePhase to 6, so the panel does not open.
        if (claimedCells[pickingPlayer] == 0) {
            claimedCells[pickingPlayer] = 1;
            pulsePlayerCell(1);
            updateClaimedCount();
            updateDelCells(1, 1);
        }
        if (gamePhase == 4) {
            if (messagePlayer != 1) showMessage(1, 1);
            else showMessage(0, 0);
            pulsePlayerCell(1);
        }
    }

    /**
     * Same steps as k_p1 for slot 2.
     */
    public void k_p2(View unused) {
        if (claimedCells[pickingPlayer] == 0) {
            claimedCells[pickingPlayer] = 2;
            pulsePlayerCell(2);
            updateClaimedCount();
            updateDelCells(2, 1);
        }
        if (gamePhase == 4) {
            if (messagePlayer != 2) showMessage(1, 2);
            else showMessage(0, 0);
            pulsePlayerCell(2);
        }
    }

    /**
     * Same steps as k_p1 for slot 3.
     */
    public void k_p3(View unused) {
        if (claimedCells[pickingPlayer] == 0) {
            claimedCells[pickingPlayer] = 3;
            pulsePlayerCell(3);
            updateClaimedCount();
            updateDelCells(3, 1);
        }
        if (gamePhase == 4) {
            if (messagePlayer != 3) showMessage(1, 3);
            else showMessage(0, 0);
            pulsePlayerCell(3);
        }
    }

    /**
     * Same steps as k_p1 for slot 4.
     */
    public void k_p4(View unused) {
        if (claimedCells[pickingPlayer] == 0) {
            claimedCells[pickingPlayer] = 4;
            pulsePlayerCell(4);
            updateClaimedCount();
            updateDelCells(4, 1);
        }
        if (gamePhase == 4) {
            if (messagePlayer != 4) showMessage(1, 4);
            else showMessage(0, 0);
            pulsePlayerCell(4);
        }
    }

    /**
     * Same steps as k_p1 for slot 5.
     */
    public void k_p5(View unused) {
        if (claimedCells[pickingPlayer] == 0) {
            claimedCells[pickingPlayer] = 5;
            pulsePlayerCell(5);
            updateClaimedCount();
            updateDelCells(5, 1);
        }
        if (gamePhase == 4) {
            if (messagePlayer != 5) showMessage(1, 5);
            else showMessage(0, 0);
            pulsePlayerCell(5);
        }
    }

    /**
     * Same steps as k_p1 for slot 6.
     */
    public void k_p6(View unused) {
        if (claimedCells[pickingPlayer] == 0) {
            claimedCells[pickingPlayer] = 6;
            pulsePlayerCell(6);
            updateClaimedCount();
            updateDelCells(6, 1);
        }
        if (gamePhase == 4) {
            if (messagePlayer != 6) showMessage(1, 6);
            else showMessage(0, 0);
            pulsePlayerCell(6);
        }
    }

    // Full / message panel clicks
    public void k_full(View unused) {
        // No action
    }

    /**
     * Tapping the open info panel closes it.
     */
    public void k_mess(View unused) {
        showMessage(0, 0);
    }

    // Answer / bank / end buttons
    public void k_ans1(View unused) {
        // A press counts only in phase 4, on the touch slot's own question and while canAnswer is
        // set; canAnswer is cleared before answering, so a second tap gets the toast.
        if (gamePhase != 4 || questionOwner != pickingPlayer || !canAnswer) {
            Toast.makeText(this, "Не ваш ход!", Toast.LENGTH_SHORT).show();
        } else {
            canAnswer = false;
            answerQuestion(1);
        }
    }

    /**
     * Mirrors k_ans1 for the second button.
     */
    public void k_ans2(View unused) {
        if (gamePhase != 4 || questionOwner != pickingPlayer || !canAnswer) {
            Toast.makeText(this, "Не ваш ход!", Toast.LENGTH_SHORT).show();
        } else {
            canAnswer = false;
            answerQuestion(2);
        }
    }

    /**
     * Banking needs phase 4 and the touch slot's turn and is refused in the final; it does not
     * read canAnswer.
     */
    public void k_bank(View unused) {
        if (gamePhase != 4 || questionOwner != pickingPlayer || eliminatedCount >= 6) {
            Toast.makeText(this, "Не ваш ход!", Toast.LENGTH_SHORT).show();
        } else {
            handleBank(1);
        }
    }

    /**
     * Sends all 30 counters as extras named STAT plus row and slot, e.g. statistics[2][5] as
     * "STAT25", and opens StatActivity without finishing this screen.
     */
    public void k_end1(View unused) {
        endButton1.setAlpha(0.7F);
        Intent intent = new Intent();
        intent.putExtra("STAT01", statistics[0][1]);
        intent.putExtra("STAT02", statistics[0][2]);
        intent.putExtra("STAT03", statistics[0][3]);
        intent.putExtra("STAT04", statistics[0][4]);
        intent.putExtra("STAT05", statistics[0][5]);
        intent.putExtra("STAT06", statistics[0][6]);
        intent.putExtra("STAT11", statistics[1][1]);
        intent.putExtra("STAT12", statistics[1][2]);
        intent.putExtra("STAT13", statistics[1][3]);
        intent.putExtra("STAT14", statistics[1][4]);
        intent.putExtra("STAT15", statistics[1][5]);
        intent.putExtra("STAT16", statistics[1][6]);
        intent.putExtra("STAT21", statistics[2][1]);
        intent.putExtra("STAT22", statistics[2][2]);
        intent.putExtra("STAT23", statistics[2][3]);
        intent.putExtra("STAT24", statistics[2][4]);
        intent.putExtra("STAT25", statistics[2][5]);
        intent.putExtra("STAT26", statistics[2][6]);
        intent.putExtra("STAT31", statistics[3][1]);
        intent.putExtra("STAT32", statistics[3][2]);
        intent.putExtra("STAT33", statistics[3][3]);
        intent.putExtra("STAT34", statistics[3][4]);
        intent.putExtra("STAT35", statistics[3][5]);
        intent.putExtra("STAT36", statistics[3][6]);
        intent.putExtra("STAT41", statistics[4][1]);
        intent.putExtra("STAT42", statistics[4][2]);
        intent.putExtra("STAT43", statistics[4][3]);
        intent.putExtra("STAT44", statistics[4][4]);
        intent.putExtra("STAT45", statistics[4][5]);
        intent.putExtra("STAT46", statistics[4][6]);
        intent.setClass(this, StatActivity.class);
        startActivity(intent);
    }

    /**
     * Dims the button and leaves through exitGame.
     */
    public void k_end2(View unused) {
        endButton2.setAlpha(0.7F);
        exitGame();
    }

    /**
     * Taps on the logo act only while logoTapEnabled is set; resumeAfterAd checks it again itself.
     */
    public void k_logo(View unused) {
        if (logoTapEnabled) {
            resumeAfterAd();
        }
    }

    // ===== AD =====

    public final void loadInterstitialAd() {
        // Returns when no loader exists, an ad is already held or a request is running.
        if (interstitialLoader == null || interstitialAd != null || adLoading) return;
        // No ad while the stored VIP flag is nonzero.
        if (AppServices.getStateStore().loadState().vip != 0) return;

        // adLoading is set before the request, so calls made while it runs return early;
        // AdLoadCallback receives this activity.
        adLoading = true;
        AdRequest adRequest = new AdRequest.Builder("YOUR_AD_UNIT_ID").build();
        interstitialLoader.loadAd(adRequest, new AdLoadCallback(10, this));
    }

    public final void resumeAfterAd() {
        if (!logoTapEnabled) return;
        // The pending flag is read before all three flags are cleared, so one tap acts once.
        boolean pending = adPendingAfterRound;
        logoTapEnabled = false;
        logoReady = false;
        adPendingAfterRound = false;
        // When a round end was pending and the touch slot is still in the game before phase 7,
        // checkPlayersReady runs; under the same condition the next ad is requested.
        // checkPlayersReady sets phase 3, so the second check still passes after it.
        if (pending && playerActive[pickingPlayer] == 1 && gamePhase < 7) {
            checkPlayersReady();
        }
        if (playerActive[pickingPlayer] == 1 && gamePhase < 7) {
            loadInterstitialAd();
        }
    }

    // ===== EXIT =====

    public final void exitGame() {
        // LINK becomes review when REVIEW is 0 and wins exceed 5, or REVIEW is 1 and wins
        // exceed 20; otherwise it becomes game.
        boolean showReview = false;
        if (settings.getString("REVIEW", "0").equals("0") && AppServices.getStateStore().loadState().wins > 5) showReview = true;
        if (settings.getString("REVIEW", "0").equals("1") && AppServices.getStateStore().loadState().wins > 20) showReview = true;
        // commit writes synchronously, so LINK is stored before finish closes the screen.
        SharedPreferences.Editor editor = getSharedPreferences("PREF", MODE_PRIVATE).edit();
        if (!showReview) editor.putString("LINK", "game");
        else editor.putString("LINK", "review");
        editor.commit();
        // exitFlag becomes 1 and gamePhase 0 before the audio stops; the Timer objects themselves
        // are cancelled later, in onDestroy.
        exitFlag = 1;
        gamePhase = 0;
        Audio.getInstance().stopVoice();
        Audio.getInstance().stopMusic();
        Audio.getInstance().stopSound();
        if (countdown != null) countdown.cancel();
        finish();
    }
}
