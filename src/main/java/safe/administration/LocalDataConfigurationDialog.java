package safe.administration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.common.QuickSort;
import safe.common.StringSortComparator;
import safe.database.DatabaseListener;
import safe.database.LocalHdDatabase;
import safe.database.LocalHdDatabaseEntry;

/**
 * Modal dialog listing local HD database entries in a tree. Each leaf under tTopNode holds one
 * LocalDataConfigurationPanel, and tLocalHdNodes keeps the same nodes in parallel. Every add or
 * remove must update both.
 */
public class LocalDataConfigurationDialog extends JDialog
{
  /**
   * Reference to the ok button.
   */
  JButton tOkButton;
  
  /**
   * Refernce to the cancel button.
   */
  JButton tCancelButton;
  
  /**
   * Reference to the new button. 
   */
  JButton tNewButton;
  
  /**
   * Reference to the delete button.
   */
  JButton tDeleteButton;

  /**
   * Reference to the root node of the tree to
   * display the diferent local data.
   */
  DefaultMutableTreeNode tTopNode;
  
  /**
   * Tree itself.
   */
  JTree tTree;

  /**
   * Display area for the configuration panel.
   */
  JPanel tRightPanel;

  /**
   * Just a counter used to count new device.
   */
  private int tNewCounter;

  /**
   * Cureent visible panel.
   */
  private JComponent tCurrentPanel;

  /**
   * Reference to the currently editeed configuration panel.  
   */
  private LocalDataConfigurationPanel tEditedPanel;

  /**
   * Contains a list of the LocalDAtaConfigurationPanels nodes
   * in the tree.
   */
  private List tLocalHdNodes;
  
  /** 
   * Listener for buttone.
   */
  private ActionListener tButtonListener;
  
  /** 
   * Listener for when a new device panle is selected or de-selected.
   */
  private TreeSelectionListener tSelectionListener;
  
  /**
   * Listener for database changes.
   */
  private DatabaseListener tDatabaseListener;
  
  /**
   * Listener for window events.
   */
  private WindowListener tWindowListener;
  
  /**
   * Called when this class instance is garbage collected.
   */
  public void finalize()
  {
    // Makes sure the database listener is removed even if close() was never called.
    close();
  }
  
  /**
   * Call this method to close the dialog.  It must be called to release the
   * DatabaseListener.
   */
  public void close()
  {
    // This only unregisters the listener; it does not dispose the dialog.
    LocalHdDatabase.removeDatabaseListener( tDatabaseListener );
  } 
  
  /**
   * Gives all the configuration panels currently in the tree and returns them.
   * 
   * @return Collection containing the active panels.
   */
  protected Collection getCurrentActiveLocalDataConfigurationPanels()
  {
    ArrayList      localDevices;
    DefaultTreeModel model;
    DefaultMutableTreeNode child;

    localDevices = new ArrayList();
    model = (DefaultTreeModel)tTree.getModel();
    
    // Only direct children of the root are scanned, and only leaves whose user object is a
    // configuration panel are returned.
    for ( int i = 0; i < model.getChildCount( tTopNode ); i++ )
    {
      child = (DefaultMutableTreeNode)tTopNode.getChildAt( i );
      
      if (    child.isLeaf() 
           && child.getUserObject() instanceof LocalDataConfigurationPanel 
         )
      {
        localDevices.add( child.getUserObject() );
      }
    }
    
    return( localDevices );
  }
  
  /**
   * Updates the name of a local HD node within the tree.
   */
  protected void handleLocalHdNameChanged()
  {
    DefaultTreeModel model;
    DefaultMutableTreeNode child;
    
    model = (DefaultTreeModel)tTree.getModel();
    for ( int i = 0; i < model.getChildCount( tTopNode ); i++ )
    {
      child = (DefaultMutableTreeNode)tTopNode.getChildAt( i );
      
      if (    child.isLeaf() 
           && child.getUserObject() instanceof LocalDataConfigurationPanel 
           && child.getUserObject() == tEditedPanel
         )
      {
        model.nodeChanged( child );
        break;
      }
    }
  }
  
