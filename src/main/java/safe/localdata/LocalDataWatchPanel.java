/*
 * Right-hand viewer for one local recording: a vertical split pane with a LocalDataInfoPanel on
 * top and a LocalDataEvalutionPanel below. setData checks the handler and entry, then swaps fresh
 * panels into both halves. reset swaps in empty panels and drops the handler. Both keep one
 * current child in each half by removing the old child before adding the new one.
 * addAllToDownload, called from the info panel's button, turns the stored handler and entry into a
 * fragment that covers every frame and hands it to DownloadPanel.
 */
package safe.localdata;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import safe.common.Debug;
import safe.common.LocalDataHandler;
import safe.database.LocalHdDatabaseEntry;
import safe.download.DownloadPanel;

public class LocalDataWatchPanel extends JPanel {
    
    private JPanel tTopPanel;
    private JPanel tCurrentTopPanel;
    
    private JPanel tCurrentBottomPanel;
    private JPanel tBottomPanel;
    
    private JPanel tContentPanel;
    
    private LocalDataHandler tLocalDataHandler;
    private LocalHdDatabaseEntry tLocalHdDatabaseEntry;
    private JSplitPane tSplitPane;
    
    public void setData(LocalDataHandler aAddress,
                        LocalHdDatabaseEntry aLocalHdDatabaseEntry) {
        
        // A null or invalid handler, or a missing entry, clears the panel rather than showing
        // partial data.
        if (aAddress == null ||
            !aAddress.isValid() ||
            aLocalHdDatabaseEntry == null) {
            
            reset();
        
            return;
        }
        
        tLocalDataHandler = aAddress;
        tLocalHdDatabaseEntry = aLocalHdDatabaseEntry;
        invalidate();
        // The old child is removed first, so each half always holds exactly one current panel.
        tTopPanel.remove(tCurrentTopPanel);
        // A new info panel is created for each call and gets this watch panel, so its download
        // button reaches addAllToDownload.
        tCurrentTopPanel = new LocalDataInfoPanel(this, aAddress);
        
        // With no constraint, the border layout places the new panel in the center.
        tTopPanel.add(tCurrentTopPanel);
        
        tBottomPanel.remove(tCurrentBottomPanel);
        tCurrentBottomPanel = new LocalDataEvalutionPanel(aAddress, aLocalHdDatabaseEntry);
        tBottomPanel.add(tCurrentBottomPanel);
        
        // The divider can be moved only while data is shown; reset and the constructor disable it.
        tSplitPane.setEnabled(true);
        
        // validate after the swaps lays out the new children, and repaint draws them.
        validate();
        repaint();
    } // setData()
    
    
    public void reset() {
        // Clears the content panel that the constructor placed in the first bottom child; that
        // panel leaves the display once the bottom child is replaced below.
        tContentPanel.removeAll();
        tContentPanel.validate();
        tContentPanel.repaint();
        
        tSplitPane.setEnabled(false);
        
        tTopPanel.remove(tCurrentTopPanel);
        tBottomPanel.remove(tCurrentBottomPanel);
        
        invalidate();
        tCurrentTopPanel = new JPanel();
        tTopPanel.add(tCurrentTopPanel);
        
        tCurrentBottomPanel = new JPanel();
        tBottomPanel.add(tCurrentBottomPanel);
        
        validate();
        repaint();
        
        // Dropping the handler turns addAllToDownload into a no-op until setData runs again.
        tLocalDataHandler = null;
    } // reset()
    
    
    public void addAllToDownload() {
        // Without both a handler and an entry, no fragment can be built, so nothing is queued.
        if (tLocalDataHandler == null ||
            tLocalHdDatabaseEntry == null) {
            
            return;
        }
        
        // The fragment runs from frame 0 to the last frame, with the time info of each end; for
        // 120 frames that is indexes 0 and 119.
        LocalDataFragment aFragment = new LocalDataFragment(tLocalHdDatabaseEntry,
                                                       tLocalDataHandler.getTimeInfoByIndex(0),
                                                       0,
                            tLocalDataHandler.getTimeInfoByIndex(tLocalDataHandler.getFrameCount() - 1),
                                                       tLocalDataHandler.getFrameCount() - 1,
                                                       true);
        
        DownloadPanel.addFragment(aFragment);
    } // addAllToDownload()
    
    
    private static final void debug(Object aMessage) {
        Debug.debug(LocalDataWatchPanel.class, aMessage);
    }
    
    private final void initFields() {
        tTopPanel = new JPanel();
        tCurrentTopPanel = new JPanel();
        tCurrentBottomPanel = new JPanel();
        tBottomPanel = new JPanel();
        
        tContentPanel = new JPanel(new BorderLayout());
        
        tLocalDataHandler = null;
        tLocalHdDatabaseEntry = null;
        // The split pane is built around the top and bottom containers, so swapping their children
        // later never touches the split pane.
        tSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tTopPanel, tBottomPanel);
    } // initFields()
    
    /** Creates a new instance of LocalDataWatchPanel */
    public LocalDataWatchPanel() {
        initFields();
        
        tTopPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        tBottomPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        
        setLayout(new BorderLayout());
        
        
        // The divider starts 150 pixels from the top and stays fixed until setData enables it.
        tSplitPane.setDividerLocation(150);
        tSplitPane.setEnabled(false);
        add(tSplitPane, BorderLayout.CENTER);
        tTopPanel.setLayout(new BorderLayout());
        tTopPanel.add(tCurrentTopPanel, BorderLayout.CENTER);
        
        tBottomPanel.setLayout(new BorderLayout());
        tCurrentBottomPanel.setLayout(new BorderLayout());
        // The first bottom child holds the content panel; setData and reset later replace that
        // child with other panels.
        tCurrentBottomPanel.add(tContentPanel, BorderLayout.CENTER);
        tBottomPanel.add(tCurrentBottomPanel, BorderLayout.CENTER);
        
    } // LocalDataWatchPanel()
} // class LocalDataWatchPanel
