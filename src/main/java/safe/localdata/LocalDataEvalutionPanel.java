/*
 * Builds the window for playing back locally stored video: a video panel in the middle with an
 * info and slider strip below it, flanked by two control boxes, all inside one scroll pane. The
 * control panels are anonymous subclasses whose callbacks forward zoom, speed, flip and mark
 * actions to the single JpegsVideoPanel. The video panel and the slider listen to each other so
 * the position stays in step. The constructor calls initComponents first, since every field is
 * created there. It then registers the video panel with ActionHandler, lays out the panels and
 * finally hands over the data handler, whose result decides whether the controls are enabled.
 */
package safe.localdata;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import safe.act.ActionHandler;
import safe.common.Camera;
import safe.common.Debug;
import safe.common.LocalDataHandler;
import safe.database.LocalHdDatabaseEntry;
import safe.gui.ChooseCameraPanel;
import safe.gui.FlipControlPanel;
import safe.gui.FunctionKeyBoard;
import safe.gui.InfoPanel;
import safe.gui.JpegsVideoPanel;
import safe.gui.PrintControlPanel;
import safe.gui.SaveControlPanel;
import safe.gui.SpeedControlPanel;
import safe.gui.VideoKeyBoard;
import safe.gui.ZoomControlPanel;
import safe.tg.SelectTimeDialog;
import safe.tg.TimeFilter;
import safe.tg.TimeFilterDialog;
import safe.tg.TimeInfo;
import safe.ti.TimedImage;

/**
 * This Panel is the panel for the Localdata Evalution "Window".
 * It shows the locally stored video together with its controls.
 */
public class LocalDataEvalutionPanel extends JPanel {
    
    /**
     * Created before the video panel, which is given it and writes frame information into it.
     */
    private InfoPanel tInfoPanel;
    /**
     * The one player that all control callbacks, both dialogs and the slider drive; unlike the
     * other fields it is package-private.
     */
    JpegsVideoPanel  tLocalDataVideoPanel;
    private LocalDataSliderPanel tLocalDataSliderPanel;
    
    /**
     * One preferred size, 165 by 70, shared by the camera, zoom, speed and flip panels.
     */
    private Dimension tPreferredPanelSize; 
    private ChooseCameraPanel tCamerasPanel;
    private ZoomControlPanel tZoomPanel;
    private SpeedControlPanel tSpeedPanel;
    private FlipControlPanel tFlipPanel;
    private SaveControlPanel tSaveControlPanel;
    private PrintControlPanel tPrintControlPanel;
        
    private Box tRightControlBox;

    private FunctionKeyBoard tFunctionKeyBoard;

    /**
     * Switches the ActionHandler video and timed-image actions registered under the same id 102
     * that the constructor uses, together with the zoom, speed and flip panels, on or off at once.
     */
    private final void setControlsEnabled( boolean _enabled )
    {		
	ActionHandler.setVideoActionsEnabled(_enabled,102);
	ActionHandler.setTimnedImageOwnersActionEnabled(_enabled,102);
	tZoomPanel.setEnabled( _enabled );
	tSpeedPanel.setEnabled( _enabled );
	tFlipPanel.setEnabled( _enabled );
    }

    /**
     * Lets the user pick a range bounded by the current frame and the last frame, then marks it.
     * Dates go to the dialog shifted to summer time when the frame's TimeInfo reports daylight
     * saving time. Dates entered by the user come back through summerTimeToSystemTime when the
     * video panel judges them to be summer time, before setFullMarkBySystemTime receives them.
     */
    public void handleSetFullMarkEvent()
    {
	// Playback is stopped first so the current frame does not move while the dialog is open.
	tLocalDataVideoPanel.videoStop();
	
	TimeInfo tiLast = tLocalDataVideoPanel.getTimeInfoOfLastFrame();
	    
	Date dateLast = null;
	if ( tiLast != null ) {
	    dateLast = tiLast.getDate();
	    if ( tiLast.isDaylightSavingTime() )
		dateLast = TimeInfo.systemTimeToSummerTime( dateLast );
	}
	
	TimedImage ti = tLocalDataVideoPanel.getCurrentTimedImage();
	
	TimeInfo tiFirst = null;
	if ( ti != null ) 
	    tiFirst = ti.getTimeInfo();
	
	// Without a current frame, or with one whose TimeInfo carries no date, the range starts at the
	// first frame instead.
	if ( tiFirst == null || tiFirst.getDate() == null ) 
	    tiFirst = tLocalDataVideoPanel.getTimeInfoOfFirstFrame();
	
	Date dateFirst = null;
	if ( tiFirst != null ) {
	    dateFirst = tiFirst.getDate();
	    if ( tiFirst.isDaylightSavingTime() )
		dateFirst = TimeInfo.systemTimeToSummerTime( dateFirst );
	}
	TimeFilterDialog dlg = new TimeFilterDialog( this, dateFirst, dateLast );	   
	dlg.show();
	
	TimeFilter tf = dlg.getSelectedTimeFilter();
	// A null filter leaves the marks unchanged.
	if ( tf != null ) {
	    Date dateStart = tf.getStartDate();
	    Date dateStop = tf.getEndDate();
	    if ( tLocalDataVideoPanel.isEnteredSummertime(dateStart,true) )
		dateStart = TimeInfo.summerTimeToSystemTime( dateStart );
	    if ( tLocalDataVideoPanel.isEnteredSummertime(dateStop,true) )
		dateStop = TimeInfo.summerTimeToSystemTime( dateStop );
		
	    tLocalDataVideoPanel.setFullMarkBySystemTime(dateStart, dateStop);
		
	}
    }    

