/*
 * Exercises JET_Cplx with no window. Each test writes a cplx.ini under a fresh temporary root and
 * loads it through init_Cplx_List. The tests then check the names and rewritten entry strings, the
 * ParseException for bad files, and a save that is read back. SEP, INI and make_Root are shared
 * with the setup window tests, and open_Ini_Files checks that loading leaves no cplx.ini handle
 * open.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

//-----------------------------------------------------------------------------
// Reading, refusing and writing cplx.ini through JET_Cplx (jobs 1, 2, 6).
//-----------------------------------------------------------------------------
public class JET_Cplx_Test
{
    static final String SEP = System.lineSeparator();
    /**
     * Alpha uses the hex values 0x20 and 0x141F, which entry strings give back in decimal as 32
     * and 5151; beta is an MH entry, so it carries the extra host name betahost.
     */
    static final String INI = "# complexes" + SEP + SEP + "FILE_VERSION 4.0" + SEP +
        "COMPLEX  alpha  0x20  SH  GSP  0  1.0  UDP  10.1.1.5  0x141F" + SEP +
        "COMPLEX  beta  80  MH  betahost  GSP  0x10  1.5  TCP  10.1.1.6  6000" + SEP;

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    // Makes ROOT/data/cplx.ini holding text and returns ROOT.
    static String make_Root( File root, String text ) throws Exception
    {
        new File( root, "data" ).mkdir();
        Files.writeString( new File( root, "data/cplx.ini" ).toPath(), text );
        return root.getPath();
    }

    // Counts this process's open handles on a cplx.ini file (Linux).
    static int open_Ini_Files() throws Exception
    {
        int n = 0;
        for ( File fd : new File( "/proc/self/fd" ).listFiles() )
            if ( fd.getCanonicalPath().endsWith( "cplx.ini" ) )
                n++;
        return n;
    }

    @Test public void start_Lists_Names_In_File_Order() throws Exception
    {
        JET_Cplx cplx = new JET_Cplx();
        cplx.init_Cplx_List( make_Root( tmp.newFolder(), INI ) );

        assertEquals( Arrays.asList( "alpha", "beta" ), cplx.get_Name_List() );
        assertEquals( "COMPLEX  alpha  32  SH  GSP  0  1.0  UDP  10.1.1.5  5151" + SEP,
                      cplx.get_Entry( 0 ).get_Cplx_Entry_Str() );
        assertEquals( "COMPLEX  beta  80  MH  betahost  GSP  16  1.5  TCP  10.1.1.6  6000" + SEP,
                      cplx.get_Entry( 1 ).get_Cplx_Entry_Str() );

        // Zero shows init_Cplx_List closed the file after reading it.
        assertEquals( 0, open_Ini_Files() );

        // An empty path made at run time, as from a text field, keeps the path set before.
        cplx.init_Cplx_List( new String( "" ) );
        assertEquals( Arrays.asList( "alpha", "beta" ), cplx.get_Name_List() );

        // A folder with no data/cplx.ini loads as zero entries instead of throwing.
        cplx.init_Cplx_List( tmp.newFolder().getPath() );
        assertEquals( 0, cplx.get_Num_Entries() );
    }

    @Test public void start_Refuses_Files_It_Cannot_Parse() throws Exception
    {
        // In order: an unknown file version, a COMPLEX line before FILE_VERSION, an entry missing
        // its last field, and an MH entry without a host name.
        String[] bad = {
            "FILE_VERSION 4.1" + SEP,
            "COMPLEX  alpha  0x20  SH  GSP  0  1.0  UDP  10.1.1.5  5151" + SEP + "FILE_VERSION 4.0" + SEP,
            "FILE_VERSION 4.0" + SEP + "COMPLEX  alpha  0x20  SH  GSP  0  1.0  UDP  10.1.1.5" + SEP,
            "FILE_VERSION 4.0" + SEP + "COMPLEX  beta  80  MH  GSP  16  1.5  TCP  10.1.1.6  6000" + SEP };

        for ( String text : bad )
        {
            try
            {
                new JET_Cplx().init_Cplx_List( make_Root( tmp.newFolder(), text ) );
                fail( "accepted: " + text );
            }
            catch ( ParseException e ) { }
        }
        // Failed parses must release the file too.
        assertEquals( 0, open_Ini_Files() );
    }

    @Test public void save_Keeps_Old_File_And_Reads_Back() throws Exception
    {
        String root = make_Root( tmp.newFolder(), INI );
        JET_Cplx cplx = new JET_Cplx();
        cplx.init_Cplx_List( root );
        cplx.add_Entry( new JET_Cplx_Entry( "gamma", "10.1.1.7", "LitePin" ) );
        cplx.write_Cplx_Ini();

        // The previous file is kept unchanged as cplx.ini.old.
        assertEquals( INI, Files.readString( new File( root, "data/cplx.ini.old" ).toPath() ) );
        String written = Files.readString( new File( root, "data/cplx.ini" ).toPath() );
        // The rewritten file starts with a ##--- header, and alpha follows the version line in
        // decimal form.
        assertTrue( written, written.startsWith( "##---" ) );
        assertTrue( written, written.contains( SEP + "FILE_VERSION 4.0" + SEP +
            "COMPLEX  alpha  32  SH  GSP  0  1.0  UDP  10.1.1.5  5151" + SEP ) );

        JET_Cplx back = new JET_Cplx();
        // A second instance reading the saved file must rebuild all three entries with identical
        // strings.
        back.init_Cplx_List( root );
        assertEquals( 3, back.get_Num_Entries() );
        for ( int i = 0; i < 3; i++ )
            assertEquals( cplx.get_Entry( i ).get_Cplx_Entry_Str(), back.get_Entry( i ).get_Cplx_Entry_Str() );
    }
}
