/*
 * Builds a panel of fourteen video buttons, each created from an ActionHandler action in
 * initFields and then given zero margins and empty text by initButton. The constructor lays them
 * out in a grid of two rows of seven: first the position and play controls, then the speed
 * controls. getControlPanel1 and getControlPanel2 regroup the same button objects into separate
 * titled panels. A Swing component has only one parent, so adding a button to one of these panels
 * takes it out of this panel's grid.
 */
package safe.gui;

import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import safe.act.ActionHandler;

public class VideoKeyBoard extends JPanel
{
	private JButton tRewindButton, tStepBackButton, tPlayBackButton, tStopButton, tPlayForwardButton;
	private JButton tStepForwardButton, tForwardButton;
	private JButton tPlayBack8Button, tPlayBack4Button, tPlayBack2Button, tPlayRingButton, tPlayForward2Button;
	private JButton tPlayForward4Button, tPlayForward8Button;
	

	public JPanel getControlPanel1()
	{
		// Two stacked rows, a 1x3 row above a 1x4 row, with 5-pixel gaps.
		JPanel panel = new JPanel(new GridLayout(2, 1, 5, 5));

		JPanel center = new JPanel(new GridLayout(1, 3, 5, 5));
		JPanel bottom = new JPanel(new GridLayout(1, 4, 5, 5));

		Insets playControlMargin = new Insets(0, 0, 0, 0);
		Insets positionControlMargin = new Insets(0, 0, 0, 0);

		// Set up playback buttons.
		initButton(tPlayBackButton, playControlMargin);
		initButton(tStopButton, playControlMargin);
		initButton(tPlayForwardButton, playControlMargin);
		// Adding moves these buttons out of the VideoKeyBoard grid and into this panel.
		center.add(tPlayBackButton);
		center.add(tStopButton);
		center.add(tPlayForwardButton);

		initButton(tRewindButton, positionControlMargin);
		initButton(tStepBackButton, positionControlMargin);
		initButton(tStepForwardButton, positionControlMargin);
		initButton(tForwardButton, positionControlMargin);
		bottom.add(tRewindButton);
		bottom.add(tStepBackButton);
		bottom.add(tStepForwardButton);
		bottom.add(tForwardButton);

		panel.add(center);
		panel.add(bottom);
		// Etched border with an empty title.
		panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		return panel;
	}

	public JPanel getControlPanel2()
	{
		JPanel panel = new JPanel(new GridLayout(2, 1, 5, 5));

		JPanel center = new JPanel(new GridLayout(1, 3, 5, 5));
		JPanel bottom = new JPanel(new GridLayout(1, 4, 5, 5));

		Insets playControlMargin = new Insets(0, 0, 0, 0);
		Insets positionControlMargin = new Insets(0, 0, 0, 0);

		// Top row: the PlayBack2, PlayRing and PlayForward2 buttons; bottom row: PlayBack8 and
		// PlayBack4, then PlayForward4 and PlayForward8.
		initButton(tPlayBack2Button, playControlMargin);
		initButton(tPlayRingButton, playControlMargin);
		initButton(tPlayForward2Button, playControlMargin);
		center.add(tPlayBack2Button);
		center.add(tPlayRingButton);
		center.add(tPlayForward2Button);

		initButton(tPlayBack8Button, positionControlMargin);
		initButton(tPlayBack4Button, positionControlMargin);
		initButton(tPlayForward4Button, positionControlMargin);
		initButton(tPlayForward8Button, positionControlMargin);
		bottom.add(tPlayBack8Button);
		bottom.add(tPlayBack4Button);
		bottom.add(tPlayForward4Button);
		bottom.add(tPlayForward8Button);

		panel.add(center);
		panel.add(bottom);
		panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		return panel;
	}

	private final void init()
	{
		// One shared zero Insets for all buttons; the grid below fills row by row, seven buttons
		// per row.
		Insets all_button_margins = new Insets(0, 0, 0, 0);

		// Set up buttons.
		initButton(tRewindButton, all_button_margins);
		initButton(tStepBackButton, all_button_margins);
		initButton(tPlayBackButton, all_button_margins);
		initButton(tStopButton, all_button_margins);
		initButton(tPlayForwardButton, all_button_margins);
		initButton(tStepForwardButton, all_button_margins);
		initButton(tForwardButton, all_button_margins);

		initButton(tPlayBack8Button, all_button_margins);
		initButton(tPlayBack4Button, all_button_margins);
		initButton(tPlayBack2Button, all_button_margins);
		initButton(tPlayRingButton, all_button_margins);
		initButton(tPlayForward2Button, all_button_margins);
		initButton(tPlayForward4Button, all_button_margins);
		initButton(tPlayForward8Button, all_button_margins);

		// Arrange buttons.
		setLayout(new GridLayout(2, 7));
		// First row, left to right: rewind, step back, play back, stop, play forward, step
		// forward, forward.
		add(tRewindButton);
		add(tStepBackButton);
		add(tPlayBackButton);
		add(tStopButton);
		add(tPlayForwardButton);
		add(tStepForwardButton);
		add(tForwardButton);

		// Second row: the speed buttons, ordered from the 8 back button through loop to the 8
		// forward button.
		add(tPlayBack8Button);
		add(tPlayBack4Button);
		add(tPlayBack2Button);
		add(tPlayRingButton);
		add(tPlayForward2Button);
		add(tPlayForward4Button);
		add(tPlayForward8Button);
	}

	private final void initButton(JButton b, Insets margin)
	{
		// Null guard, so a button that was never created is skipped.
		if (b == null)
			return;

		b.setMargin(margin);
		// JButton(Action) takes its text from the action; clearing it leaves the button without a
		// text label.
		b.setText("");
	}

	
	private void initFields()
	{
		// Each button is bound to its action when it is built; init and both panel builders need
		// these objects to exist first.
		tRewindButton = new JButton(ActionHandler.getVideoRewindAction());
		tStepBackButton = new JButton(ActionHandler.getVideoStepBackAction());
		tPlayBackButton = new JButton(ActionHandler.getVideoPlayBackAction());
		tStopButton = new JButton(ActionHandler.getVideoStopAction());
		tPlayForwardButton = new JButton(ActionHandler.getVideoPlayForwardAction());
		tStepForwardButton = new JButton(ActionHandler.getVideoStepForwardAction());
		tForwardButton = new JButton(ActionHandler.getVideoForwardAction());

		tPlayBack8Button = new JButton(ActionHandler.getVideoPlayBack8Action());
		tPlayBack4Button = new JButton(ActionHandler.getVideoPlayBack4Action());
		tPlayBack2Button = new JButton(ActionHandler.getVideoPlayBack2Action());
		tPlayRingButton = new JButton(ActionHandler.getVideoPlayLoopAction());
		tPlayForward2Button = new JButton(ActionHandler.getVideoPlayForward2Action());
		tPlayForward4Button = new JButton(ActionHandler.getVideoPlayForward4Action());
		tPlayForward8Button = new JButton(ActionHandler.getVideoPlayForward8Action());
	}

	public VideoKeyBoard()
	{
		super();
		// initFields must come before init, which arranges the buttons that initFields creates.
		initFields();
		init();
	}
}
