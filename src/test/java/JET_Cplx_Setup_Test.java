/*
 * Drives the setup window end to end through its buttons, dialogs and list. start writes the
 * shared two-entry cplx.ini under a temporary root, runs JET_Cplx_Setup.main and waits for the
 * frame. Helpers find components by a depth-first walk, poll for windows, and touch Swing state on
 * the event thread. Clicks are queued with invokeLater so a modal dialog cannot block the test
 * thread. Results are checked in the visible list and in the setup class's static cplx_ field.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

//-----------------------------------------------------------------------------
// Add, Edit and Remove through the real window (jobs 3, 4, 5). Needs a display.
//-----------------------------------------------------------------------------
public class JET_Cplx_Setup_Test
{
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private JFrame frame_;

    @After public void close() throws Exception
    {
        // Runs after every test; frame_ is set only by start, which each test calls first.
        SwingUtilities.invokeAndWait( () -> frame_.dispose() );
    }

    private void start() throws Exception
    {
        JET_Cplx_Setup.main( new String[] { JET_Cplx_Test.make_Root( tmp.newFolder(), JET_Cplx_Test.INI ) } );
        frame_ = (JFrame) wait_For( "JET Complex Setup Utility" );
    }

    // Waits for the showing window with this title.
    private static Window wait_For( String title ) throws Exception
    {
        // Polls up to 200 times with a 50 ms sleep after each failed pass, about ten seconds in
        // all; only JDialog and JFrame titles are compared, and other windows give null, which
        // never matches.
        for ( int i = 0; i < 200; i++, Thread.sleep( 50 ) )
            for ( Window w : Window.getWindows() )
                if ( w.isShowing() && title.equals( w instanceof JDialog ? ((JDialog) w).getTitle()
                                                    : w instanceof JFrame ? ((JFrame) w).getTitle() : null ) )
                    return w;
        throw new AssertionError( "no window " + title );
    }

    /**
     * Adds matches in component order and descends into every container, so callers' get(0) and
     * get(1) follow layout order; fill relies on the name field coming before the address field.
     */
    private static <T> List<T> find( Container c, Class<T> type, List<T> found )
    {
        for ( Component child : c.getComponents() )
        {
            if ( type.isInstance( child ) ) found.add( type.cast( child ) );
            if ( child instanceof Container ) find( (Container) child, type, found );
        }
        return found;
    }

    // Clicks later, since the click may open a modal dialog.
    private static void click( Container c, String text )
    {
        for ( AbstractButton b : find( c, AbstractButton.class, new ArrayList<>() ) )
            if ( text.equals( b.getText() ) ) { SwingUtilities.invokeLater( b::doClick ); return; }
        throw new AssertionError( "no button " + text );
    }

    // Checks the showing error message and presses its button.
    private static void dismiss_Error( String message ) throws Exception
    {
        // The first option pane's message must match exactly, and its first button is pressed.
        Window w = wait_For( "ERROR:" );
        assertEquals( message, find( w, JOptionPane.class, new ArrayList<>() ).get( 0 ).getMessage() );
        SwingUtilities.invokeLater( find( w, AbstractButton.class, new ArrayList<>() ).get( 0 )::doClick );
    }

    private static void fill( Window dialog, String name, String addr ) throws Exception
    {
        List<JTextField> fields = find( dialog, JTextField.class, new ArrayList<>() );
        SwingUtilities.invokeAndWait( () -> { fields.get( 0 ).setText( name ); fields.get( 1 ).setText( addr ); } );
    }

    private static void wait_Closed( Window w ) throws Exception
    {
        for ( int i = 0; i < 200 && w.isShowing(); i++ ) Thread.sleep( 50 );
        assertFalse( w.isShowing() );
    }

    private List<Object> names() throws Exception
    {
        List<Object> names = new ArrayList<>();
        // invokeAndWait runs after events queued earlier, such as a click from click(), so the
        // list read here already reflects that click.
        SwingUtilities.invokeAndWait( () -> {
            JList list = find( frame_, JList.class, new ArrayList<>() ).get( 0 );
            for ( int i = 0; i < list.getModel().getSize(); i++ ) names.add( list.getModel().getElementAt( i ) );
        } );
        return names;
    }

    private void select( int index ) throws Exception
    {
        SwingUtilities.invokeAndWait( () -> find( frame_, JList.class, new ArrayList<>() ).get( 0 ).setSelectedIndex( index ) );
    }

    private static JET_Cplx cplx() throws Exception
    {
        // f.get(null) reads a static field; it gives entry details the list does not show.
        Field f = JET_Cplx_Setup.class.getDeclaredField( "cplx_" );
        f.setAccessible( true );
        return (JET_Cplx) f.get( null );
    }

    @Test public void add_Refuses_Empty_Name_And_Duplicate() throws Exception
    {
        start();
        click( frame_, "Add" );
        Window dialog = wait_For( "JET complex update." );
        // Ok with empty fields must raise the name error and leave the dialog open for the retry
        // below.
        click( dialog, "Ok" );
        dismiss_Error( "Must specify a System name!" );

        fill( dialog, "gamma", "10.1.1.7" );
        click( dialog, "Dome Lite Pinnacle." );
        click( dialog, "Ok" );
        wait_Closed( dialog );
        assertEquals( Arrays.asList( "alpha", "beta", "gamma" ), names() );
        // The new entry is appended at index 2, and the chosen type button sets LitePin.
        assertEquals( "LitePin", cplx().get_Entry( 2 ).get_Sys_Type() );

        click( frame_, "Add" );
        dialog = wait_For( "JET complex update." );
        fill( dialog, "alpha", "10.1.1.8" );
        click( dialog, "Ok" );
        // A duplicate name gives an error, after which the dialog closes without adding.
        dismiss_Error( "Duplicate Complex Name: Duplicates are not allowed!" );
        wait_Closed( dialog );
        assertEquals( Arrays.asList( "alpha", "beta", "gamma" ), names() );
    }

    @Test public void edit_Changes_Selected_And_Keeps_MH_Host_Name() throws Exception
    {
        start();
        select( 1 );
        click( frame_, "Edit" );
        Window dialog = wait_For( "JET complex update." );
        fill( dialog, "beta", "10.1.1.66" );
        click( dialog, "Superdome Yosemite." );
        click( dialog, "Ok" );
        wait_Closed( dialog );

        assertEquals( Arrays.asList( "alpha", "beta" ), names() );
        // The edited entry keeps MH and betahost but takes the new address, with 32 in place of 80
        // and UDP in place of TCP after choosing Superdome Yosemite.
        assertEquals( "COMPLEX  beta  32  MH  betahost  GSP  16  1.5  UDP  10.1.1.66  6000" + JET_Cplx_Test.SEP,
                      cplx().get_Entry( 1 ).get_Cplx_Entry_Str() );
    }

    @Test public void remove_Drops_Selected_Only() throws Exception
    {
        start();
        select( 0 );
        click( frame_, "Remove" );
        assertEquals( Arrays.asList( "beta" ), names() );

        // The removal cleared the selection, so a second click removes nothing.
        click( frame_, "Remove" );
        assertEquals( Arrays.asList( "beta" ), names() );
    }
}