  /**
   * Called when the user press the "OK" button.
   */
  final void handleOKEvent()
  {
    boolean                      commit;
    ArrayList                    list;      
    Iterator                     it;
    DefaultMutableTreeNode       node;
    LocalDataConfigurationPanel  panel;
      
    commit = true;
      
    // First see if we can commit modification, i.e., all panel consistent.
    it = tLocalHdNodes.iterator();
    // Validation runs over every panel before anything is gathered and stops at the first panel
    // that is not committable. When that happens, the gathering loop below never runs, nothing is
    // sent to the database and the dialog stays open.
    while ( it.hasNext() && commit )
    {
      node = (DefaultMutableTreeNode)it.next();
      
      if ( node.getUserObject() instanceof LocalDataConfigurationPanel )
      {
        panel = (LocalDataConfigurationPanel)node.getUserObject();
        commit = panel.isCommittable();
      }
    }
      
    // Only panels flagged as edited are collected. If every panel is committable but none was
    // edited, changeEntries still receives an empty list.
    list = new ArrayList();
    it = tLocalHdNodes.iterator();
    
    while ( it.hasNext() && commit )
    {
      node = (DefaultMutableTreeNode)it.next();
      
      if ( node.getUserObject() instanceof LocalDataConfigurationPanel )
      {
        panel = (LocalDataConfigurationPanel)node.getUserObject();
        
        if ( panel.hasBeenEdited() )
          list.add( (LocalHdDatabaseEntry)panel.getChanges() );
      }
    }
      
    if ( commit )
    {
      // Finally we can send the change.
      LocalHdDatabase.changeEntries( list );
      close();
      dispose();
    }
  }
  
  /**
   * Called when the user press the "Cancel" button.
   */
  final void handleCancelEvent()
  {
    Iterator                     it;
    DefaultMutableTreeNode       node;
    boolean                      closeIt;
    
    closeIt = true;
    it = tLocalHdNodes.iterator();
    
    // First see if there is at least one configuration pannel that has been
    // edited.  If so, show a confirmation box to the user saying all changes
    // will be lost.
    while ( it.hasNext() && closeIt )
    {
      node = (DefaultMutableTreeNode)it.next();
      
      // Only nodes holding a ConfigurationPanel are checked. The confirmation box appears only if
      // at least one of them was edited.
      if ( node.getUserObject() instanceof ConfigurationPanel )
      {
        if ( ((ConfigurationPanel)node.getUserObject()).hasBeenEdited() )
          closeIt = false;
      }
    }
    
    if ( !closeIt )
      closeIt = showCancelDialog();
    
    if ( closeIt )
    {
      // User confirmed
      close();
      dispose();
    }
  }
  
  /**
   * Called when the user press the "new" button.
   */
  final void handleNewEvent()
  {
    LocalDataConfigurationPanel  panel;
    LocalHdDatabaseEntry         entry;
    String                       base;
    String                       newName;
    Iterator                     it;
    DefaultMutableTreeNode       node;
    boolean                      found;
    ArrayList                    users;
    String                       userName;
    
    // Create a new unique name.
    base =  Language.localize("aldcd_2");
      
    newName = "";
    // tNewCounter keeps its value between presses, so a number is never offered twice in one
    // dialog. For example, with existing names "<base> 1" and "<base> 2", a first press tries 1,
    // then 2, and settles on "<base> 3". If the counter is already Integer.MAX_VALUE, the loop
    // ends without a unique name. newName then holds either the last taken candidate or its
    // initial value.
    while ( tNewCounter < Integer.MAX_VALUE )
    {
      found = false;
      tNewCounter++;
      newName =  base + ' ' + tNewCounter;
        
      // Is this name already used?
      it = tLocalHdNodes.iterator();
      while ( it.hasNext() && !found )
      {
        node = (DefaultMutableTreeNode)it.next();
        
        if (    null != node 
             && node.getUserObject() instanceof LocalDataConfigurationPanel 
           )
        {
          panel = (LocalDataConfigurationPanel)node.getUserObject();
          
          if (    panel.getLocalDataName() != null 
               && panel.getLocalDataName().equals( newName )
             )
          {
            found = true;
          }
        }
      }
      
      if ( !found )
        // Unique name, exit loop
        break;
    }
    
    entry = new LocalHdDatabaseEntry( newName );
    
    // Add current user to the entry
    users = new ArrayList();
    userName = Configuration.getUser();
    // A null user becomes an empty name, so the new entry always has exactly one user.
    if ( userName == null )
    {
      userName = "";
    }
    
    users.add( userName );
    entry.setUserCollection( users );
    
    // Create the corresponding panel, add it to the visible tree and make it
    // as the active panel.
    panel = new LocalDataConfigurationPanel( entry, this );
    // Marking the new panel edited means OK sends it to the database and Cancel asks for
    // confirmation.
    panel.setEdited( true );
    node = new DefaultMutableTreeNode( panel );
    DefaultTreeModel model = (DefaultTreeModel)tTree.getModel();
    
    // New entries are appended at the end, so only the initial load is in sorted order.
    model.insertNodeInto( node, tTopNode, model.getChildCount( tTopNode ));
    tLocalHdNodes.add( node );
    model.nodeStructureChanged( tTopNode );

    ((DefaultTreeSelectionModel)tTree.getSelectionModel()).setSelectionPath(
                         new TreePath( model.getPathToRoot( node ) ));
    
    // The panel is shown directly rather than relying on the selection listener reacting to the
    // path set above.
    handleSelectionEvent( panel );
  }
  
