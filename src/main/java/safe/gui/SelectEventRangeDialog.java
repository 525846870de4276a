/*
 * Modal dialog that splits a count of events into consecutive blocks of `range` events and offers
 * one radio button per block, with the first block preselected. Each button's RadioListener writes
 * its block into tResultIndexRange as zero-based inclusive start and end indices. OK only disposes
 * the dialog, while Cancel, Enter on Cancel or closing the window also set tCanceled first. The
 * constructor only builds and places the dialog, so the caller shows it and, once it is closed,
 * reads isCanceled and getAcceptedEventIndexRange.
 */
package safe.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;

/**
 * {@link SelectEventRangeDialog} presents a dialog that
 * allows to choose a range of events.
 */
public class SelectEventRangeDialog extends JDialog {
	/**
	 * Localized once, when the class is loaded, and shared by every instance.
	 */
	private static String tTitle = Language.localize("gui_sel_event_range_title");

	private JButton tOKButton;
	private JButton tCancelButton;
	/**
	 * Two entries: zero-based index of the first and the last event of the chosen block, both
	 * inclusive.
	 */
	private int[] tResultIndexRange;
	private int tEventCount; //number of events this class represents
	private boolean tCanceled;
	
	public int[] getAcceptedEventIndexRange() {
		return tResultIndexRange;
	}


	protected void exit() {
		dispose();
	}
	

	protected void cancel() {
		// The flag is set before dispose so that a caller waiting on the modal dialog sees it as
		// soon as the dialog closes.
		tCanceled = true;
		exit();
	}


	public boolean isCanceled() {
		return tCanceled;
	}

	private static final void debug(Object debugMessage) {
		Debug.debug(SelectEventRangeDialog.class, debugMessage);
	}
	
	private final void initialize() {
		tOKButton = new JButton(Language.localize("Ok"));
		tCancelButton = new JButton(Language.localize("Cancel"));
		// Stays {0, 0} if no block is built, for example when count is 0.
		tResultIndexRange = new int[2];
		tEventCount = 0;
		tCanceled = false;
	}

	/**
	 * Creates a {@link SelectEventRangeDialog}.
	 * 
	 * @param owner
	 *            the surrounding component
	 * @param count
	 *            the number of events this dialog represents
	 * @param range
	 *            the number of events to define as one range
	 */
	public SelectEventRangeDialog(Component owner, int count, int range) {
		// The parent window comes from Configuration rather than from owner; owner is used only at
		// the end, to position the dialog.
		super(Configuration.getFrame(), tTitle, true);
		initialize();
		
		addWindowListener(new WindowAdapter() {
				// exit if window is closed by 'X' button
				public void windowClosing(WindowEvent e) {
					cancel();
				}
			}
		);
		getContentPane().setLayout(new BorderLayout());
		InsetsPanel panel = new InsetsPanel(new BorderLayout(), new
				Insets(10, 10, 10, 10));
		
		//display information message
		String args[] = {new Integer(range).toString()}; 
		String message = MessageFormat.format(
				Language.localize("gui_sel_event_range_message"), args);
		JPanel descPanel = new JPanel(new GridLayout(1,1));
		JLabel descLabel = new JLabel(message);
		descPanel.add(descLabel);
		panel.add(descPanel, BorderLayout.NORTH);
		
		//display ranges for selection
		this.tEventCount = count;
        int mod = 0;
        int size = 0;
        // With count 0 or less, size stays 0 and no radio buttons are created. For a positive
        // count, range must not be 0, or the modulo throws ArithmeticException.
        if (this.tEventCount > 0) {
            mod = this.tEventCount % range; //remainder after dividing by range
            int offset = 0;
            if (mod == 0) offset = 1;
            // Counts the blocks and adds one for a partial last block. For count 25 and range 10,
            // mod is 5, so size is 2 + 1 = 3. For count 20, mod is 0, so size is 2.
            size = this.tEventCount/range + (1 - offset);
        }
        JPanel scrollPanel = new JPanel(new GridLayout(size,1));
		ButtonGroup bgroup = new ButtonGroup();

		//create checkbox buttons for ranges of events
		for (int i=0; i<size; i++) {
			int start = i*range + 1;  //store for better readability
			int end = (i*range) + range;  //store for better readability
			// The bounds are one-based. For i = 2, range 10 and count 25, start is 21 and end 30,
			// which is clamped to 25.
			if (end > count) end = count;
			JPanel innerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JRadioButton rb = new JRadioButton(start + " - " +
					end);
			rb.addActionListener(new RadioListener(start, end));
			bgroup.add(rb);
			innerPanel.add(rb);
			if (i == 0) {
				rb.setSelected(true);
				// Matches the preselected first button, so OK without any click accepts the first
				// block, shifted to zero-based indices.
				tResultIndexRange[0] = start - 1;
				tResultIndexRange[1] = end - 1;
				
			} else 
				rb.setSelected(false);
			scrollPanel.add(innerPanel);
		}
		
		//wrap in ScrollPane
		JScrollPane pane = new JScrollPane(scrollPanel,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The fixed viewport makes a long list of blocks scroll instead of growing the dialog.
		pane.setPreferredSize(new Dimension(400, 150));
		panel.add(pane, BorderLayout.CENTER);

		//create buttons
		JPanel innerPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		tOKButton.addActionListener(
			new ActionListener() {
				public final void actionPerformed(ActionEvent e) {
					exit();
				}
			}
		);
		tOKButton.addKeyListener(
			new KeyAdapter() {
				public final void keyPressed(KeyEvent e) {
					// Enter on the focused OK button behaves like a click.
					if(e.getKeyCode() == KeyEvent.VK_ENTER) {
						exit();
					}
				}
			}
		);
		innerPanel.add(tOKButton);
		tCancelButton.addActionListener(
				new ActionListener() {
					public final void actionPerformed(ActionEvent e) {
						cancel();
					}
				}
			);
		tCancelButton.addKeyListener(
				new KeyAdapter() {
					public final void keyPressed(KeyEvent e) {
						if(e.getKeyCode() == KeyEvent.VK_ENTER) {
							cancel();
						}
					}
				}
			);
		innerPanel.add(tCancelButton);
		
		panel.add(innerPanel, BorderLayout.SOUTH);
		// The whole inner panel, including the description, list and buttons, sits in the SOUTH
		// region of the content pane.
		getContentPane().add(panel, BorderLayout.SOUTH);
		pack();
		setResizable(false);
		setLocationRelativeTo(owner);
	}

	
	class RadioListener implements ActionListener {
		int tStart;
		int tEnd;
		
		public void actionPerformed(ActionEvent e) {
			// Overwrites both entries with this button's block, converted from one-based to
			// zero-based.
			tResultIndexRange[0] = tStart - 1;
			tResultIndexRange[1] = tEnd - 1;
		}

		
		private final void initialize() {
			this.tStart = 0;
			this.tEnd = 0;
		}
		
		
		public RadioListener(int start, int end) {
			super();
			initialize();
			
			this.tStart = start;
			this.tEnd = end;
		}
	}



}
