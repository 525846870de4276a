/*
 * Shows the queue of fragments waiting for download in a table with delete, rename and download
 * buttons, and runs the download. The table, model and database listener are static, so the static
 * handlers work on whichever panel was constructed last, and a panel must be constructed before
 * any of them is called. Fragments enter through addFragment, which first attaches their database
 * entry; database change events repeat that refresh for every row. Starting a download asks for
 * confirmation, with size and time estimates from ExpectedSizeReceiver when no Trimedia download
 * is queued, then runs Downloader and refreshes and recompiles the report.
 */
package safe.download;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.database.DatabaseEntry;
import safe.database.DatabaseListener;
import safe.database.DeviceDatabase;
import safe.database.LocalHdDatabase;
import safe.localdata.LocalDataFragment;
import safe.report.Report;
import safe.report.ReportCompiler;
import safe.safe.SafeFragment;
import safe.trimedia.TrimediaFragment;

//==========================================================================================================================
//==========================================================================================================================
//==========================================================================================================================
//                                                             DownloadPanel
//==========================================================================================================================
//==========================================================================================================================
//==========================================================================================================================

public class
DownloadPanel
extends JPanel
{
	static
	{
		// Runs before the static field initialisers below, which call Language.localize, because
		// static blocks and initialisers execute in textual order.
		Configuration.init();
	}

	// KONSTANY
	private static       String   				tPanelName  					= Language.localize( "d_dp_1" );

	// SKUPINA KOMPONENT // VELKA TABULKA
	private static		 JScrollPane 			tScrollPane  					= null;
	private static       JTable      			tTable;
	private static       DownloadTableModel 	tTableModel		  				= null;
	private static final JPanel      			tTablePanel		    				= new JPanel(new BorderLayout());
	/**
	 * One listener, registered with both databases in the constructor; any change re-reads the
	 * database entry of every queued fragment.
	 */
	private static DatabaseListener tDatabaseListener								= new DatabaseListener()
	{
		public final void databaseChanged()
		{
			handleDatabaseEvent();
		}
	};

	//	 SKUPINA KOMPONENT // tlacitka v dolni casti okna
	private       JPanel 	 					tButtonsPanel;
		private 	JPanel tLeftButtonsPanel;
		private       JButton tRenameButton;
		private       JButton tDeleteButton;
		private 	JPanel 	 					tRightButtonsPanel;
		private 	JButton 	 				tDownloadButton;

	private static final void debug( final Object aMessage )
	{
		Debug.debug( DownloadPanel.class, aMessage );
	}

	// GETTERY
	public static boolean isTaskListEmpty()
	{
		// A null result and a zero-length result both count as empty. tTableModel only exists
		// after a panel has been constructed.
		Object[] sData = tTableModel.getEntrys();

		if ( (sData == null) || (sData.length == 0) )
		{
			return true;
		}

		return false;
	}

	public static void addFragment( FragmentInterface aFragment )
	{
		// Null fragments are ignored. The database entry is attached before the row is added, so
		// the fragment already carries it when the model receives it.
		if ( aFragment == null )
		{
			return;
		}

		updateData( aFragment );

		tTableModel.addEntry( aFragment );
	}

	public static void handleDeleteEvent()
	{
		ListSelectionModel lsm = tTable.getSelectionModel();
		if ( lsm.isSelectionEmpty() )
		{
			return;
		}

		int fSelectedIndexFrom = lsm.getMinSelectionIndex();
		int fSelectedIndexTo   = lsm.getMaxSelectionIndex();
		if ( fSelectedIndexFrom < 0 )
		{
			return;
		}

		String fMessage = Language.localize( "d_dp_5" );
		String fCaption = Language.localize( "d_dp_6" );
		int    fResult  = JOptionPane.showConfirmDialog( Configuration.getFrame(), fMessage, fCaption, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null );
		if ( fResult == JOptionPane.YES_OPTION)
		{
			// Removes rows from the highest index down, so each removal only shifts rows already
			// handled and the remaining indices stay valid; e.g. a selection of 2..4 removes 4,
			// then 3, then 2.
			for ( int fIndex = fSelectedIndexTo ; fIndex >= fSelectedIndexFrom ; fIndex -- )
			{
				// Locks per removal on the same model object that handleDatabaseEvent holds for
				// its whole pass over the rows.
				synchronized( tTableModel )
				{
					tTableModel.removeEntry( fIndex );
				}
			}
		}
	}

	public static void handleRenameEvent()
	{
		ListSelectionModel lsm = tTable.getSelectionModel();
		if ( lsm.isSelectionEmpty() )
		{
			return;
		}

		int fSelectedIndexFrom = lsm.getMinSelectionIndex();
		int fSelectedIndexTo   = lsm.getMaxSelectionIndex();
		if ( fSelectedIndexFrom < 0 )
		{
			return;
		}

		// Only the first row of the selection is renamed; the rename button is enabled only when
		// exactly one row is selected.
		Object fEntry = tTableModel.getEntry( fSelectedIndexFrom );
		if ( (fEntry == null) || ( !(fEntry instanceof FragmentInterface) ) )
		{
			return;
		}

		FragmentInterface fFragment = (FragmentInterface)fEntry;

		String fFormat = Language.localize( "d_dp_8" );
		String fArgs[] = { fFragment.getFragmentName() };
		String fMsg = MessageFormat.format( fFormat, fArgs );
		String fCaptionForDialog = Language.localize( "d_dp_7" );
		// The dialog is pre-filled with the current name. Cancel returns null, and both null and
		// an empty string leave the fragment unchanged.
		Object fResultObj = JOptionPane.showInputDialog( 
											Configuration.getFrame(), 
											fMsg, 
											fFragment.getFragmentName() );
		if ( (fResultObj != null) && (fResultObj instanceof String) && (((String)fResultObj).length()>0) )
		{
			fFragment.setFragmentName( (String)fResultObj );
			// Puts the same, now renamed, fragment object back at its row index in the model.
			tTableModel.replaceEntry( fFragment, fSelectedIndexFrom );
		}
	}

	public static void handleStartDownloadEvent()
	{
		String fMessageFormat = "";
		String fMessage 	  = "";

		//---------------------------------------------------------------------------------------------------------
		// 2.0 )	ZJISTENI, ZDA MAME JEN DOWNLOAD
		//---------------------------------------------------------------------------------------------------------
		boolean fAreWeDonwloadTaskOnly = true;

		// Scans the rows. Any TrimediaFragment with download enabled switches to a plain yes/no
		// confirmation without size estimates.
		int fItemCount = tTableModel.getRowCount();
		for (int i = 0 ; tTableModel != null && i < fItemCount ; i ++)
		{
			Object fObject = tTableModel.getEntry( i );
			if ( (fObject != null) && (fObject instanceof TrimediaFragment) && (((TrimediaFragment)fObject).getDownloadEnabled()) )
			{
				fAreWeDonwloadTaskOnly = false;
				break;
			}
		}

		//---------------------------------------------------------------------------------------------------------
		// 3.0 )	ZOBRAZENI DIALOGU ( PRO DOWNLOAD + VE FORMATU " TITULEK " )
		//---------------------------------------------------------------------------------------------------------
		if ( !fAreWeDonwloadTaskOnly )
		{
			// Shown with no parent frame; any answer other than Yes cancels the download.
			int fResult = JOptionPane.showConfirmDialog( null, Language.localize( "d_dp_12" ), Language.localize( "d_dp_9" )  , JOptionPane.YES_NO_OPTION );
			if ( fResult != JOptionPane.YES_OPTION )
			{
				return;
			}
		}
		else
		{
			// Computes expected sizes and times for the whole model. An interrupt, a null result
			// or a result of another type ends the method without downloading.
			ExpectedSizeReceiver fExpectedSizeReceiver = new ExpectedSizeReceiver( tTableModel );
			Object 				 fExpectedSizeReceiverResultObject = fExpectedSizeReceiver.doIt( null, Language.localize( "d_dp_13" ) );
			if ( ( fExpectedSizeReceiver.isProcessInterrupted() ) ||
				 ( fExpectedSizeReceiverResultObject == null )  || ( fExpectedSizeReceiverResultObject instanceof ExpectedSizeReceiver.ResultObject == false ) )
			{
				return;
			}

			// 2a )		VSECHNO SKOPIROVANI V BYTECH -- na server, do zacasneho file systemu a zapis do filesystemu file2disc
			//			PREVOD Z BYTU NA KILOBAYTY A NA MEGABYTY
			long   fServerBytes        = ((ExpectedSizeReceiver.ResultObject)fExpectedSizeReceiverResultObject).getCommonServerExpectedSize();
			int    fServerTracks       = ((ExpectedSizeReceiver.ResultObject)fExpectedSizeReceiverResultObject).getCommonServerTrackCount();
			long   fFileSystemBytes    = ((ExpectedSizeReceiver.ResultObject)fExpectedSizeReceiverResultObject).getCommonFileExpectedSize() + ((ExpectedSizeReceiver.ResultObject)fExpectedSizeReceiverResultObject).getCommonFat32DataExpectedSize();
			long   fTimeMiliseconds    = ((ExpectedSizeReceiver.ResultObject)fExpectedSizeReceiverResultObject).getCommonFileDataExpectedCopyTime() + ((ExpectedSizeReceiver.ResultObject)fExpectedSizeReceiverResultObject).getCommonFat32DataExpectedCopyTime();
			// File-system bytes include the FAT32 data, and the copy time adds both phases. Sizes
			// are cut by integer division, e.g. 5,000,000 server bytes give 4882 KB and 4 MB.
			long   fTotalKiloBytes     = ( fServerBytes + fFileSystemBytes ) / 1024;
			long   fTotalMegaBytes     = fTotalKiloBytes / 1024;
			long   fServerKiloBytes    = fServerBytes / 1024;
			long   fServerMegaBytes    = fServerKiloBytes / 1024;
			long   fFileSystemKiloByte = fFileSystemBytes / 1024;
			long   fFileSystemKiloMega = fFileSystemKiloByte / 1024;

			// 3a )		ODHADOVANE CASY V SEKUNDACH
			long   fMinutes            = ( ( fServerKiloBytes * 10L ) / 75L ) + fServerTracks * 60;
			// Both estimates are in seconds. fMinutes is ten seconds per 75 KB plus 60 per server
			// track; fUnknown1 is one second per 400 KB plus 2 per track. For example, 4882 KB and
			// 2 tracks give 650 + 120 = 770 and 12 + 4 = 16.
			long   fUnknown1           = ( fServerKiloBytes / 400L ) + fServerTracks * 2;

			// Nine MessageFormat arguments: 0-2 are the total, server and file-system sizes; 3-4
			// and 5-6 are the two estimates with their units; 7-8 are the copy time with its unit.
			String[] fArrayArguments = new String[9];
			// Below 120 the value is shown in seconds, otherwise as whole minutes; 770 becomes 12
			// minutes.
			if ( fMinutes < 120L  )
			{
				fArrayArguments[3] = "" + fMinutes;
				fArrayArguments[4] = Language.localize( "seconds"     );
			}		
			else
			{
				fArrayArguments[3] = "" + ( fMinutes / 60L );		
				fArrayArguments[4] = Language.localize( "minutes"     );
			}

			if ( fUnknown1 < 120L )
			{
				fArrayArguments[5] = "" + fUnknown1;
				fArrayArguments[6] = Language.localize( "seconds"     );
			}
			else
			{
				fArrayArguments[5] = "" + ( fUnknown1 / 60L );
				fArrayArguments[6] = Language.localize( "minutes" );
			}

			fArrayArguments[0] = "" + fTotalKiloBytes + Language.localize( "KB" );
			// A size switches from KB to MB only from 3 MB up, so 2,500 KB (2 MB after division)
			// still reads as KB.
			if ( fTotalMegaBytes >= 3 ) 
			{
				fArrayArguments[0] = "" + fTotalMegaBytes + Language.localize( "MB" );
			}

			fArrayArguments[1] = "" + fServerKiloBytes + Language.localize( "KB" );
			if ( fServerMegaBytes >= 3 )
			{
				fArrayArguments[1] = "" + fServerMegaBytes + Language.localize( "MB" );
			}

			fArrayArguments[2] = "" + fFileSystemKiloByte + Language.localize( "KB" );
			if ( fFileSystemKiloMega >= 3 )
			{
				fArrayArguments[2] = "" + fFileSystemKiloMega + Language.localize( "MB" );
			}

			// fTimeMiliseconds -- upravim pro pripad, kdy je fTimeMiliseconds vysledkem nejake draboviny 
			if ( fTimeMiliseconds < 1000L )
			{
				// Any nonzero time under one second, negative values included, is raised to 1000
				// ms so it shows as one second; exactly zero stays zero.
				if ( fTimeMiliseconds != 0 )
				{
					fTimeMiliseconds = 1000L;
				}
			}		
			// vydelim  1000 ( mam v milisekundach a chci v sekundach )
			fTimeMiliseconds = fTimeMiliseconds / 1000L;
			// Chooses the unit word: 0 and 2-119 use "seconds" and 1 uses "second". From 120 up
			// the value is given in whole minutes, e.g. 150 s shows as 2.
			if ( fTimeMiliseconds == 0L )
			{
				fArrayArguments[7] = "" + fTimeMiliseconds;
				fArrayArguments[8] = Language.localize( "seconds" );
			}
			else
			{
				if ( fTimeMiliseconds == 1L )
				{
					fArrayArguments[7] = "" + fTimeMiliseconds;
					fArrayArguments[8] = Language.localize( "second" );
				}
				else
				{
					if ( fTimeMiliseconds < 120L )
					{
						fArrayArguments[7] = "" + fTimeMiliseconds;
						fArrayArguments[8] = Language.localize( "seconds" );
					}
					else
					{			  
						long fJustSomeValue;
						fJustSomeValue = fTimeMiliseconds / 60L;
						if ( fJustSomeValue == 1L )
						{
							fArrayArguments[7] = "" + ( fTimeMiliseconds / 60L );
							fArrayArguments[8] = Language.localize( "minute" );
						}
						else
						{
							fArrayArguments[7] = "" + ( fTimeMiliseconds / 60L );
							fArrayArguments[8] = Language.localize( "minutes" );
						}
					}		  
				}
			}

			fMessageFormat = Language.localize( "d_dp_10" );
			fMessage	   = MessageFormat.format( fMessageFormat, fArrayArguments );
			String fTitle = Language.localize( "d_dp_9" );
			// Switches to the d_dp_11 wording, with the same arguments, when the queue holds a
			// Trimedia download task whose total seconds to download is nonzero.
			if ( ( ((ExpectedSizeReceiver.ResultObject)fExpectedSizeReceiverResultObject).hasDownloadTaskTrimediaFragment() ) && 
				 ( ((ExpectedSizeReceiver.ResultObject)fExpectedSizeReceiverResultObject).getTrimediaCommonSecondsCountToDownload() != 0 ) )
			{
				fMessage = MessageFormat.format( Language.localize( "d_dp_11" ), fArrayArguments );
			}
			// Any answer other than Yes returns before a Downloader is created.
			int fResult = JOptionPane.showConfirmDialog( null, fMessage, fTitle, JOptionPane.YES_NO_OPTION );
			if ( fResult != JOptionPane.YES_OPTION )
			{
				return;
			}
		}

		//---------------------------------------------------------------------------------------------------------
		// 4.0 )	ZAHAJENI DOWNLOADU - downloader
		//---------------------------------------------------------------------------------------------------------
		if ( Report.getWorkingDirectory() != null )
		{
			// zobrazi okno (a obsas i hlasku)
			Downloader fDownloader = new Downloader( tTableModel, Report.getWorkingDataDirectory() );
			// After doIt returns, the report panel data is refreshed and the report is recompiled.
			Object fDownloaderResultObject = fDownloader.doIt( null, Language.localize( "d_dp_1" ) );

			// Po ukonceni stahovani udrzba aktualniho reportu
			Configuration.getReportPanel().updateData();
			
			ReportCompiler.compile();
		}
		else
		{
			JOptionPane.showMessageDialog( null, "TO DO  userWorkingDirectory == null" );
		}
	}

	// PRIVATNI METODY ------------------------------------------------------------------------------------------------------------

	private static final void handleDatabaseEvent()
	{
		// Holds the model's monitor for the whole pass, so deletes, which lock per row, cannot
		// shift rows mid-loop. Each fragment gets its entry refreshed and is put back at the same
		// index.
		synchronized( tTableModel )
		{
			for ( int fIndex = 0 ; fIndex < tTableModel.getRowCount() ; fIndex++ )
			{
				Object fEntry = tTableModel.getEntry( fIndex );
				if ( fEntry instanceof FragmentInterface )
				{
					FragmentInterface fFragment = (FragmentInterface)fEntry;
					updateData( fFragment );
					tTableModel.replaceEntry( fFragment, fIndex );
				}
			}
		}
	}
	
	/**
	 * Looks up the entry by id in the database matching the fragment type: SafeFragment uses
	 * DeviceDatabase and LocalDataFragment uses LocalHdDatabase. Other types, a null id or no
	 * match leave the fragment's current entry in place.
	 */
	private static final void updateData( FragmentInterface aFragment )
	{
		if ( aFragment == null )
		{
			return;
		}
		String fEntry = aFragment.getEntryId();
		if ( fEntry == null )
		{
			return;
		}

		DatabaseEntry fDatabaseEntry = null;
		if ( aFragment instanceof SafeFragment )
		{
			fDatabaseEntry = DeviceDatabase.getEntryByEntryId( fEntry );
		}
		else if ( aFragment instanceof LocalDataFragment )
		{
			fDatabaseEntry = LocalHdDatabase.getEntryByEntryId( fEntry );
		}

		if ( fDatabaseEntry != null )
		{
			aFragment.setDatabaseEntry( fDatabaseEntry );
		}
	}
	
	/**
	 * Creates the per-instance buttons and panels; the constructor calls this first, because
	 * everything after it lays out and wires these components.
	 */
	private final void initFields()
	{
		tButtonsPanel       = new JPanel( new GridLayout( 1, 2 ) );
		tLeftButtonsPanel       = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		tRenameButton    = new JButton( Language.localize( "d_dp_2" ) );
		tDeleteButton    = new JButton( Language.localize( "d_dp_3" ) );
		tRightButtonsPanel  = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
				tDownloadButton = new JButton( Language.localize( "d_dp_4" ) );
	}

	public DownloadPanel()
	{
		initFields();
		/* *****************************************
		 *	1.) Vlozim komponentu
		 * *****************************************/
		setLayout( new BorderLayout() );
		// The table panel is static and shared by all instances; each construction adds a new
		// scroll pane to it.
		add( tTablePanel    , BorderLayout.CENTER );
			tButtonsPanel.add( tLeftButtonsPanel );
			tButtonsPanel.add( tRightButtonsPanel );
		add( tButtonsPanel  , BorderLayout.SOUTH );
		/* *****************************************
		 *	2.) Seznam
		 * *****************************************/
		tTableModel  = new DownloadTableModel();
		// Replaces the static model and table, so the static handlers work on the newest panel's
		// rows from here on.
		tTable       = new JTable( tTableModel );
		tScrollPane = new JScrollPane( tTable );
		tTablePanel.add( tScrollPane, BorderLayout.CENTER );
		/* *****************************************
		 *	3.) Tabulka
		 * *****************************************/
		tTable.setRowSelectionAllowed( true );
		tTable.setColumnSelectionAllowed( false );
		tTable.setShowVerticalLines( true );
		tTable.setShowHorizontalLines( true );
		tTable.setSelectionForeground( Color.white );
		// The download button follows the row count: it is enabled exactly while the table has at
		// least one row.
		tTable.getModel().addTableModelListener( new TableModelListener()
			{
				public final void tableChanged( TableModelEvent aTableModelEvent )
				{
					if ( tTable.getRowCount() > 0 )
					{
						tDownloadButton.setEnabled( true );
					}
					else
					{
						tDownloadButton.setEnabled( false );
					}
				} // end of method tableChanged
			});
		// Only one contiguous interval can be selected, which the delete loop relies on when it
		// removes rows from the maximum index down to the minimum.
		tTable.setSelectionMode( ListSelectionModel.SINGLE_INTERVAL_SELECTION );
		tTable.getSelectionModel().addListSelectionListener( new ListSelectionListener()
			{
				public final void valueChanged( ListSelectionEvent aListSelectionEvent )
				{
					// Ignores the intermediate events sent while the selection is still being
					// adjusted.
					if ( aListSelectionEvent.getValueIsAdjusting() )
					{
						return;
					}
					ListSelectionModel lsm = (ListSelectionModel)aListSelectionEvent.getSource();
					if ( lsm.isSelectionEmpty() )
					{
						// nikdo neni vybran, 
						tDeleteButton.setEnabled( false );
						tRenameButton.setEnabled( false );
					}
					else
					{
						// najdu minimalni hodnotu z celkoveho seznamu
						int fSelectedIndexFrom = lsm.getMinSelectionIndex();
						int fSelectedIndexTo   = lsm.getMaxSelectionIndex();
						if ( fSelectedIndexFrom < 0 )
						{
							tRenameButton.setEnabled( false );
							tDeleteButton.setEnabled( false );
						}
						else
						{
							tDeleteButton.setEnabled( true );
							// mohu prejmenovat jen v pripade, ze mam vybrany jen jeden radek
							if ( fSelectedIndexFrom == fSelectedIndexTo )
							{
								tRenameButton.setEnabled( true );
							}
							else
							{
								tRenameButton.setEnabled( false );
							}
						}
					}
				} // end of method valueChanged
			});

		/* *****************************************
		 *	4.) Zaregistruju potrebne asociace	( co se stane, kdyz stisknu nejake tlacitko )
		 * *****************************************/
		tRenameButton.addActionListener( new ActionListener()
			{
				public final void actionPerformed( ActionEvent aActionEvent )
				{
					handleRenameEvent();
				}
			});
		tDeleteButton.addActionListener( new ActionListener()
			{
				public final void actionPerformed( ActionEvent aActionEvent )
				{
					handleDeleteEvent();
				}
			});
		tDownloadButton.addActionListener( new ActionListener()
			{
				public final void actionPerformed( ActionEvent aActionEvent )
				{
					handleStartDownloadEvent();
				}
			});
		/* *****************************************
		 *	5.) Vlozim komponenty do panelu
		 * *****************************************/
		tLeftButtonsPanel.add( tDeleteButton );
		tLeftButtonsPanel.add( tRenameButton );
		tRightButtonsPanel.add( tDownloadButton );
		/* *****************************************
		 *	6.) Nastavim je neaktivni
		 * *****************************************/
		tDownloadButton.setEnabled( false );
		tRenameButton.setEnabled( false );
		tDeleteButton.setEnabled( false );

		// Each construction registers the shared static listener with both databases again.
		DeviceDatabase.addDatabaseListener( tDatabaseListener );
		LocalHdDatabase.addDatabaseListener( tDatabaseListener );
	}
}
