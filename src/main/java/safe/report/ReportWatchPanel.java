/*
 * Builds a Swing panel that plays back the JPEG frames of one report directory and wires its
 * controls to a single JpegsVideoPanel. The zoom, speed and flip panels are anonymous subclasses
 * that pass each new value straight to the video panel. The constructor registers the video panel
 * with ActionHandler under 103 and nests the video, info, keyboard and control panels inside one
 * scroll pane. It then hands the video panel a LocalDataHandler for the directory, and the result
 * decides whether the playback controls start enabled.
 */
package safe.report;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import safe.act.ActionHandler;
import safe.common.Debug;
import safe.common.LocalDataHandler;
import safe.gui.FlipControlPanel;
import safe.gui.InfoPanel;
import safe.gui.JpegsVideoPanel;
import safe.gui.PrintControlPanel;
import safe.gui.SaveControlPanel;
import safe.gui.SpeedControlPanel;
import safe.gui.VideoKeyBoard;
import safe.gui.ZoomControlPanel;

// this class contains all control panels, information panel and
// the panel where all the jpeg files are drawn into.
public class ReportWatchPanel extends JPanel
{
	private InfoPanel            tInfoPanel;
	JpegsVideoPanel              tReportVideoPanel;
	
	private Dimension            tPreferredPanelSize;

	private ZoomControlPanel     tZoomPanel;
	private SpeedControlPanel    tSpeedPanel;
	private FlipControlPanel     tFlipPanel;
	private SaveControlPanel     tSaveControlPanel;
	private PrintControlPanel    tPrintControlPanel;
	
	private Box                  tRightControlBox;

	/**
	 * Switches the ActionHandler actions registered under 103 together with the zoom, speed and
	 * flip panels; the save and print panels are left as they are.
	 */
	private final void setControlsEnabled( boolean enabled )
	{
		ActionHandler.setVideoActionsEnabled( enabled, 103 );
		ActionHandler.setTimnedImageOwnersActionEnabled
				( enabled, 103 );
		tZoomPanel.setEnabled( enabled );
		tSpeedPanel.setEnabled( enabled );
		tFlipPanel.setEnabled( enabled );
	}

	private static final void debug( Object message )
	{
		Debug.debug( ReportWatchPanel.class, message );
	}

	/**
	 * Must run before any layout code, because the constructor and the anonymous control
	 * subclasses read these fields; the info panel is created first because the video panel's
	 * constructor takes it.
	 */
	private final void initFields()
	{
		tInfoPanel = new InfoPanel(); // creating the panel with text information about the reports
		tReportVideoPanel = new JpegsVideoPanel( tInfoPanel );
		// The same Dimension instance is passed to the zoom, speed and flip panels.
		tPreferredPanelSize = new Dimension( 165,70 );
		tZoomPanel = new ZoomControlPanel( tPreferredPanelSize )
		{
			public final void setZoomValue( float zoom )
			{
				tReportVideoPanel.setZoomFactor( zoom );
			}
		};

		tSpeedPanel = new SpeedControlPanel( tPreferredPanelSize )
		{
			public final void setSpeedValue( int delay )
			{
				tReportVideoPanel.setPlayDelay( delay );
			}
		};

		tFlipPanel = new FlipControlPanel( tPreferredPanelSize )
		{
			public final void setFlipVertically( boolean flip )
			{
				tReportVideoPanel.setFlipVertically( flip );
			}

			public final void setFlipHorizontally( boolean flip )
			{
				tReportVideoPanel.setFlipHorizontally( flip );
			}
		};
		tSaveControlPanel = new SaveControlPanel();
		tPrintControlPanel = new PrintControlPanel();
		tRightControlBox = Box.createVerticalBox();
	}

	public ReportWatchPanel( File reportDir )
	{			
		// Fields are created even for a null directory, so such a panel has non-null fields but no
		// layout and no children.
		initFields();
		if( reportDir == null ) return;
		VideoKeyBoard keyboard = new VideoKeyBoard();
		// Registered under the same 103 that setControlsEnabled uses, so enabling and disabling
		// reach the actions tied to this video panel.
		ActionHandler.setVideoInterface( tReportVideoPanel, 103 );

		
		ActionHandler.setTimedImageOwner( tReportVideoPanel, 103 );
		
		JPanel tPlayMainPanel = new JPanel( new BorderLayout() );
		tPlayMainPanel.add( tInfoPanel, BorderLayout.NORTH );
		tPlayMainPanel.add( keyboard,   BorderLayout.SOUTH );

		Box leftControlsBox = Box.createVerticalBox();
		{
			JPanel leftControlsPanel = new JPanel( new BorderLayout() );
			
			// Five rows for the five control panels added below, each row getting an equal share
			// of the height.
			JPanel buttonsPanel = new JPanel( new GridLayout( 5,1 ) );

			buttonsPanel.add( tZoomPanel );
			buttonsPanel.add( tSpeedPanel );
			buttonsPanel.add( tFlipPanel );
			buttonsPanel.add( tSaveControlPanel );
			buttonsPanel.add( tPrintControlPanel );			

			leftControlsPanel.add( buttonsPanel, BorderLayout.NORTH );

			leftControlsBox.add( leftControlsPanel );
			leftControlsBox.add( Box.createVerticalGlue() );
			leftControlsBox.setBorder( BorderFactory.createEtchedBorder() );
		}

		JPanel playControlPanel = new JPanel( new BorderLayout() );
		Box jpegsPanelBox       = Box.createHorizontalBox();
		{
			JPanel jpegsContainerPanel = new JPanel( new FlowLayout( FlowLayout.CENTER ) );

			// Creating panel that will contain all elements in the (center) jpegs view panel
			JPanel mainJpegContainerPanel = new JPanel();
			JScrollPane scrollMainJpegContainerPanel = new JScrollPane( mainJpegContainerPanel,
			                                                            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			                                                            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
			

			setLayout( new BorderLayout() );
			add( scrollMainJpegContainerPanel, BorderLayout.CENTER );
			
			// With fill NONE and both weights at 1, the single cell takes all spare space while
			// its content keeps its preferred size, so the view stays centred and scroll bars
			// appear only when the window is smaller.
			mainJpegContainerPanel.setLayout( new GridBagLayout() );

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx      = 0;
			gridBagConstraints.gridy      = 0;
			gridBagConstraints.gridwidth  = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.weightx    = 1;
			gridBagConstraints.weighty    = 1;
			gridBagConstraints.ipadx      = 0;
			gridBagConstraints.ipady      = 0;
			gridBagConstraints.fill       = GridBagConstraints.NONE;
			mainJpegContainerPanel.add( jpegsContainerPanel,
			                            gridBagConstraints );

			// A horizontal box places children left to right in add order, so the control column
			// sits to the right of the video and info area.
			jpegsPanelBox.add( Box.createVerticalGlue() );
			jpegsPanelBox.add( playControlPanel );
			jpegsPanelBox.add( leftControlsBox );
			jpegsPanelBox.add( Box.createVerticalGlue() );

			jpegsContainerPanel.add( jpegsPanelBox );
			
			playControlPanel.add( tReportVideoPanel, BorderLayout.CENTER );
			playControlPanel.add( tPlayMainPanel, BorderLayout.SOUTH );		
		}
		
		// Runs last, after the video panel is placed; a false result from setFileHandler leaves
		// the playback controls disabled.
		LocalDataHandler ldh = new LocalDataHandler( reportDir );
		boolean status = tReportVideoPanel.setFileHandler( ldh );
		setControlsEnabled( status );

	}
}