  /**
   * Called when the user press the "delete" button.
   */
  final void handleDeleteEvent()
  {
    String                   msg;
    String                   title;
    Object[]                 params;
    int                      dialogResult;
    
    if ( tEditedPanel != null )
    {
      params = new Object[1];
      params[0] = tEditedPanel.getLocalDataName();
      msg = MessageFormat.format( Language.localize("aldcd_7"), params );

      title = Language.localize("aldcd_6");
      dialogResult =JOptionPane.showConfirmDialog( Configuration.getFrame(),
                          msg, title, JOptionPane.YES_NO_OPTION );
      // The entry is removed from the database at once, not when OK is pressed, so a later Cancel
      // does not bring it back.
      if ( dialogResult == JOptionPane.YES_OPTION )
      {
        // Remove entry from the database
        LocalHdDatabase.removeEntry( tEditedPanel.getLocalHdDatabaseEntry() );
        
        // Remove the node from the tree
        DefaultTreeModel model = (DefaultTreeModel)tTree.getModel();
        DefaultMutableTreeNode child;
        DefaultMutableTreeNode nodeToRemove = null;
        for ( int i = 0; 
              ( i < model.getChildCount( tTopNode ) ) && ( nodeToRemove == null ); 
              i++
            )
        {
          child = (DefaultMutableTreeNode)tTopNode.getChildAt( i );
          
          // The node is found by identity with tEditedPanel, the panel currently displayed.
          if (    child.isLeaf() 
               && child.getUserObject() instanceof LocalDataConfigurationPanel 
               && child.getUserObject() == tEditedPanel 
             )
          {
            nodeToRemove = child;
          }
        }
        
        model.removeNodeFromParent( nodeToRemove );
        this.tLocalHdNodes.remove( nodeToRemove );
        
        // Clear the current configuration panel
        model.nodeStructureChanged( tTopNode );
        // invalidate and validate around the swap force the right side to be laid out again for
        // the replacement panel.
        invalidate();
        tRightPanel.remove( tCurrentPanel );
        tEditedPanel = null;
        // An empty bordered panel stands in once nothing is selected, and Delete is disabled to
        // match.
        tCurrentPanel = new JPanel();
        ((JPanel)tCurrentPanel).setBorder( BorderFactory.createEtchedBorder() );
        tRightPanel.add( tCurrentPanel, BorderLayout.CENTER);
        // Disable the delete button
        tDeleteButton.setEnabled( false );
        validate();
        repaint();
      }
    }
  }
  
  /**
   * Called when the user select one of the devices from the tree.
   * @param pPanel Selected devices.
   */
  final void handleSelectionEvent( LocalDataConfigurationPanel pPanel )
  {
    // remove old panel
    invalidate();
    tRightPanel.remove( tCurrentPanel );
    
    // Show new one
    tCurrentPanel = new JScrollPane( pPanel );
    tEditedPanel = pPanel;
    tRightPanel.add( tCurrentPanel, BorderLayout.CENTER );
    // Enable the delete button since we have something on right panel
    tDeleteButton.setEnabled( true);
    validate();
    repaint();
  }

  /**
   * Called when a new local HD has been added to the database.
   *
   * @param pEntry Reference to the newly added entry.
   */
  private final void handleLocalHdAddedEvent(LocalHdDatabaseEntry pEntry)
  {
    LocalDataConfigurationPanel  panel;
    DefaultMutableTreeNode       node;
    
    panel = new LocalDataConfigurationPanel( pEntry, this );
    node = new DefaultMutableTreeNode(panel);

    DefaultTreeModel model = (DefaultTreeModel)tTree.getModel();
    // The node is appended and selected, but the right side changes only through the selection
    // listener.
    model.insertNodeInto( node, tTopNode, model.getChildCount( tTopNode ));
    tLocalHdNodes.add( node );
    model.nodeStructureChanged( tTopNode );

    ((DefaultTreeSelectionModel)tTree.getSelectionModel()).setSelectionPath(
                         new TreePath( node ));
  }
  