    /**
     * Applies the same time conversions as handleSetFullMarkEvent, but for a single time. The
     * dialog opens at the current frame, or at the first frame if there is none, and the chosen
     * time is shown through showFrameBySystemTime.
     */
    public void handleSetPositionEvent()
    {
	tLocalDataVideoPanel.videoStop();
	TimeInfo tiFirst = null;
	TimedImage ti = tLocalDataVideoPanel.getCurrentTimedImage();
	if ( ti != null ) 
	    tiFirst = ti.getTimeInfo();	   	
	if ( tiFirst == null || tiFirst.getDate() == null ) 
	    tiFirst = tLocalDataVideoPanel.getTimeInfoOfFirstFrame();	
	Date dateFirst = null;
	if ( tiFirst != null ) {
	    dateFirst = tiFirst.getDate();
	    if ( tiFirst.isDaylightSavingTime() )
		dateFirst = TimeInfo.systemTimeToSummerTime( dateFirst );
	}
	
	SelectTimeDialog dlg = new SelectTimeDialog( this, dateFirst );
	dlg.show();
	
	Date date = dlg.getSelectedTime();
	if ( tLocalDataVideoPanel.isEnteredSummertime(date,true) )
	    date =  TimeInfo.summerTimeToSystemTime( date );
	
	tLocalDataVideoPanel.showFrameBySystemTime(date);
    }    

    
       
    private static final void debug(Object _obj) {
	Debug.debug(LocalDataEvalutionPanel.class, _obj);
    }

