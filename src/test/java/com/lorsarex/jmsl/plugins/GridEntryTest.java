/*
 * Tests GridEntry by building a score with a 5/4 measure at tempo 110 and a 4/4 measure, adding
 * the operator to a ScoreFrame, clicking a staff and running the operator from its menu. Each test
 * then clicks tiles, choices or buttons in the grid window and checks either the notes written to
 * the score or the play lines that InstrumentAdapter prints. Standard output is redirected before
 * each test so that played() can parse those lines. After each test, closeAll stops playback,
 * disposes every frame and restores the console.
 */
package com.lorsarex.jmsl.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreFrame;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives GridEntry as the ScoreFrame does: a click on a staff, then the operator's menu item. */
public class GridEntryTest
{
	/**
	 * Every printed play line gathers here; played() re-reads the whole buffer on each call.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The real console is kept so that closeAll can put it back.
	 */
	PrintStream systemOut = System.out;
	Score score;
	GridEntry grid;

	@Before
	public void captureOutput() { System.setOut(new PrintStream(out, true)); }

	@After
	public void closeAll()
	{
		// Interrupts the playback thread started by play, so a loop still running cannot print
		// into the next test's buffer.
		if (grid != null && grid.seqCol != null)
			grid.seqCol.finishAll();
		// This also disposes the frame opened by main and the grid windows.
		for (Frame f : Frame.getFrames())
			f.dispose();
		System.setOut(systemOut);
	}

