// Stands in for JMSL's ScoreFrame, the host notation editor (JMSL cannot be fetched here), plainly:
// each measure a box with its time signature, a row per staff, each note a mark at its time and pitch,
// held for its duration. A click on a staff in a measure selects them; the Operators menu runs an operator.
package com.softsynth.jmsl.score;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ScoreFrame extends Frame
{
	static final int LEFT = 20, TOP = 20, BEAT_WIDTH = 40, STAFF_HEIGHT = 150;
	Score score;
	Menu operators = new Menu("Operators");
	Label result = new Label();
	Canvas view = new Canvas()
	{
		public void paint(Graphics g) { draw(g); }
	};

	public ScoreFrame()
	{
		super("ScoreFrame");
		MenuBar menuBar = new MenuBar();
		menuBar.add(operators);
		setMenuBar(menuBar);
		add(view, BorderLayout.CENTER);
		add(result, BorderLayout.SOUTH);
		view.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e) { select(e.getX(), e.getY()); }
		});
	}

	public void addScore(Score s)
	{
		score = s;
		s.view = view;
		view.setPreferredSize(new Dimension(s.width, s.height));
	}

	public void addScoreOperator(final ScoreOperator op)
	{
		MenuItem item = new MenuItem(op.getName());
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				op.operate(score);
				if (op.getResultString() != null)
					result.setText(op.getResultString());
			}
		});
		operators.add(item);
	}

	public void quit()
	{
		dispose();
		System.exit(0);
	}

	static int width(Measure m) { return (int) (m.timeSig.getTotalTime() * BEAT_WIDTH); }

	void select(int x, int y)
	{
		int staffIndex = (y - TOP) / STAFF_HEIGHT;
		int left = LEFT;
		for (Measure m : score.measures)
		{
			if (x >= left && x < left + width(m) && y >= TOP && staffIndex < m.staffs.size())
			{
				score.selectedMeasure = m;
				score.selectedStaff = m.getStaff(staffIndex);
				view.repaint();
				return;
			}
			left += width(m);
		}
	}

	void draw(Graphics g)
	{
		int x = LEFT;
		for (Measure m : score.measures)
		{
			for (Staff staff : m.staffs)
			{
				int y = TOP + staff.staffIndex * STAFF_HEIGHT;
				g.setColor(staff == score.selectedStaff ? Color.yellow : Color.white);
				g.fillRect(x, y, width(m), STAFF_HEIGHT);
				g.setColor(Color.black);
				g.drawRect(x, y, width(m), STAFF_HEIGHT);
				for (double[] note : staff.notes)
				{
					int noteX = x + (int) (note[0] * BEAT_WIDTH), noteY = y + STAFF_HEIGHT - (int) (note[1] - 24) * 2;
					g.fillOval(noteX, noteY - 3, 8, 6);
					g.drawLine(noteX, noteY, noteX + (int) (note[2] * BEAT_WIDTH), noteY);
				}
			}
			g.drawString(m.timeSig.getNumerator() + "/" + m.timeSig.getDenominator(), x + 2, TOP - 4);
			x += width(m);
		}
	}
}