  /**
   * Called when the user hit the cancel button with at least one panel that has
   * beene edited.  This just show a dialog saying the changes wil be lost.
   *
   * @return True if ok, false if cancel.
   */
  private final boolean showCancelDialog()
  {
    int       dialogResult;
    boolean   cancel;
    String    text;
    String    title;
    
    text = Language.localize("aldcd_4");
    title = Language.localize("aldcd_3");
    cancel =false;
    
    dialogResult =JOptionPane.showConfirmDialog( Configuration.getFrame(), text,
                                               title, JOptionPane.YES_NO_OPTION );
  
    // Only YES confirms. NO or closing the box keeps the dialog open.
    if ( dialogResult == JOptionPane.YES_OPTION )
    {
      cancel = true;
    }
    
    return( cancel );
  }
  
  /**
   * Just to not have to write Debug.debug in the code.
   *
   * @param pObj Object to write in log.
   */
  private final static void debug( Object pObj )
  {
    Debug.debug( LocalDataConfigurationPanel.class,
                 pObj 
               );
  }

  /**
   * Sets the enable state fo the "Ok" button regarding the given parameter
   * 
   * @param pEnabled If true, the "Ok" button is enabled, otherwise it is not.
   */
  protected void setOkButtonEnabled( boolean pEnabled )
  {
    tOkButton.setEnabled( pEnabled );
  }

  /**
   * Initializes every objects of this dialog
   */
  private final void initComponents()
  {
    tOkButton = new JButton( Language.localize( "Ok" ) );
    tCancelButton = new JButton(Language.localize("Cancel"));
    tNewButton = new JButton(Language.localize("New"));
    tDeleteButton = new JButton(Language.localize("Delete"));
    // The root holds a plain localized string, not a panel, which is why every lookup checks the
    // user object type.
    tTopNode = new DefaultMutableTreeNode(Language.localize("aldcd_5"));
    tTree = new JTree(tTopNode);
    tRightPanel = new JPanel();

    tNewCounter = 0;
    tCurrentPanel = new JPanel();
    tEditedPanel = null;    
    
    tLocalHdNodes = new LinkedList();
 
    tButtonListener = new ActionListener()
    {
      // One listener serves all four buttons and dispatches by comparing the event source by
      // identity.
      public final void actionPerformed( ActionEvent pEvent )
      {
        if ( pEvent.getSource() == tOkButton )
          LocalDataConfigurationDialog.this.handleOKEvent();
        else if ( pEvent.getSource() == tCancelButton )
          LocalDataConfigurationDialog.this.handleCancelEvent();
        else if ( pEvent.getSource() == tNewButton )
          LocalDataConfigurationDialog.this.handleNewEvent();
        else if ( pEvent.getSource() == tDeleteButton )
          LocalDataConfigurationDialog.this.handleDeleteEvent();
      }
    };
    
    tSelectionListener = new TreeSelectionListener()
    {
      public final void valueChanged( TreeSelectionEvent pEvent )
      {
        DefaultMutableTreeNode node;
        
        node = (DefaultMutableTreeNode)tTree.getLastSelectedPathComponent();
        // Only leaves carrying a panel change the right side. Selecting the root or clearing the
        // selection leaves the current panel shown.
        if (    node != null
             && node.isLeaf() 
           )
        {
          if ( node.getUserObject() instanceof LocalDataConfigurationPanel )
          {
            LocalDataConfigurationPanel panel;
            
            panel = (LocalDataConfigurationPanel)node.getUserObject();
            handleSelectionEvent( panel );
          }
        }
      }
    };
    
    tDatabaseListener = new DatabaseListener()
    {
      public final void databaseChanged()
      {
      }
    };
    
    tWindowListener = new WindowAdapter()
    {
      // Closing the window releases the database listener but does not show the unsaved-changes
      // prompt that Cancel shows.
      public final void windowClosing(WindowEvent e) 
      {
        // allow us to clean any leftover before terminating
        LocalDataConfigurationDialog.this.close(); 
      }
    };
  }
  
