/*
 * Builds the local data screen: a selection panel on the left and a LocalDataWatchPanel on the
 * right, arranged by a horizontal SplitLayout. The selection panel receives this object and
 * reports the chosen database entry back through setSelectedLocalHdaDatabaseEntry. That method
 * opens the entry's file as a LocalDataHandler starting at the entry's first image index. A valid
 * handler is passed to the watch panel for display. Otherwise the watch panel is cleared and an
 * error dialog names the file.
 */
package safe.localdata;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import safe.act.ActionHandler;
import safe.common.Configuration;
import safe.common.Language;
import safe.common.LocalDataHandler;
import safe.database.LocalHdDatabaseEntry;
import safe.gui.SplitLayout;

public class LocalDataPanel extends JPanel {
    
    private SelectLocalDataPanel tSelectLocalDataPanel;
    private JComponent tCurrentPanel;
    private LocalHdDatabaseEntry tSelectedLocalHdDatabaseEntry;
    
    private LocalDataWatchPanel tLocalDataWatchPanel;
    
    /**
     * Null clears the watch panel. Otherwise the handler is built from the entry's file address
     * and first image index, and its isValid result decides between showing the data and reporting
     * an error.
     */
    public void setSelectedLocalHdaDatabaseEntry(LocalHdDatabaseEntry aEntry) {
        if (aEntry == null) {
           tLocalDataWatchPanel.reset();
            
            return;
        }
        
        // The string concatenation turns the address into text before it is used as a path and as
        // the message argument; a null address becomes the text "null".
        String aFileName = aEntry.getFileAddress() + "";
        long aOffset = aEntry.getFirstImageIndex();
        
        File aFile = new File(aFileName);
        LocalDataHandler aNewHandler = new LocalDataHandler(aFile, aOffset);
        
        if (aNewHandler.isValid()) {
            tLocalDataWatchPanel.setData(aNewHandler, aEntry);
        } else {
            // The watch panel is cleared before the dialog opens, so it never keeps showing the
            // previously selected entry.
            tLocalDataWatchPanel.reset();
            
            String aTitle = Language.localize("ld_ldp_2");
            String[] aErrorMessageArgs = {aFileName};
            String aText = Language.localize("ld_ldp_1");
    
            // The file name replaces placeholder {0} in the localized message text.
            aText = MessageFormat.format(aText, aErrorMessageArgs);
    
            JOptionPane.showMessageDialog(Configuration.getFrame(), aText, aTitle, JOptionPane.ERROR_MESSAGE);
        }
    } // setSelectedLocalHdaDatabaseEntry()
    
    
    private final void initFields() {
        tSelectLocalDataPanel = null;
        tCurrentPanel = new JPanel();
        tSelectedLocalHdDatabaseEntry = null;
    
        tLocalDataWatchPanel = null;
    } // initFields()
    
    /**
     * Creates a new instance of LocalDataPanel
     */
    public LocalDataPanel() {
        initFields();
        
        // The watch panel must exist before this object is passed to SelectLocalDataPanel, because
        // setSelectedLocalHdaDatabaseEntry dereferences it on every call.
        tLocalDataWatchPanel = new LocalDataWatchPanel();
        
        tSelectLocalDataPanel = new SelectLocalDataPanel(this);
        JPanel aLeftPanel = new JPanel(new BorderLayout());
        JPanel aLeftLeftPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        
        aLeftPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        aLeftPanel.add(tSelectLocalDataPanel, BorderLayout.CENTER);
    
        JButton aButton = new JButton(ActionHandler.getLocalDataAdministrationAction());
    
        // Removes the icon the button took from its action, so the button shows only the action's
        // text.
        aButton.setIcon(null);
    
        aLeftLeftPanel.add(aButton);
        aLeftPanel.add(aLeftLeftPanel, BorderLayout.SOUTH);
        
        
        tLocalDataWatchPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        
        // Children go into the split layout in the order added: the selection side first, then the
        // watch panel.
        setLayout(new SplitLayout(20, SplitLayout.HORIZONTAL));
        
        add(aLeftPanel);
        add(tLocalDataWatchPanel);
        
    } // LocalDataPanel()
} // class LocalDataPanel
