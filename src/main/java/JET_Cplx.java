/*
 * Loads the complexes file into an in-memory list of entries, lets callers read, add and remove
 * entries by index, and writes the list back to the same path. init_Cplx_List must run first: it
 * builds the path through set_Path_Name, creates the list and, if the file exists, parses it
 * through read_Cplx_ini. Parsing shares one reader between two steps. check_File_Version consumes
 * lines up to the first non-comment line and requires that line to be FILE_VERSION 4.0. The entry
 * loop then turns each later non-comment line into a JET_Cplx_Entry. Parse and write errors are
 * raised as a ParseException whose message the caller can show.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

//*****************************************************************************
//
// Class: JET_Cplx.java
//
// OVERVIEW:
// =========
// Class representing the complexes initialization file.  This class
// parses the cplx.ini file and maintains a list of complexes.  There 
// is a method for writing the contents of the list out to a cplx.ini
// file.  There are also methods available for modifying the list, i.e.
// add and remove entries.
//
//*****************************************************************************

public class JET_Cplx 
  {
//-----------------------------------------------------------------------------
// Private Data:
//-----------------------------------------------------------------------------
    private ArrayList        cplx_list_;
    /**
     * Set by init_Cplx_List; write_Cplx_Ini reads it again to decide whether there is an existing
     * file to rename.
     */
    private File             in_file_;
    /**
     * Full file path after set_Path_Name, always ending in the data directory and cplx.ini, e.g.
     * /opt/scansw/data/cplx.ini.
     */
    private String           path_name_;
    /**
     * Opened by read_Cplx_ini and read by both check_File_Version and the entry loop, so the loop
     * resumes on the line after FILE_VERSION.
     */
    private BufferedReader   file_reader_;

//-----------------------------------------------------------------------------
// init_Cplx_List:
//-----------------------------------------------------------------------------
    public void init_Cplx_List( String path_str ) throws ParseException
    {
        // A fresh list on each call, so a second call drops entries added or read before.
        cplx_list_ = new ArrayList();

        // Process path string.   See set_Path_Name for details.
        set_Path_Name( path_str );

        // Open the cplx.ini file so it can be processed.
        in_file_ = new File( path_name_ );

        // A missing file is not an error: the list stays empty and write_Cplx_Ini later creates
        // the file.
        if ( in_file_.exists() == true )
        {
           if ( in_file_.canRead() == true )
           {
               // Parse cplx.ini, then close it whether or not parsing succeeded, so
               // write_Cplx_Ini can rename it.
               try { read_Cplx_ini(); }
               finally
               {
                   try { file_reader_.close(); }
                   catch ( Exception e ) { }
               }
           }
           else
           {
               String err_str = System.getProperty("line.separator") + 
               "ERROR: cplx.ini file is not readable."; 

               throw new ParseException( err_str, 0 );
           }
        }

    }

//-----------------------------------------------------------------------------
// read_Cplx_ini
//-----------------------------------------------------------------------------
    private void read_Cplx_ini() throws ParseException
    {
        FileReader           file;
        JET_Cplx_Entry       entry;
        String               line_str;

        try
        {
            file = new FileReader( in_file_ );
        }
        catch ( Exception e )
        {
            String err_str = System.getProperty("line.separator") +
            "ERROR: cplx.ini file not found.";

            throw new ParseException( err_str, 0 );
        }

        file_reader_ = new BufferedReader( file );

        // The version check must run before the entry loop because it consumes the header and the
        // FILE_VERSION line from the shared reader. Its message is appended to this one.
        try { check_File_Version(); }
        catch ( Exception e )
        {
            String err_str = System.getProperty("line.separator") +
            "ERROR: File version check failed.";

            err_str += e.getMessage();
            throw new ParseException( err_str, 0 );
        }

        try
        {
            // After the version line, every non-comment line must be a COMPLEX entry. Any other
            // line, such as a second FILE_VERSION, fails in init_Entry. The ParseException thrown
            // there is caught again below and wrapped a second time, so its text ends up nested in
            // the readLine message.
            while ( (line_str = file_reader_.readLine() ) != null )
            {
                if ( process_Line( line_str ) == true )
                {
                    // Create new unique complex entry
                    entry = new JET_Cplx_Entry(); 

                    try { entry.init_Entry( line_str ); }
                    catch (Exception e )
                    {
                        String err_str = 
                        System.getProperty("line.separator") +
                        "ERROR: Error processing cplx.ini entry.";

                        err_str += e.getMessage();
                        throw new ParseException( err_str, 0 );
                    }

                    // Entries read from the file go straight into the list without the
                    // duplicate-name check that add_Entry applies.
                    cplx_list_.add( entry );
                }
            }
        }
        catch ( Exception e )
        {
           String err_str =
           System.getProperty("line.separator") +
           "ERROR: readLine failed on cplx.ini file.";

           err_str += e.getMessage();
           throw new ParseException( err_str, 0 );
        }
    }

