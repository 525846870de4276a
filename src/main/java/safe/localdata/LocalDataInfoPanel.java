/*
 * Displays a one-row summary table for a single local data handler, with a button below it that
 * queues that whole recording for download. The constructor builds a border layout with the table
 * in the center and a two-cell button strip at the bottom. It creates an empty
 * LocalDataInfoTableModel, wires the table and the button, and only then adds the handler's row.
 * The button does not download anything itself. It forwards to the owning LocalDataWatchPanel,
 * which holds the handler and the database entry needed to build the download fragment.
 */
package safe.localdata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import safe.common.Language;
import safe.common.LocalDataHandler;

public class LocalDataInfoPanel extends JPanel {
    
    /**
     * Localized once when the class loads and shared by every instance, so a language change after
     * loading does not relabel the button.
     */
    private static String tAddToDownloadString = Language.localize("cs_pdp_4");
    
    private JPanel tTablePanel;
    private JPanel tButtonsPanel;
    private JPanel tLeftButtonsPanel;
    private JPanel tRightButtonsPanel;
    
    private JButton tToDownloadButton;
    
    private JScrollPane tScrollPane;
    private JTable tTable;
    
    private LocalDataWatchPanel tLocalDataWatchPanel;
    
    
    /**
     * Called from the button's listener; when the panel was built without a watch panel, the click
     * does nothing instead of failing.
     */
    private final void addTaskToDownload() {
        if (tLocalDataWatchPanel != null) {
            tLocalDataWatchPanel.addAllToDownload();
        }
    } // addTaskToDownload()
    
    
    /**
     * Creates the container panels and the button before the constructor lays them out; the scroll
     * pane and watch panel start as null and are assigned in the constructor.
     */
    private final void initFields() {
        tTablePanel = new JPanel(new BorderLayout());
        tButtonsPanel = new JPanel(new GridLayout(1, 2));
        tLeftButtonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tRightButtonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        
        tToDownloadButton = new JButton();
        
        tScrollPane = null;
        
        tLocalDataWatchPanel = null;
    } // initFields()
    
    
    public LocalDataInfoPanel(LocalDataWatchPanel aLocalDataWatchPanel, LocalDataHandler aAddress) {
        initFields();
        
        tLocalDataWatchPanel = aLocalDataWatchPanel;
        
        setLayout(new BorderLayout());
        
        add(tTablePanel, BorderLayout.CENTER);
        add(tButtonsPanel, BorderLayout.SOUTH);
        
        tButtonsPanel.add(tLeftButtonsPanel);
        tButtonsPanel.add(tRightButtonsPanel);
        
        
        // The model starts empty and receives its single row only at the end of the constructor,
        // through addData, whose data-changed event makes the already-wired table show it.
        LocalDataInfoTableModel aModel = new LocalDataInfoTableModel();
        tTable = new JTable(aModel);
        tScrollPane = new JScrollPane(tTable);
    
        tTablePanel.add(tScrollPane, BorderLayout.CENTER);
    
        tTable.setRowSelectionAllowed(true);
        tTable.setColumnSelectionAllowed(false);
        tTable.setShowVerticalLines(true);
        tTable.setShowHorizontalLines(true);
        tTable.setSelectionForeground(Color.white);
        // Row selection is limited to one contiguous block, and column selection is turned off
        // above, so a selection is always a range of whole rows.
        tTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    
        tToDownloadButton.setText(tAddToDownloadString);
        tToDownloadButton.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent event) {
                addTaskToDownload();
            }
        });
        
        tRightButtonsPanel.add(tToDownloadButton);
    
        // When addData cannot build a row (null handler or missing start/end date), the table
        // simply stays empty.
        aModel.addData(aAddress);
        
    } // LocalDataInfoPanel()
} // class LocalDataInfoPanel
