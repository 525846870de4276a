/*
 * Shows a modal dialog that asks for a movie output file and a frame delay, and hands them back as
 * an InitMovieData. The constructor creates the components first, then lays them out in init, then
 * fills the path field with a default .mov path. The caller reads getMovieData after the dialog
 * closes and gets null when it was cancelled or closed through the window. A file approved in the
 * browse chooser also stores its parent folder in a static field, so later dialogs in the same run
 * start there.
 */
package safe.report;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import safe.common.CommonFileFilter;
import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.gui.AlignedLabel;
import safe.gui.InsetsPanel;
import safe.gui.SplitLayout;




public 
class MovieInputDataDialog
extends JDialog {
		
	/**
	 * Folder of the last file approved in the chooser, shared by every instance; null until the
	 * first approval, in which case the constructor falls back to the user's home folder.
	 */
	private static File tPictureSaveUserDirectory = null;	

	private JButton tOkButton;
	private JButton tCancelButton;	
	/**
	 * Stays null until OK is pressed; cancel and window closing set it back to null.
	 */
	private InitMovieData tResultObject;
	private JTextField	tFileAddressInput;	
	private JComboBox tSpeedBox;

	private final String testString(String str)
	{
		if (str==null)
			return "";
		return str;
	}

	/**
	 * Relies on initFields having created the buttons, text field and combo box; called before
	 * them it would throw, and the constructor would only log the exception.
	 */
	private	final void init()
	throws Exception
	{	
		setTitle(Language.localize("rp_midd_3"));

		JPanel	tContentPane = (JPanel)getContentPane();	

		Insets tInsets = new Insets(10, 10, 10, 10);
		InsetsPanel	tSettingsInsetsPanel = new InsetsPanel(new BorderLayout(), tInsets);

		{
			// Each item holds a delay in milliseconds per frame; the first, 1000, is preselected,
			// which is one image per second.
			tSpeedBox.addItem( new SpeedObject( 1000));
			tSpeedBox.addItem( new SpeedObject( 500));
			tSpeedBox.addItem( new SpeedObject( 250));
			tSpeedBox.addItem( new SpeedObject( 200));
			tSpeedBox.addItem( new SpeedObject( 125));
			tSpeedBox.addItem( new SpeedObject( 100));
			tSpeedBox.addItem( new SpeedObject( 40));
			tSpeedBox.setSelectedIndex(0);

			tSettingsInsetsPanel.setLayout(new SplitLayout(30));
			tSettingsInsetsPanel.add(new AlignedLabel(Language.localize("rp_midd_1") + " :"));
			tSettingsInsetsPanel.add(tSpeedBox);
		}

		JPanel tFileInputPanel;
		{
			tFileInputPanel = new JPanel(new BorderLayout());

			JButton	tSelectFile = new JButton("...");	
			tSelectFile.addActionListener(new ActionListener() {
				public final 
				void actionPerformed(ActionEvent aE){
					selectFile();
				}
			});	
			// Pressing Enter while a button has focus runs the same action as clicking it; the OK
			// and Cancel buttons below are wired the same way.
			tSelectFile.addKeyListener(new KeyAdapter() {
				public final
				void keyPressed(KeyEvent aE) {
					if (aE.getKeyCode()==KeyEvent.VK_ENTER){
						selectFile();
					}
				}
			});

			// Every edit of the path re-runs testFile, which keeps OK disabled while the field is
			// empty; the constructor's later setText fires this too, so OK starts enabled.
			tFileAddressInput.getDocument().addDocumentListener(new DocumentListener() {
				public final
				void changedUpdate(DocumentEvent aE){
					testFile();
				}

				public final
				void insertUpdate(DocumentEvent aE){
					testFile();
				}

				public final
				void removeUpdate(DocumentEvent aE){
					testFile();
				}
			});	
			tFileInputPanel.add(tFileAddressInput,BorderLayout.CENTER);	
			tFileInputPanel.add(tSelectFile,BorderLayout.EAST);

			InsetsPanel	tAddress = new InsetsPanel(new SplitLayout(30), tInsets);
			tAddress.add(new AlignedLabel(Language.localize("rp_midd_2") + " :"));
			tAddress.add(tFileInputPanel);

			JPanel tDataPanel = new JPanel(new GridLayout(2, 1));
			tDataPanel.add(tSettingsInsetsPanel);
			tDataPanel.add(tAddress);

			JPanel tInputDialgoPanel = new JPanel(new BorderLayout());
			tInputDialgoPanel.add(tDataPanel, BorderLayout.NORTH);
			tInputDialgoPanel.setBorder(BorderFactory.createEtchedBorder());

			JPanel	tButtonsArea = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			tOkButton.addActionListener(new ActionListener() {
				public final 
				void actionPerformed(ActionEvent aE){
					setMovieData();
				}
			});	
			tOkButton.addKeyListener(new KeyAdapter() {
				public final 
				void keyPressed(KeyEvent aE){
					if (aE.getKeyCode()==KeyEvent.VK_ENTER)
						setMovieData();
				}
			});	
			tCancelButton.addActionListener(new ActionListener() {
				public final 
				void actionPerformed(ActionEvent aE){
					cancel();
				}
			});	
			tCancelButton.addKeyListener(new KeyAdapter() {
				public final 
				void keyPressed(KeyEvent aE){
					if (aE.getKeyCode()==KeyEvent.VK_ENTER)
						cancel();
				}
			});
			tButtonsArea.add(tOkButton);
			tButtonsArea.add(tCancelButton);	

			tContentPane.setLayout( new BorderLayout());
			tContentPane.add(tInputDialgoPanel, BorderLayout.CENTER);
			tContentPane.add(tButtonsArea,BorderLayout.SOUTH);
		}
	}

	public void selectFile() {	
		File	tDistanceFile = getDistanceFile(tFileAddressInput.getText());
		if(tDistanceFile==null) {
			return;
		}
		tFileAddressInput.setText(tDistanceFile.getAbsolutePath());
	}

	/**
	 * Opens a save chooser preset to the path typed in the field and limited to the mov filter;
	 * the attached listener keeps the typed file name when the user moves between folders. Returns
	 * null unless the user approves, and on approval records the parent folder for later dialogs.
	 */
	private	final File getDistanceFile(String aName) 	
	{	
		File 				tDist 		= new File(aName);
		JFileChooser 		tFC 	= new JFileChooser();   
		tFC.addPropertyChangeListener(new MyPropertyChangeListener(tFC, tDist.getName()));		
		tFC.setDialogType(JFileChooser.SAVE_DIALOG);
		tFC.setControlButtonsAreShown(true);
		tFC.setApproveButtonText(Language.localize("Save"));
		tFC.setDialogTitle(Language.localize("cs_4"));
		tFC.setSelectedFile(tDist);		
		tFC.setMultiSelectionEnabled(false);
		tFC.setFileSelectionMode(JFileChooser.FILES_ONLY);		
		tFC.setFileFilter(new CommonFileFilter("mov"));	
		
		int 				tState 		= tFC.showSaveDialog(Configuration.getFrame());

		if (tState!=JFileChooser.APPROVE_OPTION)
			return null;
		File 				tRetVal 	= tFC.getSelectedFile();
		if (tRetVal == null)
			return tRetVal;
		
		MovieInputDataDialog.tPictureSaveUserDirectory = tRetVal.getParentFile();
		
		return tRetVal;	
	}	

	public void testFile() {
		if(tFileAddressInput.getText().length()==0) {
			tOkButton.setEnabled(false);
		} else {
			tOkButton.setEnabled(true);
		}
	}


	public	InitMovieData getMovieData(){
		return tResultObject;
	}	

	protected 
	void exit(){
		setVisible(false);
		dispose();
	}

	/**
	 * Builds the result from whatever text is in the field, without checking the file, and the
	 * delay of the selected speed item, then closes.
	 */
	private	final void setMovieData(){
		tResultObject = new InitMovieData(new File(tFileAddressInput.getText()), ((SpeedObject)tSpeedBox.getSelectedItem()).getDelay());
		exit();
	}

	private	final void cancel(){	
		tResultObject = null;
		exit();
	}	


	private static final void debug(Object aToDebug){
		Debug.debug(MovieInputDataDialog.class, aToDebug);
	}

	private final
	void initFields()
	{
		tOkButton			= new JButton(Language.localize("Ok"));
		tCancelButton		= new JButton(Language.localize("Cancel"));
		tResultObject 		= null;
		tFileAddressInput  	= new JTextField(30);
		tSpeedBox			= new JComboBox();
	}

	/**
	 * The dialog is modal over the application frame, so showing it blocks the caller until exit
	 * runs.
	 */
	public MovieInputDataDialog(String aFileName){
		super(	Configuration.getFrame(),
				"",
				true);
		
		initFields();
		
		// Window closing is routed to cancel, so the result is null just as with the Cancel
		// button.
		addWindowListener(new WindowAdapter(){
			public final void windowClosing(WindowEvent aE){
				cancel();
			}
		});

		try {
			init();
		
			// A null name becomes an empty string and gets the extension, ending as .mov; a name
			// like clip becomes clip.mov, while clip.mov is kept as is.
			String	tInputFileName = testString(aFileName);		
			if(!tInputFileName.endsWith(".mov")) {
				tInputFileName += ".mov";
			}		
			
			// Default folder: the one remembered from the last chooser approval, else the
			// user.home property when non-empty, else the current working folder through a
			// relative path.
			File	tDist = null;
			if (MovieInputDataDialog.tPictureSaveUserDirectory==null){
				try
				{
					String tHome = System.getProperty("user.home");
					if ((tHome!=null) && (tHome.length()>0)){
						tDist = new File( new File(tHome),tInputFileName);
					}
				} catch(Exception E){}
				
				if (tDist==null)
					tDist = new File( tInputFileName);
			} else {
				tDist = new File( MovieInputDataDialog.tPictureSaveUserDirectory,tInputFileName);
			}

			tFileAddressInput.setText(tDist.getAbsolutePath());

			pack();
			setLocationRelativeTo(Configuration.getFrame());
		} catch(Exception E){
			debug(E);
		}
	}

	/**
	 * Combo item pairing a delay in milliseconds with a label in frames per second.
	 */
	class SpeedObject {

		private int delay;

		public int getDelay() { return delay; }


		/**
		 * The label states 1000 divided by the delay, written out per case: 125 gives 8 images per
		 * second; a delay not in the switch gives an empty label.
		 */
		public String toString(){
			String s1 = Language.localize("image");
			String s2 = Language.localize("images");
			String s3 = Language.localize("second");
			Language.localize("seconds");

			String tString = "";

			switch(delay) {
			case 1000:
				tString = " 1 " + s1 + " / 1 "+s3;
				break;
			case 500:
				tString = " 2 " + s2 + " / 1 "+s3;
				break;
			case 250:
				tString = " 4 " + s2+ " / 1 "+s3;
				break;
			case 200:
				tString = " 5 " + s2+ " / 1 "+s3;
				break;
			case 125:
				tString = " 8 " + s2+ " / 1 "+s3;
				break;
			case 100:
				tString = "10 " + s2 + " / 1 "+s3;
				break;
			case 40:
				tString = "25 " + s2 + " / 1 "+s3;
				break;				
			}
			return tString;
		}

		public SpeedObject(int aDelay) {
			delay = aDelay;
		}
	}
}
