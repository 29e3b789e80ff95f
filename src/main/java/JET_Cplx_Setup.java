import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

//*****************************************************************************
//
// Application: JET_SETUP
//
// Overview:  The purpose of this application is to provide a GUI tool for 
//            viewing and editing the cplx.ini file.  
//
//            One optional command line parameter may be passed.  It
//            specifies the root pathname where the data directory resides.
//            If no command line parameter is passed, then the application
//            defaults to the following pathname: (e.g.) 
//
//                     /opt/scansw/data
//
//            If more than one command line parameter is passed, an error
//            dialog is displayed and the application is exited.
//
//*****************************************************************************

public class JET_Cplx_Setup
{
//-----------------------------------------------------------------------------
// Private Data:
//-----------------------------------------------------------------------------
    private static JET_Cplx               cplx_;
    /**
     * Static so main and the button listeners share the same objects. cplx_list_ shows the names
     * held in cplx_.
     */
    private static JET_Cplx_List          cplx_list_;
    /**
     * Replaced by a new dialog on every Add or Edit click.
     */
    private JET_Entry_Dialog       entry_dialog_;
    private static JFrame                 jet_frame_;

//-----------------------------------------------------------------------------
// create_Button_Panel
//-----------------------------------------------------------------------------
    private JPanel create_Button_Panel() 
    {
        JPanel button_panel = new JPanel();

        button_panel.setSize( 200, 100 );
        button_panel.setLayout( new GridLayout( 4, 1 ) );

        // Create and add "Add" button.
        JButton add_button = new JButton( "Add" ); 

        add_button.addActionListener
        (
            new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    // main sets jet_frame_ before building the buttons, so the dialog always gets
                    // the frame.
                    entry_dialog_ = new JET_Entry_Dialog( jet_frame_ );
                    entry_dialog_.new_Entry( cplx_, cplx_list_ );
                 }
             }
          );

        button_panel.add( add_button );

        // Create and add "Remove" button.
        JButton remove_button = new JButton( "Remove" );

        remove_button.addActionListener 
        (
            new ActionListener()
              {
                  public void actionPerformed( ActionEvent e )
                  {
                      // With no entries, there is nothing to remove.
                      if ( cplx_.get_Num_Entries() > 0 )
                      {
                          int index = cplx_list_.get_Selected_Index();

                          // -1 means no selection, so the removal is skipped.
                          if ( index >= 0 )
                              cplx_.remove_Entry( index );

                          // Refreshes after removal so displayed positions match list indexes
                          // again. This also clears the selection.
                          cplx_list_.init_List();
                       }
                   }
               }
           );

        button_panel.add( remove_button );

        // Create and add "Edit" button.
        JButton edit_button = new JButton( "Edit" );

        edit_button.addActionListener         
        ( 
            new ActionListener()
             {
                 public void actionPerformed( ActionEvent e )
                 {
                    if ( cplx_.get_Num_Entries() > 0 )
                       {
                           // Only activate the dialog if item is selected.
                           int index = cplx_list_.get_Selected_Index();

                           if ( index >= 0 )
                           {
                               // This is the stored entry, so changes made in the dialog apply to
                               // the list directly.
                               JET_Cplx_Entry entry = cplx_.get_Entry( index );
                               entry_dialog_ = new JET_Entry_Dialog( jet_frame_ );
                               entry_dialog_.edit_Entry( cplx_list_, entry );
                           }
                     }
                 }
             }
         );

         button_panel.add( edit_button );

        // Create and add "Save & Exit" button.
        JButton savexit_button = new JButton( "Save & Exit" );

        savexit_button.addActionListener          
        (
            new ActionListener() 
            {  
                 public void actionPerformed( ActionEvent e ) 
                 {    
                     try 
                     { 
                         // Exits with status 0 only after the whole file is written.
                         cplx_.write_Cplx_Ini();
                         System.exit( 0 );
                     }

                     catch ( Exception exc ) 
                     { 
                         String err_str = 
                         "\nERROR: Problem encountered writing cplx.ini file."; 
  
                         err_str += exc.getMessage();
                         // Shows the exception's own message, then the program ends with status 1.
                         JOptionPane.showMessageDialog( null, exc.getMessage(),
                                                   "\nERROR: Writing cplx.ini", 
                                                    JOptionPane.ERROR_MESSAGE );
                         System.exit( 1 );
                      }
                  }
              }
         );

        button_panel.add( savexit_button );

        return button_panel;
    }

//-----------------------------------------------------------------------------
// main
//-----------------------------------------------------------------------------
    public static void main( String[] args ) 
    {
        JET_Cplx_Setup jet_setup = new JET_Cplx_Setup();

        // For parsing the cplx.ini file.
        String path_str = "";

        // The single argument is the directory that holds the data directory.
        if ( args.length == 1 )
        {
             path_str = args[0];
        }
        else if ( args.length > 1 )
        {
            JOptionPane.showMessageDialog( null, "ERROR: Invalid number of " +
              "command line parameters.", "\nERROR: Starting jet_setup.",
                                            JOptionPane.ERROR_MESSAGE );

            // Ends with status 1 after the error dialog, before any file is read.
            System.exit( 1 ); 
        }

        // Create cplx object to hold entries from cplx.ini.
        try 
        { 
            cplx_ = new JET_Cplx();
            // An empty path makes set_Path_Name pick the platform default.
            cplx_.init_Cplx_List( path_str );

        } 
        catch ( Exception exc ) 
        {  
              JOptionPane.showMessageDialog( null, exc.getMessage(),
                                        "\nERROR: Parsing cplx.ini",
                                        JOptionPane.ERROR_MESSAGE );
             // Any read or parse failure stops the program before the window is built, so a partly
             // read list is never shown or saved.
             System.exit( 1 );
        }
        
        // Create main application window which is a JFrame.
        jet_frame_ = new JFrame( "JET Complex Setup Utility" );
        jet_frame_.setLocation( 250, 250 );

        // Add the window listener that will pass a window closing event.
        jet_frame_.addWindowListener
        (
           new WindowAdapter()
           {
       	       public void windowClosing( WindowEvent we )
               {
                   // Closing the window exits without writing. Only Save & Exit writes cplx.ini.
                   System.exit( 0 );
               }
           }
         );   
   
        // Get the content pane from the main application window.
        Container jet_container = jet_frame_.getContentPane();

        // Use a FlowLayout manager with the content pane.
        jet_container.setLayout( new FlowLayout() );

        // Create the complex list.
        cplx_list_ = new JET_Cplx_List( cplx_ );

        // Add the complex list component.
        jet_container.add( cplx_list_.get_Panel() );

        // Add the JButton components.
        jet_container.add( jet_setup.create_Button_Panel() );

        // Pack the frame which should size it to the preferred size of the
        // FlowLayout and then validate().   
        jet_frame_.pack();

        // Now make the frame visible.
        jet_frame_.setVisible( true );
    }
}
