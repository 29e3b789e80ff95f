import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//*****************************************************************************
//
// Class: JET_Cplx_List.java
//
// OVERVIEW:
// =========
// Class for handling the JList component of the JET_Cplx_Setup GUI.
// The constructor is passed a JET_Cplx member object.  This provides
// access to the complexes data and is used for filling the JList with
// entries.  
//
// Another key function is implementing the ListSelectionListener 
// interface.  This allows the get_Selected_Index method to always 
// return the currently selected item.
//
//*****************************************************************************

public class JET_Cplx_List implements ListSelectionListener 
{
//-----------------------------------------------------------------------------
// Private Data:
//-----------------------------------------------------------------------------
    private JET_Cplx                jet_cplx_;
    /**
     * Holds the scrolling list. Callers place it on screen through get_Panel.
     */
    private JPanel                  list_panel_;
    private JList                   cplx_list_comp_;
    /**
     * Position of the current selection, or -1 when nothing is selected. It matches JET_Cplx
     * indexes because names are listed in the same order.
     */
    private int                     index_;

//-----------------------------------------------------------------------------
// JET_Cplx_List
//     - constructor.
//-----------------------------------------------------------------------------
    public JET_Cplx_List( JET_Cplx cplx )
    {
        jet_cplx_ = cplx;
        // Stays -1 until a selection event arrives, so Remove and Edit do nothing before the user
        // picks an item.
        index_ = -1;

        create_List_Panel();
    } 
 
//-----------------------------------------------------------------------------
// create_List_Panel
//-----------------------------------------------------------------------------
    public void create_List_Panel()
    {
        // Create a JList for displaying the list of complexes, select first.
        cplx_list_comp_ = new JList();

        cplx_list_comp_.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        cplx_list_comp_.setSelectedIndex( 0 );
        cplx_list_comp_.setFixedCellWidth( 125 );
        // Must be registered so index_ follows every selection change.
        cplx_list_comp_.addListSelectionListener( this );

        // Initialize the list from cplx member object.
        init_List();

        // JList components scroll, so put in a ScrollPane object.
        JScrollPane scroll_pane = new JScrollPane( cplx_list_comp_ );

        // Create the actual JPanel.
        list_panel_ = new JPanel();    
        list_panel_.add( scroll_pane );
    }

//-----------------------------------------------------------------------------
// get_Panel
//-----------------------------------------------------------------------------
    public JPanel get_Panel()
    {
        return list_panel_;
    }

//-----------------------------------------------------------------------------
// init_List
//-----------------------------------------------------------------------------
    public void init_List()
    {
        // Get a Vector list from the JET_Cplx object then fill in the JList.
        Vector list = jet_cplx_.get_Name_List();
        // Replacing the data clears the selection, and the resulting event sets index_ back to -1.
        // This keeps an index from before a removal from being reused.
        cplx_list_comp_.setListData( list );
    }

//-----------------------------------------------------------------------------
// valueChanged
//-----------------------------------------------------------------------------
    public void valueChanged( ListSelectionEvent e )
    {
        // In single selection mode, the selected index is the only one.
        if ( cplx_list_comp_.isSelectionEmpty() )
            index_ = -1;
        else
            index_ = cplx_list_comp_.getSelectedIndex();
    }

//-----------------------------------------------------------------------------
// get_Selected_Index
//-----------------------------------------------------------------------------
    public int get_Selected_Index()
    {
        return index_;
    }  
}