	/**
	 * The canvas is the frame's first component, and y 40 gives staff (40 - 20) / 150 = 0. Each
	 * measure is 40 pixels per beat wide, so 5/4 spans x 20 to 220 and 4/4 spans 220 to 380.
	 */
	static void clickStaff(ScoreFrame frame, int x)
	{
		Component view = frame.getComponent(0);
		view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, x, 40, 1, false));
	}

	static void runOperator(ScoreFrame frame)
	{
		// The action is dispatched directly, so the listener calls operate and copies any result
		// string to the label.
		MenuItem item = frame.getMenuBar().getMenu(0).getItem(0);
		item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
	}

	/** main's score, its staff clicked in the measure at x (measure 1 from 20 to 220, measure 2 to 380) */
	void open(int x)
	{
		score = new Score(1, 1000, 600);
		score.addMeasure(5, 4).setTempo(110.0d);
		score.addMeasure(4, 4);
		ScoreFrame frame = new ScoreFrame();
		grid = new GridEntry();
		frame.addScoreOperator(grid);
		frame.addScore(score);
		frame.pack();
		frame.setVisible(true);
		clickStaff(frame, x);
		runOperator(frame);
	}

	/**
	 * Tiles are laid out row-major with the highest pitch in row 0. With 24 rows, row 23 is C 60,
	 * row 19 is E 64 and row 21 is D 62.
	 */
	JToggleButton tile(int row, int col) { return (JToggleButton) grid.gridPanel.getComponent(row * grid.columns + col); }

	String pitchLabel(int row) { return ((JLabel) grid.pitchPanel.getComponent(row)).getText(); }

	/** { time, pitch } of each note the InstrumentAdapter printed */
	List<double[]> played()
	{
		List<double[]> notes = new ArrayList<double[]>();
		// A line reads "InstrumentAdapter.play time T pitch P ...", so after splitting on spaces
		// w[2] is the time and w[4] is the pitch.
		for (String line : out.toString().split("\n"))
			if (line.startsWith("InstrumentAdapter.play"))
			{
				String[] w = line.split(" ");
				notes.add(new double[] { Double.parseDouble(w[2]), Double.parseDouble(w[4]) });
			}
		return notes;
	}

	/** C 60 in the first column, E 64 in the fifth */
	void lightTwoTiles()
	{
		tile(23, 0).doClick();
		tile(19, 4).doClick();
	}

	void assertNotes(int measure, double[]... expected)
	{
		Vector<double[]> notes = score.getMeasure(measure).getStaff(0).getNotes();
		assertEquals(expected.length, notes.size());
		for (int i = 0; i < expected.length; i++)
			for (int d = 0; d < 3; d++)
				assertEquals(expected[i][d], notes.get(i)[d], 1e-9);
	}

	@Test
	public void mainShowsTheOperatorWhichAsksForAStaff()
	{
		GridEntry.main(null);
		ScoreFrame frame = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof ScoreFrame && f.isDisplayable())
				frame = (ScoreFrame) f;
		assertNotNull(frame);
		assertEquals("GridEntry", frame.getMenuBar().getMenu(0).getItem(0).getLabel());
		runOperator(frame);
		// No staff was clicked, so the operator's result string appears in the label, the frame's
		// second component.
		assertEquals("Click on a staff to select it before running this operator", ((Label) frame.getComponent(1)).getText());
	}

	@Test
	public void operatorOpensGridForTheClickedStaff()
	{
		open(300);
		assertEquals(1, score.getCurrentMeasureNumber());
		assertEquals(0, score.getCurrentStaffNumber());
		assertTrue(grid.f.isVisible());
		// At x 300 the 4/4 measure is selected, giving 4 beats × 4 = 16 columns. The 5/4 measure
		// later gives 5 × 2 = 10 columns for 1/8 and 5 × 3 = 15 for triplet eighths.
		assertEquals(24 * 16, grid.gridPanel.getComponentCount());
		assertEquals("B  83", pitchLabel(0));
		assertEquals("C  60", pitchLabel(23));
		assertEquals("1/16", grid.division.getSelectedItem());
		assertEquals("2", grid.range.getSelectedItem());
		assertEquals("0", grid.repeatField.getText());
	}

	@Test
	public void gridAndRangeChoicesResizeTheGrid()
	{
		open(50);
		grid.division.setSelectedItem("1/8");
		assertEquals(24 * 10, grid.gridPanel.getComponentCount());
		grid.division.setSelectedItem("1/8 3");
		assertEquals(24 * 15, grid.gridPanel.getComponentCount());
		grid.range.setSelectedItem("1");
		assertEquals(12 * 15, grid.gridPanel.getComponentCount());
		assertEquals("B  71", pitchLabel(0));
		assertEquals("C  60", pitchLabel(11));
		grid.range.setSelectedItem("3");
		assertEquals(36, grid.pitchPanel.getComponentCount());
	}

	@Test
	public void tileClickPlaysItsPitchAndClearTurnsAllOff()
	{
		open(50);
		lightTwoTiles();
		// Clicking a lit tile turns it off, and the third play line shows pitch 0. The next click
		// lights it again, so clear has two tiles to reset.
		tile(19, 4).doClick();
		assertEquals(60, played().get(0)[1], 0);
		assertEquals(64, played().get(1)[1], 0);
		assertEquals(0, played().get(2)[1], 0);
		tile(19, 4).doClick();
		grid.clear.doClick();
		for (Component c : grid.gridPanel.getComponents())
			assertFalse(((JToggleButton) c).isSelected());
	}

	@Test
	public void playLoopsThePatternAtTheMeasureTempoUntilStop() throws Exception
	{
		open(50);
		lightTwoTiles();
		grid.play.doClick();
		Thread.sleep(300);
		tile(21, 8).doClick(); // D 62 on beat 2, heard from the next repetition on
		Thread.sleep(4000);
		grid.stop.doClick();
		// The first two lines come from the tile clicks.
		List<double[]> notes = played().subList(2, played().size());
		assertEquals(6, notes.size());
		double beat = 60.0 / 110;
		// A beat is 60/110 ≈ 0.545 s, so a 5/4 repetition lasts ≈ 2.73 s. The second repetition
		// starts at 5 beats, and D at column 8 (beat 2) lands at 7 beats. The third repetition
		// would start at ≈ 5.45 s, after stop at ≈ 4.3 s.
		double[][] expected = { { 0, 60 }, { 0.3, 62 }, { beat, 64 }, { 5 * beat, 60 }, { 6 * beat, 64 }, { 7 * beat, 62 } };
		for (int i = 0; i < 6; i++)
		{
			// The D at index 1 is played by the click itself, timed by the test's sleep, so it
			// gets a loose tolerance.
			assertEquals(expected[i][0], notes.get(i)[0] - notes.get(0)[0], i == 1 ? 0.1 : 1e-6);
			assertEquals(expected[i][1], notes.get(i)[1], 0);
		}
		Thread.sleep(3000);
		// The count stays at 2 clicks plus 6 loop notes, so nothing plays after stop.
		assertEquals(8, played().size());
	}

	@Test
	public void playWaitsASecondWhileTheGridIsEmpty() throws Exception
	{
		open(50);
		grid.play.doClick();
		Thread.sleep(300);
		tile(23, 0).doClick();
		Thread.sleep(1000);
		assertEquals(2, played().size());
		// The tile click at ≈ 0.3 s prints once. The loop, having waited a second on the empty
		// grid, plays the tile at ≈ 1.0 s, a gap of 0.7 s.
		assertEquals(0.7, played().get(1)[0] - played().get(0)[0], 0.1);
	}

	@Test
	public void acceptTranscribesTheRepeatedPatternAndAddsMeasures()
	{
		open(50);
		lightTwoTiles();
		grid.repeatField.setText("3");
		grid.accept.doClick();
		assertFalse(grid.f.isDisplayable());
		assertEquals(3, score.size());
		assertEquals(4, score.getMeasure(2).getTimeSig().getNumerator());
		assertNotes(0, new double[] { 0, 60, 1 }, new double[] { 1, 64, 4 });
		assertNotes(1, new double[] { 0, 60, 1 }, new double[] { 1, 64, 3 });
		// Onsets 0, 1, 5, 6, 10 and 11 fall into measures starting at beats 0, 5 and 9. Each last
		// note lasts to its measure's end: 5 - 1 = 4, 4 - 1 = 3 and 4 - 2 = 2.
		assertNotes(2, new double[] { 1, 60, 1 }, new double[] { 2, 64, 2 });
	}

	@Test
	public void acceptSnapsOnsetsToTheChosenGrid()
	{
		String[] grids = { "1/8 3", "1/32" };
		double[] secondColumn = { 1.0 / 3, 0.125 };
		for (int i = 0; i < grids.length; i++)
		{
			open(50);
			grid.division.setSelectedItem(grids[i]);
			tile(23, 1).doClick();
			tile(22, 1).doClick();
			grid.accept.doClick();
			// Both notes share the second column's onset and, with nothing later, last until the
			// measure ends at beat 5.
			assertNotes(0, new double[] { secondColumn[i], 61, 5 - secondColumn[i] }, new double[] { secondColumn[i], 60, 5 - secondColumn[i] });
		}
	}

	@Test
	public void invalidRepeatKeepsTheWindowOpen()
	{
		open(50);
		lightTwoTiles();
		grid.repeatField.setText("x");
		grid.accept.doClick();
		assertTrue(grid.f.isDisplayable());
		assertEquals("Please specify a valid number of repeats. (positive integer)", grid.getResultString());
		assertEquals(0, score.getMeasure(0).getStaff(0).getNotes().size());
	}

	@Test
	public void cancelOrTheCloseButtonClosesTheWindowAndStopsTheLoop() throws Exception
	{
		for (int i = 0; i < 2; i++)
		{
			out.reset();
			open(50);
			lightTwoTiles();
			grid.play.doClick();
			Thread.sleep(200);
			if (i == 0)
				grid.cancel.doClick();
			else
				grid.f.dispatchEvent(new WindowEvent(grid.f, WindowEvent.WINDOW_CLOSING));
			assertFalse(grid.f.isDisplayable());
			Thread.sleep(600);
			// Two click lines plus the C played at launch. The E due ≈ 0.55 s after play never
			// prints, because the window closed at 0.2 s stopped the loop.
			assertEquals(3, played().size());
		}
	}
}