//-----------------------------------------------------------------------------
// check_File_Version:
//-----------------------------------------------------------------------------
    private void check_File_Version() throws ParseException
    {
        String line_str;
        StringTokenizer tokens;
        String keyword;

        try
        {
            // Reaching end of file without a non-comment line returns normally, so a file with
            // only comments or blank lines loads as an empty list.
            while ( (line_str = file_reader_.readLine() ) != null )
            {
                if ( process_Line( line_str ) == true )
                {
                    tokens = new StringTokenizer( line_str );
                    // A line that passed process_Line has at least one non-space character, so
                    // this first token exists.
                    keyword = tokens.nextToken();

                    if ( keyword.equals( "FILE_VERSION" ) )
                    {
                        // A bare FILE_VERSION with no value throws here and surfaces only through
                        // the general catch at the end.
                        String version_str = tokens.nextToken();
                        double version;

                        try
                        {
                           version = new Double( version_str ).doubleValue();

                           // The value is compared numerically, so 4, 4.0 and 4.00 all pass, while
                           // 4.1 or 3.9 fail.
                           if ( version == 4.0 )
                              return;
                           else
                           {
                               String err_str =
                               System.getProperty("line.separator") +
                               "ERROR: Invalid file version: " +
                               version_str;                                

                               throw new ParseException( err_str, 0 );
                           }
                        }
                        catch ( Exception e )
                        {
                             String err_str =
                             System.getProperty("line.separator") +
                             "ERROR: Invalid file version format: " +
                             version_str;                                
  
                             throw new ParseException( err_str, 0 );
                        }
                    }
                    else
                    {
                        String err_str =
                        System.getProperty("line.separator") +
                        "ERROR: Invalid file format, FILE_VERSION not found.";

                        throw new ParseException( err_str, 0 );
                    }
                }
            }
        }
        catch ( Exception e1 )
        {
           String err_str =
           System.getProperty("line.separator") +
           "ERROR: Excetion caught looking for file version.";

           throw new ParseException( err_str, 0 );
        }
    }

//-----------------------------------------------------------------------------
// process_Line
//-----------------------------------------------------------------------------
    private boolean process_Line( String line_str )
    {
        // Skips leading blanks and decides by the first other character. For example, an empty
        // line or all blanks returns false, "  # note" returns false, and "  COMPLEX a ..."
        // returns true. Only the space character is skipped, so a line starting with a tab counts
        // as content.
        boolean           process_line = false;
        int               i;
        char              c;

        i = 0; 
        while ( i < line_str.length() )
        { 
            c = line_str.charAt( i );

            if ( c == ' ' ) 
            {
               i++;
            }  
            else
            {
                if ( c == '#' ||
                        c == System.getProperty("line.separator").charAt(0) )
                   process_line = false;
                else
                   process_line = true;

                break;
            }
        }
      
        return process_line;
    } 


//-----------------------------------------------------------------------------
// write_Cplx_Ini
//-----------------------------------------------------------------------------
    public void write_Cplx_Ini() throws ParseException
    {
        // Requires init_Cplx_List to have run, since in_file_ and path_name_ are set only there.
        String             line_separator;
        File               old_file;
        File               out_file;
        FileWriter         file_writer;
        JET_Cplx_Entry     entry;

        line_separator = System.getProperty("line.separator");

        // If the cplx.ini file already exists, rename it with ".old" extension
        if ( in_file_.exists() == true ) 
        {
           old_file = new File( path_name_ + ".old" );
           // in_file_ keeps naming the original path after the rename, so the file created next
           // takes the old file's place.
           in_file_.renameTo( old_file );
        }

        out_file = new File( path_name_ );

        // createNewFile returns false rather than throwing when the file already exists; the
        // FileWriter below truncates it either way.
        try { out_file.createNewFile(); }
        catch ( Exception e )
        {
            String err_str = line_separator +
                             "ERROR: Could not create new cplx.ini file.";

            throw new ParseException( err_str, 0 );
        }

        try
        {
            file_writer = new FileWriter( out_file );
          
            // Write custom comment header to new cplx.ini
            file_writer.write( "##-----------------------------------------------------------" +
                               line_separator );
            // Header lines start with '#', so process_Line skips them when the file is read back.
            file_writer.write( "## Complex initialization file for the JUST Exploration Tool." +
                               line_separator );
            file_writer.write( "##-----------------------------------------------------------" +
                               line_separator );
            // Written first among non-comment lines so that check_File_Version finds it and
            // accepts the value 4.0 on the next load.
            file_writer.write( "FILE_VERSION 4.0" + line_separator );
                  
            for ( int i = 0; i < cplx_list_.size(); i++ )
            {
                entry = (JET_Cplx_Entry) cplx_list_.get(i);
                // Each entry string ends with its own line separator, so no separator is added
                // here.
                file_writer.write( entry.get_Cplx_Entry_Str() );
            }
            
            file_writer.flush();
            file_writer.close();
        }
        catch ( Exception e )
        {
            String err_str = line_separator + 
                             "ERROR: Error writing cplx.ini file.";

            throw new ParseException( err_str, 0 );
        }
    }

