/*
 * Shows a six-column player statistics table, marks the player or players it singles out and
 * writes a note to the current player. onCreate copies activity flags and four statistic rows from
 * Intent extras into stats, fills avatars and names from AppServices, blanks inactive columns and
 * writes rows 2 to 4 for active players. Rows 2, 3 and 4 are then tried in order; the first with a
 * positive maximum decides, with dimRow greying it, highlightCell lighting each tied column and
 * roundMatched recording the marks. The marks, the active count and pendingRound choose the note,
 * while k1 to k3 open explanatory dialogs.
 */
package evdador.strong_link;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.ActivityHelper;
import unnamed.AppServices;
import unnamed.BitmapDecoder;
import unnamed.CancelClickListener;

/**
 * Helpers and handlers all share the stats and roundMatched arrays and write straight to the view
 * fields, so the views must be bound in onCreate before dimRow or highlightCell run.
 */
public class StatActivity extends Activity {
	/**
	 * Index 0 is unused; indexes 1 to 6 follow the stats columns, and an entry becomes 1 when that
	 * column equals the deciding row's maximum, so the sum of this array is the number of marked
	 * players.
	 */
	public final int[] roundMatched = new int[]{0, 0, 0, 0, 0, 0, 0};
	/**
	 * cell20, cell30 and cell40 are the leading cells of stat rows 2, 3 and 4; avatarN and
	 * nameViewN belong to player column N.
	 */
	public ImageView avatar1,avatar2,avatar3,avatar4,avatar5,avatar6,cell20,cell30,cell40;
	public TextView nameView1,nameView2,nameView3,nameView4,nameView5,nameView6,noteText;
	/**
	 * In statViewRC, R is the stats row shown (2 to 4) and C the player column (1 to 6); stats row
	 * 1 has no view here.
	 */
	public TextView statView21, statView22,statView23,statView24,statView25,statView26,
		statView31,statView32,statView33,statView34,statView35,statView36,
		statView41,statView42,statView43,statView44,statView45,statView46;
  // Row 0 marks players still in the game, rows 1-4 hold per-player statistics (columns 1-6)
  public final int [][] stats = new int [5][7];
  /**
   * Returns the largest row-3 value over columns 1 to 6, or 0 when none is positive, because the
   * running maximum starts from column 1 only if that value is above zero. Inactive columns are
   * not filtered out. Example: columns 1 to 6 holding 0, 3, 1, 3, 0, 0 give 3; all zeros give 0.
   */
  public final int getRow3Max() {
    int m = stats[3][1] > 0 ? stats[3][1] : 0;
    if (stats[3][2] > m)
      m = stats[3][2];
    if (stats[3][3] > m)
      m = stats[3][3];
    if (stats[3][4] > m)
      m = stats[3][4];
    if (stats[3][5] > m)
      m = stats[3][5];
    if (stats[3][6] > m)
      m = stats[3][6];
    return m;
  }
  /**
   * Same scan as getRow3Max applied to row 2, so a result of 0 means no column of row 2 is
   * positive.
   */
  public final int getRow2Max() {
    int m = stats[2][1] > 0 ? stats[2][1] : 0;
    if (stats[2][2] > m)
      m = stats[2][2];
    if (stats[2][3] > m)
      m = stats[2][3];
    if (stats[2][4] > m)
      m = stats[2][4];
    if (stats[2][5] > m)
      m = stats[2][5];
    if (stats[2][6] > m)
      m = stats[2][6];
    return m;
  }
  // Row-4 max over only currently active players in the table
  public final int getActiveRow4Max() {
    // Starting from 0 and requiring a flag of 1 means inactive columns never count. Example: row 4
    // values 5 and 2 in columns with flags 0 and 1 give 2, not 5.
    int m = 0;
    if (stats[4][1] > 0 && stats[0][1] == 1) m = stats[4][1];
    if (stats[4][2] > m && stats[0][2] == 1) m = stats[4][2];
    if (stats[4][3] > m && stats[0][3] == 1) m = stats[4][3];
    if (stats[4][4] > m && stats[0][4] == 1) m = stats[4][4];
    if (stats[4][5] > m && stats[0][5] == 1) m = stats[4][5];
    if (stats[4][6] > m && stats[0][6] == 1) m = stats[4][6];
    return m;
  }
  /**
   * Set by whichever of rows 2, 3 or 4 decides first in onCreate; once true the later rows are
   * skipped, and it also steers which note is shown.
   */
  public boolean resultShown = false;
  /**
   * Stays true unless row 4 is the deciding row; with exactly one marked player it picks between
   * the two single-player notes.
   */
  public boolean pendingRound = true;