    /**
     * Creates every component field. The constructor calls it first, even when no handler is
     * given, so none of these fields is null afterwards.
     */
    private final void initComponents()
    {	
	tInfoPanel = new InfoPanel();
	
	// The callbacks below read this field only when they fire, not when they are created.
	tLocalDataVideoPanel = new JpegsVideoPanel(tInfoPanel); //init at first	
	
	tLocalDataSliderPanel = new LocalDataSliderPanel();
	
	//^--zoom, speed panels base
	tPreferredPanelSize = new Dimension(165, 70);

	// Only one camera is ever set, so a selection needs no action.
	tCamerasPanel = new ChooseCameraPanel(tPreferredPanelSize) {
		public final void cameraSelected(Camera camera) { }
	    };
	tZoomPanel = new ZoomControlPanel(tPreferredPanelSize) {
		public final void setZoomValue(float value) {
		    tLocalDataVideoPanel.setZoomFactor(value);					  
		}
	    };
	tSpeedPanel = new SpeedControlPanel(tPreferredPanelSize) {
		public final void setSpeedValue(int value) {
		    tLocalDataVideoPanel.setPlayDelay(value);
		}
	    };
	tFlipPanel = new FlipControlPanel(tPreferredPanelSize) {
		public final void setFlipVertically(boolean flipVertically) {
		    tLocalDataVideoPanel.setFlipVertically(flipVertically);
		}
		public final void setFlipHorizontally(boolean flipHorizontally) {
		    tLocalDataVideoPanel.setFlipHorizontally(flipHorizontally);
		}
	    };
	tSaveControlPanel = new SaveControlPanel();
	tPrintControlPanel = new PrintControlPanel();
	tRightControlBox = Box.createVerticalBox();
	// The end-mark button is enabled once setStartMark succeeds and disabled again once setEndMark
	// succeeds, so an end mark can only follow a start mark.
	tFunctionKeyBoard = new FunctionKeyBoard() {
		public final void setStartMark() {
		    if ( tLocalDataVideoPanel.setStartMark() )
			setEndMarkButtonEnabled( true );
		}
		public final void setEndMark() {
		    if ( tLocalDataVideoPanel.setEndMark() )
			setEndMarkButtonEnabled( false );
		}
		public final void setFullMark() {
		    handleSetFullMarkEvent();
		}
		public final void setPosition() {					  
		    handleSetPositionEvent();
		}
	    };
    }

    
    /**
     * LocalDataEvalutionPanel constructor.
     * @param aHandler DataHandle to grab all needed frames.
     * @param aEntry database entry of the local data.
    */
    public LocalDataEvalutionPanel(LocalDataHandler aHandler, LocalHdDatabaseEntry aEntry )
    {
	initComponents();
	
	// Without a handler the panel stays empty: nothing is laid out and nothing is registered with
	// ActionHandler.
	if (aHandler == null) 
	    return;

	VideoKeyBoard   videoControlPanels = new VideoKeyBoard();

	ActionHandler.setVideoInterface(tLocalDataVideoPanel, 102);
	ActionHandler.setTimedImageOwner(tLocalDataVideoPanel, 102);

	JPanel infoAndSliderPanel = new JPanel(new BorderLayout());
	infoAndSliderPanel.add(tInfoPanel, BorderLayout.NORTH );

	JPanel slider = new JPanel( new BorderLayout() );
	slider.add( tLocalDataSliderPanel, BorderLayout.NORTH );
	tLocalDataSliderPanel.setBorder( BorderFactory.createEtchedBorder() );

	// Two-way link: the video panel reports its position to the slider, and slider moves are
	// passed back to the video panel.
	tLocalDataVideoPanel.addPositionListener( tLocalDataSliderPanel ); 
	//draw current position on slider
	tLocalDataSliderPanel.addListener( tLocalDataVideoPanel ); 
	//show current position on frames
	
	tLocalDataSliderPanel.setLocalDataVideoPanel( tLocalDataVideoPanel ); 
	
	infoAndSliderPanel.add(slider, BorderLayout.SOUTH);
		
	Box leftControlBox = Box.createVerticalBox();
	leftControlBox.add( videoControlPanels.getControlPanel1() );
	leftControlBox.add( tFunctionKeyBoard.getControlPanel2v1() );
	leftControlBox.add( videoControlPanels.getControlPanel2() );
	leftControlBox.add( tSpeedPanel );
	leftControlBox.add( Box.createVerticalGlue() );
	leftControlBox.setBorder( BorderFactory.createEtchedBorder() );
	
	Box controlBox = Box.createVerticalBox();
	// One-element array; its slot is filled only when an entry is given.
	Camera[] ca = new Camera[1];
	if ( aEntry != null ) 
	    ca[0] = new Camera( aEntry.getCameraNumber(), aEntry.getCameraName() );	
	tCamerasPanel.setCameras( ca );
	controlBox.add( tCamerasPanel );
	controlBox.add( tFunctionKeyBoard.getControlPanel1v1() );
	controlBox.add( tZoomPanel );
	controlBox.add( tFlipPanel );
	JPanel saveAndPrintPanel = new JPanel(new GridLayout(1, 2, 0, 0));
	saveAndPrintPanel.add( tSaveControlPanel );
	saveAndPrintPanel.add( tPrintControlPanel );
	controlBox.add( saveAndPrintPanel );		
	controlBox.add( Box.createVerticalGlue() );
	controlBox.setBorder( BorderFactory.createEtchedBorder() );
		
	JPanel p = new JPanel( new BorderLayout() );

	// Horizontal order inside q is controlBox, then the video area p, then leftControlBox, with
	// glue at both ends. q sits in a centred FlowLayout panel inside the scroll pane, so the whole
	// set scrolls when the window is smaller than it.
	Box q = Box.createHorizontalBox();
	JPanel s = new JPanel( new FlowLayout(FlowLayout.CENTER) );
	JScrollPane scrollPane = new JScrollPane( s, 
						  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
						  );
	this.setLayout(new GridBagLayout());
	    
	// A single grid cell with weights of 1.0 and BOTH fill makes the scroll pane take up the whole
	// panel.
	GridBagConstraints grid = new GridBagConstraints();
	grid.gridx   = 0;//x unit
	grid.gridy   = 0;//y unit
	grid.gridwidth   =  1;//width in units, 
	grid.gridheight  =  1;//height in units, 
	grid.weightx = 1.0;
	grid.weighty = 1.0;
	grid.ipadx =  0;//x increase
	grid.ipady  = 0;//y increase
	grid.fill = GridBagConstraints.BOTH;

	this.add(scrollPane, grid);	   
	
	q.add( Box.createVerticalGlue() );
	q.add( controlBox );
	q.add( p );
	q.add( leftControlBox );
	q.add( Box.createVerticalGlue() );
	s.add( q );

	p.add( tLocalDataVideoPanel, BorderLayout.CENTER );
	p.add( infoAndSliderPanel, BorderLayout.SOUTH );

	// The entry is set before the handler. setFileHandler loads the first data chunk, and its
	// return value decides whether the controls start enabled.
	tLocalDataVideoPanel.setDatabaseData( aEntry );
	boolean _enabled = tLocalDataVideoPanel.setFileHandler( aHandler ); //set first data chunk.
	
	setControlsEnabled( _enabled );
    }

} // LocalDataEvalutionPanel