  /** Creates a new modal instance of LocalDataConfigurationDialog. */
  public LocalDataConfigurationDialog( Frame pFrame )
  {
    // Modal, so showing the dialog blocks the caller until it is disposed.
    super( pFrame, Language.localize("aldcd_1"), true ); // modal dialog

    LocalHdDatabaseEntry[]       entries;
    Iterator                     it;
    LocalDataConfigurationPanel  panel;
    DefaultMutableTreeNode       node;
    JScrollPane                  sp;
    int                          i;
    Dimension                    size;

    initComponents();
    
     // Get all entries and put them in an array
    it = LocalHdDatabase.getEntries().iterator();
    i = 0;
    // The array is sized from getEntriesCount() but filled from getEntries(). The two must agree,
    // or the loop overruns the array or leaves null slots for the panels below.
    entries = new LocalHdDatabaseEntry[LocalHdDatabase.getEntriesCount()];
    while ( it.hasNext() )
      entries[i++] = (LocalHdDatabaseEntry)it.next();

    // Sort this array
    QuickSort.sort( entries, new StringSortComparator() );
    
    // Create configuration panel for all entries and add them to the nodes
    for (  i = 0; i < entries.length; i++ )
    {
      // Add entries
      panel = new LocalDataConfigurationPanel( entries[i], this );
      node = new DefaultMutableTreeNode( panel );
      // The node is added directly rather than through the model, since the tree is not displayed
      // yet and no model events are needed.
      tTopNode.add( node );
      tLocalHdNodes.add( node );
    }
    
    it = tLocalHdNodes.iterator();
    while ( it.hasNext() )
    {
      node = (DefaultMutableTreeNode)it.next();
      
      // Making each leaf visible expands the root so every entry is listed when the dialog opens.
      tTree.makeVisible( 
         new TreePath( ((DefaultTreeModel)tTree.getModel()).getPathToRoot( node ))
                       );
    }

    tTree.getSelectionModel().setSelectionMode( TreeSelectionModel.
                                                          SINGLE_TREE_SELECTION);
    tTree.setShowsRootHandles( false );
    tTree.setCellRenderer( new ConfigDeviceTreeRender() );
    
    // Tree line junctions
    tTree.putClientProperty("JTree.lineStyle", "Angled");
      
    // Listen to selection changes of the JTree
    tTree.addTreeSelectionListener( tSelectionListener );
    
    JPanel buttonPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
    buttonPanel.add( tOkButton );
    buttonPanel.add( tCancelButton );
    
    JPanel toolPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
    toolPanel.add( tNewButton );
    toolPanel.add( tDeleteButton );
    
    JPanel leftPanel = new JPanel( new BorderLayout() );
    sp = new JScrollPane( tTree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                                 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
    leftPanel.add( sp, BorderLayout.CENTER );

    tRightPanel.setLayout( new BorderLayout() );
    // The initial placeholder sits in NORTH, while panels shown later go to CENTER.
    tRightPanel.add( tCurrentPanel, BorderLayout.NORTH );
    
    leftPanel.add( toolPanel, BorderLayout.SOUTH );

    tRightPanel.add( buttonPanel, BorderLayout.SOUTH );

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add( leftPanel, BorderLayout.WEST );
    getContentPane().add( tRightPanel, BorderLayout.CENTER );
    
    tOkButton.addActionListener( tButtonListener );
    tCancelButton.addActionListener( tButtonListener );
    tNewButton.addActionListener( tButtonListener );
    tDeleteButton.addActionListener( tButtonListener );
    // Delete stays disabled until a panel is selected, because it acts on tEditedPanel.
    tDeleteButton.setEnabled( false );
    
    // Listen for changes made on the database.
    LocalHdDatabase.addDatabaseListener( tDatabaseListener );
    
    // Window listener to allow us to remove database listeners on local HDs
    // when the user closes the window.
    addWindowListener( tWindowListener );
    
    // Calculate the size of each dialogs so we have something reasonable
    size = (new JScrollPane(
                        new LocalDataConfigurationPanel(
                                 new LocalHdDatabaseEntry( "dummy" ), this)
            )).getPreferredSize();
      
    tCurrentPanel.setPreferredSize( new Dimension( (int)(size.width*1.3),
                                                       size.height) );      
      
    tCurrentPanel.setBorder( BorderFactory.createEtchedBorder() );
  }
}