  /**
   * Greys the leading cell and all six cells of one stat row as the backdrop before highlightCell
   * paints the marked players; a row other than 2, 3 or 4 changes nothing.
   */
  public final void dimRow(int row) {
		if (row == 2) {
			cell20.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView21.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView22.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView23.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView24.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView25.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView26.setBackgroundColor(Color.parseColor("#3e3e3e"));
		}
		if (row == 3) {
			cell30.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView31.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView32.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView33.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView34.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView35.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView36.setBackgroundColor(Color.parseColor("#3e3e3e"));
		}
		if (row == 4) {
			cell40.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView41.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView42.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView43.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView44.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView45.setBackgroundColor(Color.parseColor("#3e3e3e"));
			statView46.setBackgroundColor(Color.parseColor("#3e3e3e"));
		}
	}
	/**
	 * Paints one player's column in the darker red tone across avatar, name and all three stat
	 * cells, then repaints the cell in the given row a brighter red so the deciding value stands
	 * out. Nothing happens for an inactive player or a number outside 1 to 6.
	 */
	public final void highlightCell(int player, int row) {
		// Flags are read once up front; a column is painted only when its flag is exactly 1.
		int alive1 = stats[0][1];
		int alive2 = stats[0][2];
		int alive3 = stats[0][3];
		int alive4 = stats[0][4];
		int alive5 = stats[0][5];
		int alive6 = stats[0][6];
		// Player numbers here are 1-based like the stats columns; this method only paints, the
		// mark itself lives in roundMatched.
		if (player == 1 && alive1 == 1) {
			avatar1.setBackgroundColor(Color.parseColor("#472b2a"));
			nameView1.setBackgroundColor(Color.parseColor("#472b2a"));
			statView21.setBackgroundColor(Color.parseColor("#472b2a"));
			statView31.setBackgroundColor(Color.parseColor("#472b2a"));
			statView41.setBackgroundColor(Color.parseColor("#472b2a"));
			// These run after all three stat cells were set, so they override exactly one of them;
			// a row outside 2 to 4 leaves all three in the darker tone.
			if (row == 2) statView21.setBackgroundColor(Color.parseColor("#5f2b2a"));
			if (row == 3) statView31.setBackgroundColor(Color.parseColor("#5f2b2a"));
			if (row == 4) statView41.setBackgroundColor(Color.parseColor("#5f2b2a"));
		}
		if (player == 2 && alive2 == 1) {
			avatar2.setBackgroundColor(Color.parseColor("#472b2a"));
			nameView2.setBackgroundColor(Color.parseColor("#472b2a"));
			statView22.setBackgroundColor(Color.parseColor("#472b2a"));
			statView32.setBackgroundColor(Color.parseColor("#472b2a"));
			statView42.setBackgroundColor(Color.parseColor("#472b2a"));
			if (row == 2) statView22.setBackgroundColor(Color.parseColor("#5f2b2a"));
			if (row == 3) statView32.setBackgroundColor(Color.parseColor("#5f2b2a"));
			if (row == 4) statView42.setBackgroundColor(Color.parseColor("#5f2b2a"));
		}
		if (player == 3 && alive3 == 1) {
			avatar3.setBackgroundColor(Color.parseColor("#472b2a"));
			nameView3.setBackgroundColor(Color.parseColor("#472b2a"));
			statView23.setBackgroundColor(Color.parseColor("#472b2a"));
			statView33.setBackgroundColor(Color.parseColor("#472b2a"));
			statView43.setBackgroundColor(Color.parseColor("#472b2a"));
			if (row == 2) statView23.setBackgroundColor(Color.parseColor("#5f2b2a"));
			if (row == 3) statView33.setBackgroundColor(Color.parseColor("#5f2b2a"));
			if (row == 4) statView43.setBackgroundColor(Color.parseColor("#5f2b2a"));
		}
		if (player == 4 && alive4 == 1) {
			avatar4.setBackgroundColor(Color.parseColor("#472b2a"));
			nameView4.setBackgroundColor(Color.parseColor("#472b2a"));
			statView24.setBackgroundColor(Color.parseColor("#472b2a"));
			statView34.setBackgroundColor(Color.parseColor("#472b2a"));
			statView44.setBackgroundColor(Color.parseColor("#472b2a"));
			if (row == 2) statView24.setBackgroundColor(Color.parseColor("#5f2b2a"));
			if (row == 3) statView34.setBackgroundColor(Color.parseColor("#5f2b2a"));
			if (row == 4) statView44.setBackgroundColor(Color.parseColor("#5f2b2a"));
		}
		if (player == 5 && alive5 == 1) {
			avatar5.setBackgroundColor(Color.parseColor("#472b2a"));
			nameView5.setBackgroundColor(Color.parseColor("#472b2a"));
			statView25.setBackgroundColor(Color.parseColor("#472b2a"));
			statView35.setBackgroundColor(Color.parseColor("#472b2a"));
			statView45.setBackgroundColor(Color.parseColor("#472b2a"));
			if (row == 2) statView25.setBackgroundColor(Color.parseColor("#5f2b2a"));
			if (row == 3) statView35.setBackgroundColor(Color.parseColor("#5f2b2a"));
			if (row == 4) statView45.setBackgroundColor(Color.parseColor("#5f2b2a"));
		}
		if (player == 6 && alive6 == 1) {
			avatar6.setBackgroundColor(Color.parseColor("#472b2a"));
			nameView6.setBackgroundColor(Color.parseColor("#472b2a"));
			statView26.setBackgroundColor(Color.parseColor("#472b2a"));
			statView36.setBackgroundColor(Color.parseColor("#472b2a"));
			statView46.setBackgroundColor(Color.parseColor("#472b2a"));
			if (row == 2) statView26.setBackgroundColor(Color.parseColor("#5f2b2a"));
			if (row == 3) statView36.setBackgroundColor(Color.parseColor("#5f2b2a"));
			if (row == 4) statView46.setBackgroundColor(Color.parseColor("#5f2b2a"));
		}
	}
	/**
	 * Opens the explanation for the incorrect-answers-in-the-last-round statistic;
	 * setCancelable(false) lets it close only through its OK button, whose listener is built with
	 * the fixed argument 7.
	 */
	public void k1(View v) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Неправильные ответы за последний раунд")
			.setMessage("Количество неправильных ответов за последний раунд - самый важный параметр определения слабого звена. Если игроки за раунд ошибались, то слабое звено будет выбрано среди них. Если никто не ошибался, критерий выбора перейдет к следующему параметру.")
			.setIcon(R.drawable.stat_incorrect)
			.setCancelable(false)
			.setNegativeButton("ОК", new CancelClickListener(7));
		AlertDialog alert = b.create();
		alert.show();
	}
	/**
	 * Same dialog pattern for the bank-press statistic, with its own title, text, icon and
	 * listener argument.
	 */
	public void k2(View v) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Нажатия кнопки БАНК")
			.setMessage("Нажатие кнопки БАНК прерывает цепочку правильных ответов. Но после этого игроку не засчитывается верный или неверный ответ. Безусловно, прерывать цепочку ответов и препятствовать команде дойти до максимальной суммы, это плохо. Но это лучше, чем дать неверный ответ и не положить деньги в банк. Статистика не учитывает нажатия БАНК, которые не прерывают цепочку. Это нажатия БАНК в конце игры и БАНК, завершающий раунд максимальной суммой.")
			.setIcon(R.drawable.stat_bank)
			.setCancelable(false)
			.setNegativeButton("ОК", new CancelClickListener(8));
		AlertDialog alert = b.create();
		alert.show();
	}
	/**
	 * Same dialog pattern for the whole-game incorrect-answers statistic.
	 */
	public void k3(View v) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Неправильные ответы за всю игру")
			.setMessage("Обычно слабое звено определяется по итогам раунда. Но если команда в раунде играла одинакого хорошо, слабым будет тот, чья статистика ответов за игру хуже других.")
			.setIcon(R.drawable.stat_summ)
			.setCancelable(false)
			.setNegativeButton("ОК", new CancelClickListener(9));
		AlertDialog alert = b.create();
		alert.show();
  }
  /**
   * Order matters: stats must be filled before the cells are written, and every view must be bound
   * before dimRow and highlightCell are called.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stat);
		ActivityHelper.setup(this);

		// With no player data there is nothing to show, so the screen closes after a short toast,
		// and return keeps the rest of onCreate from reading the players array.
		if (AppServices.getInstance().players==null || AppServices.getInstance().players.length==0) {
			Toast.makeText(this, "Не могу показать статистику", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Extra names are STAT plus row plus column, so STAT34 lands in stats[3][4]; a missing
		// extra reads as 0, which in row 0 makes the player count as inactive.
		stats[0][1] = getIntent().getIntExtra("STAT01",0);
		stats[0][2] = getIntent().getIntExtra("STAT02",0);
		stats[0][3] = getIntent().getIntExtra("STAT03",0);
		stats[0][4] = getIntent().getIntExtra("STAT04",0);
		stats[0][5] = getIntent().getIntExtra("STAT05",0);
		stats[0][6] = getIntent().getIntExtra("STAT06",0);
		stats[1][1] = getIntent().getIntExtra("STAT11",0);
		stats[1][2] = getIntent().getIntExtra("STAT12",0);
		stats[1][3] = getIntent().getIntExtra("STAT13",0);
		stats[1][4] = getIntent().getIntExtra("STAT14",0);
		stats[1][5] = getIntent().getIntExtra("STAT15",0);
		stats[1][6] = getIntent().getIntExtra("STAT16",0);
		stats[2][1] = getIntent().getIntExtra("STAT21",0);
		stats[2][2] = getIntent().getIntExtra("STAT22",0);
		stats[2][3] = getIntent().getIntExtra("STAT23",0);
		stats[2][4] = getIntent().getIntExtra("STAT24",0);
		stats[2][5] = getIntent().getIntExtra("STAT25",0);
		stats[2][6] = getIntent().getIntExtra("STAT26",0);
		stats[3][1] = getIntent().getIntExtra("STAT31",0);
		stats[3][2] = getIntent().getIntExtra("STAT32",0);
		stats[3][3] = getIntent().getIntExtra("STAT33",0);
		stats[3][4] = getIntent().getIntExtra("STAT34",0);
		stats[3][5] = getIntent().getIntExtra("STAT35",0);
		stats[3][6] = getIntent().getIntExtra("STAT36",0);
		stats[4][1] = getIntent().getIntExtra("STAT41",0);
		stats[4][2] = getIntent().getIntExtra("STAT42",0);
		stats[4][3] = getIntent().getIntExtra("STAT43",0);
		stats[4][4] = getIntent().getIntExtra("STAT44",0);
		stats[4][5] = getIntent().getIntExtra("STAT45",0);
		stats[4][6] = getIntent().getIntExtra("STAT46",0);

		avatar1 = (ImageView)findViewById(R.id.ava1);
		avatar2 = (ImageView)findViewById(R.id.ava2);
		avatar3 = (ImageView)findViewById(R.id.ava3);
		avatar4 = (ImageView)findViewById(R.id.ava4);
		avatar5 = (ImageView)findViewById(R.id.ava5);
		avatar6 = (ImageView)findViewById(R.id.ava6);
		nameView1 = (TextView)findViewById(R.id.name1);
		nameView2 = (TextView)findViewById(R.id.name2);
		nameView3 = (TextView)findViewById(R.id.name3);
		nameView4 = (TextView)findViewById(R.id.name4);
		nameView5 = (TextView)findViewById(R.id.name5);
		nameView6 = (TextView)findViewById(R.id.name6);
		cell20 = (ImageView)findViewById(R.id.s20);
		cell30 = (ImageView)findViewById(R.id.s30);
		cell40 = (ImageView)findViewById(R.id.s40);
		statView21 = (TextView)findViewById(R.id.s21);
		statView22 = (TextView)findViewById(R.id.s22);
		statView23 = (TextView)findViewById(R.id.s23);
		statView24 = (TextView)findViewById(R.id.s24);
		statView25 = (TextView)findViewById(R.id.s25);
		statView26 = (TextView)findViewById(R.id.s26);
		statView31 = (TextView)findViewById(R.id.s31);
		statView32 = (TextView)findViewById(R.id.s32);
		statView33 = (TextView)findViewById(R.id.s33);
		statView34 = (TextView)findViewById(R.id.s34);
		statView35 = (TextView)findViewById(R.id.s35);
		statView36 = (TextView)findViewById(R.id.s36);
		statView41 = (TextView)findViewById(R.id.s41);
		statView42 = (TextView)findViewById(R.id.s42);
		statView43 = (TextView)findViewById(R.id.s43);
		statView44 = (TextView)findViewById(R.id.s44);
		statView45 = (TextView)findViewById(R.id.s45);
		statView46 = (TextView)findViewById(R.id.s46);
		noteText = (TextView)findViewById(R.id.text_anot);

    // Avatars and names are first set for all six slots from players indexes 0 to 5 and only then
    // overwritten for inactive columns, so column N always maps to players[N-1].
    avatar1.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[0].image));
    avatar2.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[1].image));
    avatar3.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[2].image));
    avatar4.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[3].image));
    avatar5.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[4].image));
    avatar6.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[5].image));

    nameView1.setText(AppServices.getInstance().players[0].loadState().name);
    nameView2.setText(AppServices.getInstance().players[1].loadState().name);
    nameView3.setText(AppServices.getInstance().players[2].loadState().name);
    nameView4.setText(AppServices.getInstance().players[3].loadState().name);
    nameView5.setText(AppServices.getInstance().players[4].loadState().name);
    nameView6.setText(AppServices.getInstance().players[5].loadState().name);

    // Inactive columns (flag 0) get the placeholder image here and an empty name below.
    if (stats[0][1] == 0) avatar1.setImageResource(R.drawable.none);
    if (stats[0][2] == 0) avatar2.setImageResource(R.drawable.none);
    if (stats[0][3] == 0) avatar3.setImageResource(R.drawable.none);
    if (stats[0][4] == 0) avatar4.setImageResource(R.drawable.none);
    if (stats[0][5] == 0) avatar5.setImageResource(R.drawable.none);
    if (stats[0][6] == 0) avatar6.setImageResource(R.drawable.none);

    if (stats[0][1] == 0) nameView1.setText("");
    if (stats[0][2] == 0) nameView2.setText("");
    if (stats[0][3] == 0) nameView3.setText("");
    if (stats[0][4] == 0) nameView4.setText("");
    if (stats[0][5] == 0) nameView5.setText("");
    if (stats[0][6] == 0) nameView6.setText("");

    // All eighteen stat cells are cleared first so inactive columns stay blank; the following
    // blocks write numbers only where the flag is 1.
    statView21.setText("");
    statView22.setText("");
    statView23.setText("");
    statView24.setText("");
    statView25.setText("");
    statView26.setText("");
    statView31.setText("");
    statView32.setText("");
    statView33.setText("");
    statView34.setText("");
    statView35.setText("");
    statView36.setText("");
    statView41.setText("");
    statView42.setText("");
    statView43.setText("");
    statView44.setText("");
    statView45.setText("");
    statView46.setText("");

    if (stats[0][1] == 1) statView21.setText(String.valueOf(stats[2][1]));
    if (stats[0][2] == 1) statView22.setText(String.valueOf(stats[2][2]));
    if (stats[0][3] == 1) statView23.setText(String.valueOf(stats[2][3]));
    if (stats[0][4] == 1) statView24.setText(String.valueOf(stats[2][4]));
    if (stats[0][5] == 1) statView25.setText(String.valueOf(stats[2][5]));
    if (stats[0][6] == 1) statView26.setText(String.valueOf(stats[2][6]));

    if (stats[0][1] == 1) statView31.setText(String.valueOf(stats[3][1]));
    if (stats[0][2] == 1) statView32.setText(String.valueOf(stats[3][2]));
    if (stats[0][3] == 1) statView33.setText(String.valueOf(stats[3][3]));
    if (stats[0][4] == 1) statView34.setText(String.valueOf(stats[3][4]));
    if (stats[0][5] == 1) statView35.setText(String.valueOf(stats[3][5]));
    if (stats[0][6] == 1) statView36.setText(String.valueOf(stats[3][6]));

    if (stats[0][1] == 1) statView41.setText(String.valueOf(stats[4][1]));
    if (stats[0][2] == 1) statView42.setText(String.valueOf(stats[4][2]));
    if (stats[0][3] == 1) statView43.setText(String.valueOf(stats[4][3]));
    if (stats[0][4] == 1) statView44.setText(String.valueOf(stats[4][4]));
    if (stats[0][5] == 1) statView45.setText(String.valueOf(stats[4][5]));
    if (stats[0][6] == 1) statView46.setText(String.valueOf(stats[4][6]));


    // The three blocks form a cascade: row 2 is tried first, row 3 only if row 2 has no positive
    // value, then row 4. Example: row 2 values 0, 2, 1, 2, 0, 0 give maximum 2, so players 2 and 4
    // are marked, resultShown becomes true and rows 3 and 4 are skipped.
    if (!resultShown && getRow2Max() > 0) {
			dimRow(2);
			// Each test recomputes getRow2Max, which yields the same value each time because stats
			// does not change here. All ties are marked; roundMatched is set for any column equal
			// to the maximum, while highlightCell paints only active columns.
			if (stats[2][1] == getRow2Max()) { roundMatched[1] = 1; highlightCell(1, 2); }
			if (stats[2][2] == getRow2Max()) { roundMatched[2] = 1; highlightCell(2, 2); }
			if (stats[2][3] == getRow2Max()) { roundMatched[3] = 1; highlightCell(3, 2); }
			if (stats[2][4] == getRow2Max()) { roundMatched[4] = 1; highlightCell(4, 2); }
			if (stats[2][5] == getRow2Max()) { roundMatched[5] = 1; highlightCell(5, 2); }
			if (stats[2][6] == getRow2Max()) { roundMatched[6] = 1; highlightCell(6, 2); }
			resultShown = true;
		}

    // Reached only when no row-2 value is positive; ties on the row-3 maximum are marked the same
    // way.
    if (!resultShown && getRow3Max() > 0) {
      dimRow(3);
      if (stats[3][1] == getRow3Max()) { roundMatched[1] = 1; highlightCell(1, 3); }
      if (stats[3][2] == getRow3Max()) { roundMatched[2] = 1; highlightCell(2, 3); }
      if (stats[3][3] == getRow3Max()) { roundMatched[3] = 1; highlightCell(3, 3); }
      if (stats[3][4] == getRow3Max()) { roundMatched[4] = 1; highlightCell(4, 3); }
      if (stats[3][5] == getRow3Max()) { roundMatched[5] = 1; highlightCell(5, 3); }
      if (stats[3][6] == getRow3Max()) { roundMatched[6] = 1; highlightCell(6, 3); }
		  resultShown = true;
    }

    // Only this row limits the maximum, and the marks, to active players.
    if (!resultShown && getActiveRow4Max() > 0) {
      // Reached only when neither row 2 nor row 3 holds a positive value.
      dimRow(4);
      if (stats[4][1] == getActiveRow4Max() && stats[0][1] == 1) { roundMatched[1] = 1; highlightCell(1, 4); }
      if (stats[4][2] == getActiveRow4Max() && stats[0][2] == 1) { roundMatched[2] = 1; highlightCell(2, 4); }
      if (stats[4][3] == getActiveRow4Max() && stats[0][3] == 1) { roundMatched[3] = 1; highlightCell(3, 4); }
      if (stats[4][4] == getActiveRow4Max() && stats[0][4] == 1) { roundMatched[4] = 1; highlightCell(4, 4); }
      if (stats[4][5] == getActiveRow4Max() && stats[0][5] == 1) { roundMatched[5] = 1; highlightCell(5, 4); }
      if (stats[4][6] == getActiveRow4Max() && stats[0][6] == 1) { roundMatched[6] = 1; highlightCell(6, 4); }
      resultShown = true;
			// The only place pendingRound is cleared, which lets the note tell that the decision
			// came from row 4.
			pendingRound = false;
		}

    // Number of marked players. When no row decided, this is 0 and resultShown is false, so the
    // first four note branches fail and the no-weak-link note is chosen. When a row decided, at
    // least one column equals its maximum, so the count is at least 1 and one branch always
    // applies. Example: four active players, three tied on row 3 with the current player among
    // them, gives 3 against 4 active, so the last branch is used.
    int matchCount = roundMatched[1]+roundMatched[2]+roundMatched[3]+roundMatched[4]+roundMatched[5]+roundMatched[6];
    // Sum of the activity flags, which equals the number of active players while every flag is 0
    // or 1; compared with matchCount it detects the case where every active player was marked.
    int activeCount = stats[0][1]+stats[0][2]+stats[0][3]+stats[0][4]+stats[0][5]+stats[0][6];
    // playerIndex is 0-based, hence the +1 to reach the 1-6 columns. The branches are tested in
    // order, so the specific cases 1 and 2 take precedence over "all active players marked"
    // (matchCount == activeCount) and over the general three-or-more case.
    if (resultShown && roundMatched[AppServices.getInstance().playerIndex+1] == 0)
      noteText.setText("В этот раз команда ошиблась. Ты не был слабым звеном.");
    else if (matchCount == 1 && !pendingRound)
      noteText.setText("Команда не ошиблась. Ты слабое звено.");
    else if (matchCount == 1 && pendingRound)
      noteText.setText("Команда не ошиблась. По итогам раунда ты слабое звено.");
    else if (matchCount == 2)
      noteText.setText("Команда не ошиблась. В игре 2 слабых звена. Ты среди них.");
    else if (!resultShown)
      noteText.setText("В игре нет слабого звена, но каманда выбрала тебя. Увы, это воля случая.");
    else if (matchCount == activeCount)
      noteText.setText("Команда играла одинаково плохо, но решили выгнать тебя. В следующий раз постарайся играть лучше других.");
    else if (matchCount >= 3)
      noteText.setText("В игре несколько слабых игроков. Но команда решила выбрать тебя. Удача не на твоей стороне.");
  }
}
