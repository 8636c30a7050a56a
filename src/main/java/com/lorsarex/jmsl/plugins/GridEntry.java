/*
 * Opens a Swing window with a grid of toggle tiles for the selected measure and staff: rows are
 * semitones, columns are time steps. Selected tiles become notes that can be previewed in a loop
 * or written into the score. operate stores the selection, sizes the grid from the time signature,
 * picks a base pitch from the clef, then builds the window and the playback collection.
 * makeMusicShape reads the grid into timed events, and the accept handler repeats them,
 * transcribes them from the selected measure onward and renders the score. Every handler relies on
 * fields set by operate, so operate must run first.
 */
package com.lorsarex.jmsl.plugins;

import com.softsynth.jmsl.Instrument;
import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.SequentialCollection;
import com.softsynth.jmsl.score.Clef;
import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreFrame;
import com.softsynth.jmsl.score.ScoreOperator;
import com.softsynth.jmsl.score.Staff;
import com.softsynth.jmsl.score.transcribe.BeatDivisionScheme;
import com.softsynth.jmsl.score.transcribe.BeatDivisionSchemeList;
import com.softsynth.jmsl.score.transcribe.ElementMissedException;
import com.softsynth.jmsl.score.transcribe.SearchPathListExpansionException;
import com.softsynth.jmsl.score.transcribe.Transcriber;
import com.softsynth.jmsl.util.TimeSignature;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class GridEntry implements ScoreOperator, ActionListener, ItemListener
{
	/**
	 * Runs once when the class loads, before any score operation.
	 */
	static
	{
		System.out.println("JMSL plug-ins build " + JMSLPlugins.BUILD);
	}

	// instance variables
	private String title = "GridEntry v1.1 plug-in by Sam Example, author@mail.example, (c) 2005 Sam Example, All Rights Reserved, used with permission";
	JFrame f;
	JPanel entryPanel, listPanel, buttonPanel;
	JPanel gridPanel, pitchPanel;
	JLabel label, divisionLabel, rangeLabel, repeatLabel;
	JComboBox division, range;
	JButton accept, clear, cancel;
  	Score s;
	TimeSignature ts;
	Staff staff;
	Measure measure;
	Instrument instrument;
	/**
	 * rows is the pitch count (one semitone each) and columns the time steps per measure;
	 * sixteenth keeps the column count at sixteenth resolution so every grid choice can be scaled
	 * from it.
	 */
	int rows, columns, sixteenth, basePitch,repeats;
	/**
	 * Stays null on success; operate and the accept handler set it to a text that getResultString
	 * returns.
	 */
	String message = null;
	String gridLevels[] = { "1/2", "1/2 3", "1/4", "1/4 3", "1/8", "1/8 3", "1/16", "1/16 3", "1/32" };
	String octaves[] = { "1", "2", "3" };
	/**
	 * Listed from B downward because the top row's pitch, basePitch + rows - 1, is a B whenever
	 * basePitch and rows are multiples of 12, so row i takes notes[i % 12].
	 */
	String notes[] = { "B  ", "A#", "A  ", "G#", "G  ", "F#", "F  ", "E  ", "D#", "D  ", "C#", "C  " };
	SequentialCollection seqCol;
	JButton play;
	JButton stop;
	JTextField repeatField;

	/**
	 * Exits with only message set when no staff or measure is selected; otherwise nothing is
	 * written to the score until accept.
	 */
	public void operate(Score score)
	{	
		System.out.println(title);
		s = score;
		
		message = null;
		measure = s.getSelectedMeasure();
		staff = s.getSelectedStaff();
		if (staff == null || measure == null)
		{
			message = "Click on a staff to select it before running this operator";
			return;
		}

		instrument = staff.getInstrument();

		// Makes the selected measure and staff the score's current ones.
		s.setCurrentMeasureNumber(measure.getMeasureIndex());
		s.setCurrentStaffNumber(staff.getStaffIndex());
		ts = measure.getTimeSig();
		Clef clef = staff.getClef();
		rows = 24;
		// Counts the sixteenths in one measure with integer division: 4/4 gives 16 columns, 5/4
		// gives 20 and 6/8 gives 12.
		columns = (16 * ts.getNumerator()) / ts.getDenominator();
		sixteenth = columns;
		repeats = 0;

        // Must come before buildFrame, since the pitch labels and tile pitches are computed from
        // basePitch.
        setRange(clef);

        buildFrame();
		buildSeqCol();
	}
    
    /**
     * Each pass rebuilds the shape from the grid, so tiles toggled during playback are heard on
     * the next pass.
     */
    private void buildSeqCol()
    {
        seqCol = new SequentialCollection()
        {
            public double repeat(double time)
            {
                System.out.println("SeqCol repeating " + seqCol.getRepeatCount());
                MusicShape musicShape = makeMusicShape();
                // With no selected tiles the shape has no events; a repeat pause of 1 still gives
                // each pass some length.
                if (musicShape.size() == 0)
		                {
			                seqCol.setRepeatPause(1);
			            }
		            else
		                {
			                seqCol.setRepeatPause(0);
			    	    }
			    MusicShape differentiatedMusicShape = (MusicShape) musicShape.clone();
                // Turns absolute start times into gaps to the next event, with the measure's total
                // time as the end, so the last note runs to the barline: for notes at 0 and 1 in a
                // total of 4, the durations become 1 and 3.
                differentiatedMusicShape.differentiate(ts.getTotalTime(), 0);
                instrument = staff.getInstrument();
                if (instrument != null)
                {
                    differentiatedMusicShape.setInstrument(instrument);
                } else {
                    differentiatedMusicShape.setInstrument(new InstrumentAdapter());
                }
		        // Applies the measure's tempo so the preview runs at the notated speed.
		        differentiatedMusicShape.setTimeStretch(measure.getTempo().getTimeStretch());
                // Swaps in the new shape, so the collection holds exactly one child per pass.
                seqCol.removeAll();
                seqCol.add(differentiatedMusicShape);
		        return time;
            }
        };
        // Loops until finishAll is called by stop, cancel, accept or closing the window.
        seqCol.setRepeats(Integer.MAX_VALUE);
    }

	private void buildFrame()
	{
        f = new JFrame(title);
		label = new JLabel("Choose a grid setting and click to add notes and create patterns:");
        Container content = f.getContentPane();

		// The entry panel is built before the list panel because selecting the combo box defaults
		// fires itemStateChanged, which rebuilds the grid and pitch panels.
		buildEntryPanel();
        buildListPanel();
		buildButtonPanel();

		content.setBackground(java.awt.Color.white);
        content.setLayout(new BorderLayout());
		content.add(label, BorderLayout.NORTH);
		content.add(listPanel, BorderLayout.WEST);
		content.add(entryPanel, BorderLayout.CENTER);
		content.add(buttonPanel, BorderLayout.SOUTH);

		f.pack();
        // Overrides the packed size with a fixed start size.
        f.setBounds(50, 50, 600, 450);
        f.setResizable(true);
        f.setVisible(true);
        f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        f.addWindowListener(new WindowAdapter()
        {
            // Stops the preview loop so it does not keep playing after the window is gone.
            public void windowClosing(WindowEvent e){ seqCol.finishAll(); }
        });
    }

	private void buildEntryPanel()
	{
		entryPanel = new JPanel();
		gridPanel = new JPanel();
		pitchPanel = new JPanel();
        pitchPanel.setBackground(java.awt.Color.WHITE);
		gridPanel.setBackground(java.awt.Color.WHITE);
		entryPanel.setBackground(java.awt.Color.WHITE);

		updatePitchPanel();
		updateGridPanel();

		entryPanel.setLayout(new BorderLayout());
		entryPanel.add(pitchPanel, BorderLayout.WEST);
		entryPanel.add(gridPanel, BorderLayout.CENTER);
	}

	private void updatePitchPanel()
	{
		pitchPanel.removeAll();
		pitchPanel.setLayout
			(new GridLayout(rows, 1));
		// Hidden while the labels are replaced, then shown again once laid out.
		pitchPanel.setVisible(false);

		// Labels run from the highest pitch down: with basePitch 60 and 24 rows they read 83 down
		// to 60.
		int pitch = basePitch + rows - 1;
		for (int i = 0; i < rows; i++)
		{
			pitchPanel.add(new JLabel(notes[i % 12] + pitch));
			pitch--;
		}
		Graphics g = pitchPanel.getGraphics();
		pitchPanel.update(g);
		pitchPanel.validate();
		pitchPanel.setVisible(true);
	}

	private void setRange(Clef c)
	{
		// clef types 0, 1 and 2 get the higher base pitch, all others the lower one
        int clefType = c.getClefType();
        if (clefType == 0 ||
            clefType == 1 ||
            clefType == 2)
        {
            // 60 is middle C in MIDI numbering, so a 24-row grid spans 60 to 83; the lower setting
            // spans 36 to 59.
            basePitch = 60;
        }
        else
        {
            basePitch = 36;
        }
	}

	/**
	 * Tiles are added row by row, so tile (row, col) sits at index row * columns + col;
	 * makeMusicShape depends on this order.
	 */
	private void updateGridPanel()
	{
		// Rebuilding makes new unselected tiles, so any notes entered are dropped whenever the
		// grid size changes.
		gridPanel.removeAll();
        gridPanel.setLayout
			(new GridLayout(rows, columns));
		gridPanel.setVisible(false);

		int tileCount = 0;
		// Shade steps by 16 per row from 64 to 240, then wraps; Color(int) reads it as packed RGB,
		// so only the blue part is set.
		int color = 64;
		int pitch = basePitch + rows - 1;
		double dur = ts.getTotalTime() / columns;

		for (int row = 0; row < rows; row++)
		{
			for (int col = 0; col < columns; col++)
			{
				final Tile tile = new Tile(color, dur, pitch);
				gridPanel.add(tile, tileCount);
				// Sounds the tile once when clicked, with pitch 0 if the click deselected it;
				// nothing plays when the staff has no instrument.
				tile.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
                        double [] dar;
                        Instrument ins = staff.getInstrument();
                        if (ins != null)
                        {
                            if (ins.getDimensionNameSpace() != null)
                            {
                                dar = MusicShape.getDefaultArray(ins.getDimensionNameSpace());
                            } else {
                                // Without a dimension name space a bare four-element array is
                                // used, matching the four values set below.
                                dar = new double[4];
                            }
                            // Dimensions are duration, pitch, amplitude and hold; hold is 80% of
                            // one step, so with a step of 0.25 it is 0.2.
                            dar[0] = ts.getTotalTime() / columns;
                            dar[1] = (tile.isSelected() ? tile.getPitch() : 0);
                            dar[2] = 0.5;
                            dar[3] = (ts.getTotalTime() / columns) * 0.8;
                            ins.play(JMSL.realTime(), 1.0, dar);
                        }
					}					
				});
				tileCount++;
			}
		
			color += 16;
			if (color > 240)
				color = 64;
			pitch--;
		}
		Graphics g = gridPanel.getGraphics();
		gridPanel.update(g);
		gridPanel.validate();
		gridPanel.setVisible(true);
	}

	/**
	 * Synchronized with makeMusicShape so the grid is not read by the playback thread while it is
	 * being replaced.
	 */
	private synchronized void updateEntryPanel(int r, int c)
	{
		rows = r;
		columns = c;
		updatePitchPanel();
		updateGridPanel();
	}
	
	private void clearNotes()
	{
		// Every grid component is a Tile, so the cast holds.
		Component c[] = gridPanel.getComponents();
		for (int i = 0; i < c.length; i++)
			if (((Tile)c[i]).isSelected())
				((Tile)c[i]).setSelected(false);
	}

	private void buildListPanel()
	{
		listPanel = new JPanel();
		divisionLabel = new JLabel("Grid");
        rangeLabel = new JLabel("Range");
		repeatLabel = new JLabel("Repeat");
		division = new JComboBox( gridLevels );
		range = new JComboBox( octaves );
		// Read only on accept; 0 and 1 both give a single copy, since repeatMusicShape starts
		// copying at 1.
		repeatField = new JTextField("0");
		division.addItemListener( this );
		range.addItemListener( this );

		// Listeners are attached first so these defaults fire itemStateChanged, which sizes the
		// grid to sixteenths and 24 rows.
		division.setSelectedItem("1/16");
		range.setSelectedItem("2");

		listPanel.setBackground(java.awt.Color.WHITE);
		GridBagLayout listLayout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		listPanel.setLayout(listLayout);
		c.fill = GridBagConstraints.NONE;
		c.gridx = 0; c.gridy = 0; c.gridwidth = GridBagConstraints.REMAINDER;
	 	listLayout.setConstraints(divisionLabel, c);
		listPanel.add(divisionLabel);
		c.gridx = 0; c.gridy = 1; c.gridwidth = GridBagConstraints.REMAINDER; c.gridheight = 2; c.weightx = 1.0d;
		listLayout.setConstraints(division, c);
		listPanel.add(division);
		c.gridx = 0; c.gridy = 3; c.gridwidth = GridBagConstraints.REMAINDER; c.gridheight = 1; c.weightx = 0;
	 	listLayout.setConstraints(rangeLabel, c);
        listPanel.add(rangeLabel);
		c.gridx = 0; c.gridy = 4; c.gridwidth = GridBagConstraints.REMAINDER; c.weightx = 1.0d;
		listLayout.setConstraints(range, c);
		listPanel.add(range);
		c.gridx = 0; c.gridy = 5; c.gridwidth = GridBagConstraints.REMAINDER; c.weightx = 1.0d;
		listLayout.setConstraints(repeatLabel, c);
		listPanel.add(repeatLabel);
		c.gridx = 0; c.gridy = 6; c.fill = GridBagConstraints.HORIZONTAL; c.gridwidth = GridBagConstraints.REMAINDER; c.weightx = 1.0d;
		listLayout.setConstraints(repeatField, c);
		listPanel.add(repeatField);

		}

	private void buildButtonPanel()
	{
		buttonPanel = new JPanel();
		accept = new JButton("accept");
		clear = new JButton("clear");
		cancel = new JButton("cancel");
		play = new JButton("play");
		stop = new JButton("stop");
		accept.addActionListener(this);
		clear.addActionListener(this);
		cancel.addActionListener(this);
		play.addActionListener(this);
		stop.addActionListener(this);
		buttonPanel.setBackground(java.awt.Color.WHITE);
		buttonPanel.add(accept);
		buttonPanel.add(clear);
		buttonPanel.add(cancel);
		buttonPanel.add(play);
		buttonPanel.add(stop);
	}

	/**
	 * Walks column by column so events come out in time order; within a column the top row, the
	 * highest pitch, comes first.
	 */
	public synchronized MusicShape makeMusicShape()
	{
        MusicShape ms;
        instrument = staff.getInstrument();
        if (instrument != null && (instrument.getDimensionNameSpace() != null))
        {
            ms = new MusicShape(instrument.getDimensionNameSpace());
        } else {
            ms = new MusicShape(4);
            ms.useStandardDimensionNameSpace();
            ms.useStandardDimensionNameSpace();
        }
		int x = 0;
        double [] dar;
        double dur = ts.getTotalTime() / columns;
        Component c[] = gridPanel.getComponents();
        double timeStamp = 0;
        for (int col = 0; col < columns; col++)
        {
			// Starts at the top tile of this column and steps down one row per inner pass: with 16
			// columns, row 2 of column 3 is index 35.
			x = col;
	        for (int row = 0; row < rows; row++)
	        {
			    Tile t = (Tile)c[x];
			    if (t.isSelected())
			    {
				    // Sized to the shape's dimensions, so extra dimensions keep their default
				    // values.
				    dar = MusicShape.getDefaultArray(ms);
                    dar[0] = timeStamp;
                    dar[1] = t.getPitch();
                    dar[2] = 0.5;
                    dar[3] = dur * 0.8;
				    ms.add(dar);
			    }
				x += columns;
		}
        // Every event in a column shares its start time, col * dur, so stacked tiles form a chord.
        timeStamp += dur;
	}
        return ms;
	}

	public String getName()
	{
		return "GridEntry";
	}

	public String getResultString()
	{
		return message;
	}


	/**
	 * Stand-alone test: a score with a 5/4 measure at tempo 110 and a 4/4 measure, with this
	 * operator added to the frame.
	 */
	public static void main( String [] args )
	{
		Score s = new Score( 1, 1000, 600 );
		Measure m = s.addMeasure( 5, 4 );
		m.setTempo(110.0d);
		s.addMeasure( 4 , 4 );

		final ScoreFrame f = new ScoreFrame();
		GridEntry gridEntry = new GridEntry();
		f.addScoreOperator( gridEntry );
		f.addScore( s );
		f.pack();
		f.setVisible(true);
		f.addWindowListener( new WindowAdapter()
		{
			public void windowClosing(WindowEvent e){ f.quit(); }
		});
	}


	public void actionPerformed( ActionEvent e )
	{
		Object target = e.getSource();
		if( target == accept )
		{
		    try
		    {
        		// A non-numeric entry jumps to the catch below, which sets message and leaves the
        		// window open.
        		repeats = Integer.parseInt(repeatField.getText());
				MusicShape musicShape = makeMusicShape();
				musicShape.print();
				repeatMusicShape(musicShape);
				musicShape.print();
				
				// now send MusicShape to the transcriber and then render the Score
				Transcriber transcriber = new Transcriber();
				transcriber.setScore(s);
				transcriber.setSourceMusicShape(musicShape);
				Vector tsVector = new Vector();
			
				// Collects the time signature of every measure from the selected one to the end,
				// so the transcriber can spread repeats over them.
				int measuresLeft = s.size() - measure.getMeasureIndex();
				for(int i = 0; i < measuresLeft; ++i)
				{
					int measureIndex = measure.getMeasureIndex() + i;
					if(measureIndex < s.size() )	
					{
						tsVector.addElement(s.getMeasure(measureIndex).getTimeSig() );
					}
				}
				
				transcriber.setTimeSignatures( tsVector );
				try
				{
					// On a transcription failure the trace is printed and the window stays open,
					// so the score is neither rendered nor changed here.
					transcriber.transcribe();
				} catch( SearchPathListExpansionException e1 ) {
					e1.printStackTrace();
					return;
				} catch ( ElementMissedException e1 ) {
					e1.printStackTrace();
					return;
				}
				s.render();
				// Closes the window and ends the preview only after the score has been rendered.
				f.dispose();
				seqCol.finishAll();
			} catch (NumberFormatException nfe)
			{
				message = "Please specify a valid number of repeats. (positive integer)";
				return;
			}
		}
		if( target == clear )
			clearNotes();
		if( target == cancel )
		{
			f.dispose();
			seqCol.finishAll();
		}
		if( target == play )
		{
		    // Play and stop enable each other, so only one of them can be clicked at a time.
		    seqCol.launch(JMSL.now());
		    play.setEnabled(false);
		    stop.setEnabled(true);
		}
		if( target == stop )
		{
		    seqCol.finishAll();
		    play.setEnabled(true);
		    stop.setEnabled(false);
		}
	}
	 
	/**
	 * Appends repeats - 1 copies of the original events, each shifted by one more measure length:
	 * with repeats 3 and a total time of 4, copies start 4 and 8 later.
	 */
	private void repeatMusicShape(MusicShape musicShape)
	{
		// Taken before the loop, so only the original events are copied, not those appended in
		// earlier passes.
		int numberOfRows = musicShape.size();
		double [] dar;
		for(int i = 1; i < repeats; ++i)
		{
			double baseTimeStamp = i * ts.getTotalTime();
			for(int j = 0; j < numberOfRows; ++j)
			{
				// Cloned so that shifting the copy leaves the original event's start time
				// unchanged.
				dar = musicShape.get(j).clone();
				dar[0] += baseTimeStamp;
				musicShape.add(dar);
			}
		}
 
	}

	/**
	 * A toggle button that carries the pitch and step duration of its grid cell.
	 */
	private class Tile extends JToggleButton
	{
		double duration;
		int pitch;

		public Tile(int color, double dur, int p)
		{
			this.duration = dur;
			this.pitch = p;
			this.setBackground(new Color(color));
			this.setVisible(true);
		}

		public double getDur()
		{
			return this.duration;
		}

		public int getPitch()
		{
			return this.pitch;
		}
	}

	/**
	 * Division changes rebuild the grid with a new column count and reset the transcriber's static
	 * beat division schemes; range changes rebuild with a new row count and keep the columns.
	 */
	public void itemStateChanged( ItemEvent e )
	{
		Object source = e.getSource();
		if( source == division )
		{

			if( division.getSelectedItem() == "1/2" )
			{
				// In 4/4, 16 sixteenths divided by 8 gives 2 half-note columns.
				updateEntryPanel( rows, sixteenth / 8 );
				BeatDivisionSchemeList.defaultSetup();
			}
			if( division.getSelectedItem() == "1/2 3" )
			{
				// Triplet choices replace the default schemes with a four-way beat division plus a
				// three-way division over the triplet span; in 4/4 this gives 16 * 3 / 16 = 3
				// columns.
				updateEntryPanel( rows, sixteenth * 3 / 16 );
				BeatDivisionSchemeList.removeAllBeatDivisionSchemes();
				BeatDivisionScheme b = new BeatDivisionScheme(); 
				b.setTimeSpan(1.0d);
				b.setMinTimeSpan(0.25d);
				b.setMinRequired(0);
				b.setNumberOfDivisions(4);
				b.setMinTimeSpan(0.25d);
				b.setConformToBeat(true);
				BeatDivisionSchemeList.addBeatDivisionScheme(b);
				b = new BeatDivisionScheme(); 
				b.setTimeSpan(4.0d);
				// A minimum of one third of the span allows each triplet part; here 4 / 3, about
				// 1.33.
				b.setMinTimeSpan(b.getTimeSpan() / 3);
				b.setMinRequired(1);
				b.setNumberOfDivisions(3);
				BeatDivisionSchemeList.addBeatDivisionScheme(b);
			}
			if( division.getSelectedItem() == "1/4" )
			{
				updateEntryPanel( rows, sixteenth / 4 );
				BeatDivisionSchemeList.defaultSetup();
			}
			if( division.getSelectedItem() == "1/4 3" )
			{
				// In 4/4 this gives 16 * 3 / 8 = 6 triplet-quarter columns.
				updateEntryPanel( rows, sixteenth * 3 / 8 );
				BeatDivisionSchemeList.removeAllBeatDivisionSchemes();
				BeatDivisionScheme b = new BeatDivisionScheme(); 
				b.setTimeSpan(1.0d);
				b.setMinTimeSpan(0.25d);
				b.setMinRequired(0);
				b.setNumberOfDivisions(4);
				b.setConformToBeat(true);
				BeatDivisionSchemeList.addBeatDivisionScheme(b);
				b = new BeatDivisionScheme(); 
				b.setTimeSpan(2.0d);
				b.setMinTimeSpan(b.getTimeSpan() / 3);
				b.setMinRequired(1);
				b.setNumberOfDivisions(3);
				BeatDivisionSchemeList.addBeatDivisionScheme(b);
			}
			if( division.getSelectedItem() == "1/8" )
			{
				updateEntryPanel( rows, sixteenth / 2 );
				BeatDivisionSchemeList.defaultSetup();
			}
			if( division.getSelectedItem() == "1/8 3" )
			{
				updateEntryPanel( rows, sixteenth * 3 / 4 );
				BeatDivisionSchemeList.removeAllBeatDivisionSchemes();
				BeatDivisionScheme b = new BeatDivisionScheme(); 
				b.setTimeSpan(1.0d);
				b.setMinTimeSpan(0.25d);
				b.setMinRequired(0);
				b.setNumberOfDivisions(4);
				b.setConformToBeat(true);
				BeatDivisionSchemeList.addBeatDivisionScheme(b);
				b = new BeatDivisionScheme(); 
				b.setTimeSpan(1.0d);
				b.setMinTimeSpan(b.getTimeSpan() / 3);
				b.setMinRequired(1);
				b.setNumberOfDivisions(3);
				BeatDivisionSchemeList.addBeatDivisionScheme(b);
			}
			if( division.getSelectedItem() == "1/16" )
			{
				updateEntryPanel( rows, sixteenth );
				BeatDivisionSchemeList.defaultSetup();
			}
			if( division.getSelectedItem() == "1/16 3" )
			{
				// In 4/4 this gives 16 * 3 / 2 = 24 triplet-sixteenth columns.
				updateEntryPanel( rows, sixteenth * 3 / 2 );
				BeatDivisionSchemeList.removeAllBeatDivisionSchemes();
				BeatDivisionScheme b = new BeatDivisionScheme(); 
				b.setTimeSpan(1.0d);
				b.setMinTimeSpan(0.25d);
				b.setMinRequired(0);
				b.setNumberOfDivisions(4);
				b.setConformToBeat(true);
				BeatDivisionSchemeList.addBeatDivisionScheme(b);
				b = new BeatDivisionScheme(); 
				b.setTimeSpan(0.5d);
				b.setMinTimeSpan(b.getTimeSpan() / 3);
				b.setMinRequired(1);
				b.setNumberOfDivisions(3);
				BeatDivisionSchemeList.addBeatDivisionScheme(b);
			}
			if( division.getSelectedItem() == "1/32" )
			{
				// Thirty-seconds use a single eight-way beat division with a minimum span of one
				// eighth of a beat.
				updateEntryPanel( rows, sixteenth * 2 );
				BeatDivisionSchemeList.removeAllBeatDivisionSchemes();
				BeatDivisionScheme b = new BeatDivisionScheme(); 
				b.setTimeSpan(1.0d);
				b.setMinTimeSpan(0.125d);
				b.setMinRequired(0);
				b.setNumberOfDivisions(8);
				b.setConformToBeat(true);
				BeatDivisionSchemeList.addBeatDivisionScheme(b);
			}
			if( division.getSelectedItem() == "1/32 3" )
			{
				updateEntryPanel( rows, sixteenth * 3 );
				BeatDivisionSchemeList.removeAllBeatDivisionSchemes();
				BeatDivisionScheme b = new BeatDivisionScheme(); 
				b.setTimeSpan(1.0d);
				b.setMinTimeSpan(0.25d);
				b.setMinRequired(0);
				b.setNumberOfDivisions(4);
				b.setConformToBeat(true);
				BeatDivisionSchemeList.addBeatDivisionScheme(b);
				b = new BeatDivisionScheme(); 
				b.setTimeSpan(0.25d);
				b.setMinTimeSpan(b.getTimeSpan() / 3);
				b.setMinRequired(1);
				b.setNumberOfDivisions(3);
				BeatDivisionSchemeList.addBeatDivisionScheme(b);
			}
		}
		if( source == range )
		{
			// One, two or three octaves give 12, 24 or 36 rows, so the top row stays a B.
			if( range.getSelectedItem() == "1" )
				updateEntryPanel( 12, columns );
			if( range.getSelectedItem() == "2" )
				updateEntryPanel( 24, columns );
			if( range.getSelectedItem() == "3" )
				updateEntryPanel( 36, columns );
		}
	}

}