//-----------------------------------------------------------------------------
// set_Path_Name:
//-----------------------------------------------------------------------------
    public void set_Path_Name( String path )
    {
        String                 file_separator;

        file_separator = System.getProperty( "file.separator" );

        // If path string is empty then make up a default value 
        // using the file separator and os name.
        if ( path.equals( "" ) ) 
        {
            // Only the first empty-path call builds the default root. With a root /opt/scansw on a
            // non-Windows system the final path is /opt/scansw/data/cplx.ini; on Windows it is
            // c:\opt\scansw\data\cplx.ini.
            if ( path_name_ == null )
            {
                // e.g. /opt/scansw or
                //      c:\opt\scansw
                if ( System.getProperty( "os.name" ).startsWith( "Windows" ) )
                    path_name_ = "c:" + file_separator;
                else
                    path_name_ = file_separator;

                path_name_ += "opt" + file_separator + "scansw"; 
             }
             // A path set before already ends in cplx.ini and is kept as it is.
             else
                 return;
         }
         else
             path_name_ = path;
          
         // Now append the rest on.
         path_name_ += ( file_separator + "data" + file_separator + "cplx.ini" ); 
     }

//-----------------------------------------------------------------------------
// get_Name_List
//-----------------------------------------------------------------------------
    public Vector get_Name_List()
    {
        // Names are added in list order, so position i in the returned Vector matches get_Entry(i)
        // and remove_Entry(i). The setup window relies on this to map the selected row to an
        // entry.
        Vector list = new Vector();
        JET_Cplx_Entry entry;
    
        for ( int i = 0; i < cplx_list_.size(); i++ )
        {
            entry = (JET_Cplx_Entry ) cplx_list_.get( i );
            list.addElement( entry.get_Cplx_Name() );
        }
     
        return list;
     }

//-----------------------------------------------------------------------------
// get_Num_Entries:
//-----------------------------------------------------------------------------
    public int get_Num_Entries()
    {
        return cplx_list_.size();
    }
    
//-----------------------------------------------------------------------------
// remove_Entry:
//-----------------------------------------------------------------------------
     public void remove_Entry( int index )
     {
         // Indices at or beyond the size are ignored; a negative index is passed on, and
         // ArrayList.remove throws for it.
         if ( index <  cplx_list_.size() )
             cplx_list_.remove( index );
     }

//-----------------------------------------------------------------------------
// get_Entry:
//-----------------------------------------------------------------------------
    public JET_Cplx_Entry get_Entry( int index )
    {
        // Returns the stored entry object itself, so changes made through it show up in the list
        // and in the next write. An index out of range throws.
        return (JET_Cplx_Entry) cplx_list_.get( index );
    }

//-----------------------------------------------------------------------------
// add_Entry:
//-----------------------------------------------------------------------------
    public void add_Entry( JET_Cplx_Entry entry )
    {
        boolean error = false;

        // Complex names must be unique.
        String complex_name = entry.get_Cplx_Name();

        for ( int i = 0; i < cplx_list_.size(); i++ )
          {
             // Names are compared exactly, so names that differ only in letter case count as
             // distinct.
             if ( complex_name.equals( ((JET_Cplx_Entry) cplx_list_.get(i) ).get_Cplx_Name() ) )
             {
                 JOptionPane.showMessageDialog( null, 
                 "Duplicate Complex Name: Duplicates are not allowed!", "ERROR:", JOptionPane.ERROR_MESSAGE );
                 error = true;
             }
          }
 
        // A rejected duplicate leaves the list unchanged; the caller learns of it only through the
        // dialog.
        if ( error == false ) cplx_list_.add( entry );

    }
  }
