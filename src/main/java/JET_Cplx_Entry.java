import java.text.ParseException;
import java.util.StringTokenizer;

//*****************************************************************************
//
// Class: JET_Cplx_Entry.java
//
// OVERVIEW:
// =========
// Class representing an entry in the complexes initialization file.
// The set and get methods are used to access/modify the value of the
// member variables.
//
// The file format (i.e. what a cplx.ini entry line should look like):
// 
// COMPLEX  name  arch  host  [host]  entity  entity  sdp  protocol  ip_addr  port
//                code  type  [name]  type    ref     ver
//
// The host name is only present for MH entries.  The arch code, entity
// ref and port may be given in hex (e.g. 0x20).
//
//*****************************************************************************

public class JET_Cplx_Entry 
{
//-----------------------------------------------------------------------------
// Private Data:
//-----------------------------------------------------------------------------
    private String          cplx_name_;
    /**
     * For SH entries this mirrors cplx_name_. Only MH lines give it a separate value.
     */
    private String          host_name_;
    private String          host_type_;  // SH or MH
    private String          entity_type_;
    private String          ip_address_;
    /**
     * The set_Sys_Type methods keep arch_code_, sys_type_ and protocol_ consistent. init_Entry
     * later overwrites protocol_ with the value from the file.
     */
    private short           arch_code_;
    private int             entity_ref_;
    private double          sdp_version_;     
    private long            port_num_;
    private String          protocol_;
    private String          sys_type_;

//-----------------------------------------------------------------------------
// JET_Cplx_Entry:
//-----------------------------------------------------------------------------
     public JET_Cplx_Entry()
     {
         cplx_name_ = "";
         host_name_ = "";
         host_type_ = "SH";
         entity_type_ = "GSP";
         ip_address_ = "";
         arch_code_ = 0x20;
         entity_ref_ = 0;
         sdp_version_ = 1.0;
         port_num_ = 5151;

         // Sets sys_type_ "Yosemite" and protocol_ "UDP" to match the default arch code 0x20.
         set_Sys_Type( arch_code_ );
     }

//-----------------------------------------------------------------------------
// JET_Cplx_Entry:
//-----------------------------------------------------------------------------
     public JET_Cplx_Entry( String cplx_name, String ip_addr, String sys_type )
     {
         cplx_name_ = cplx_name;
         host_name_ = cplx_name_;
         host_type_ = "SH";
         entity_type_ = "GSP";
         entity_ref_ = 0;
         ip_address_= ip_addr;
         sdp_version_ = 1.0;
         port_num_ = 5151;

         // Derives arch_code_ and protocol_ from the name. An unrecognized name gives arch code 0
         // and protocol "???".
         set_Sys_Type( sys_type );
     }

//-----------------------------------------------------------------------------
// init_Entry:
//-----------------------------------------------------------------------------
     public void init_Entry( String line_str ) throws ParseException
     {
         StringTokenizer tokens = new StringTokenizer( line_str );

         int num_tokens = tokens.countTokens();

         // 10 tokens for an SH line, 11 when an MH host name is present.
         if ( num_tokens < 10 || num_tokens > 11 )
         {
             String err_str =
             System.getProperty("line.separator") +
             "ERROR: Invalid number of tokens in the line being parsed:\n  " + line_str;
             throw new ParseException( err_str, 0 );
         }

         String keyword = tokens.nextToken();

         // All entries in the cplx.ini file start with the "COMPLEX" keyword.
         if ( !keyword.equals( "COMPLEX" ) )
         {
             String err_str =
             System.getProperty("line.separator") +
             "ERROR: Invalid keyword for entry: " + keyword;
             throw new ParseException( err_str, 0 );
         }            

         // Extract the complex name for the next token.
         cplx_name_ = tokens.nextToken();

         // Extract the architecture code (as a short value) from the next token.
         String arch_code_str = tokens.nextToken();

         try 
         {

             // Only a lowercase "0x" prefix selects hex, so "0x20" gives 32. "0X20" goes to the
             // decimal parse and fails.
             if ( arch_code_str.startsWith( "0x" ) )
             {
                 String hex_string = arch_code_str.substring(2);
                 int radix = 16;

                 // Values above 0x7FFF do not fit a short and throw, which is reported as an
                 // invalid arch code.
                 arch_code_ =  Short.parseShort( hex_string, radix );
             }
             else
               arch_code_ = new Short( arch_code_str ).shortValue();

             // Fills sys_type_ and protocol_ from the code. The protocol token read later replaces
             // protocol_.
             set_Sys_Type( arch_code_ );
         }
         catch ( Exception e )
         {
             String err_str =
             System.getProperty("line.separator") +
             "ERROR: Invalid short value specified for arch code: " +
              arch_code_str;

             throw new ParseException( err_str, 0 );
         }

         host_type_ = tokens.nextToken();

         // Any host type other than "MH" is handled as SH, and the token is kept as written.
         if ( host_type_.equals( "MH" ) )
         {
             // MH lines need all 11 tokens, since one of them is the host name.
             if ( num_tokens != 11 )
             {
                 String err_str =
                 System.getProperty("line.separator") +
                 "ERROR: Not enough tokens to have a MH system entry in line:\n  " + line_str;
                 throw new ParseException( err_str, 0 );
             }

             host_name_ = tokens.nextToken();
         }
         else
         {
           // For SH entries the host name is the same as complex name.
           host_name_ = cplx_name_;
         }
         
         // Extract the entity type for the next token.
         entity_type_ = tokens.nextToken();

         // Extract the entity ref (as an integer) from the next token.
         String entity_ref_str = tokens.nextToken();

         try
         {

             if ( entity_ref_str.startsWith("0x") )
             {
                 String hex_string = entity_ref_str.substring( 2 );
                 int radix = 16;
    
                 entity_ref_ = Integer.parseInt( hex_string, radix );
             }
             else
             entity_ref_ = new Integer( entity_ref_str ).intValue();
         }
         catch ( Exception e )
         {
             String err_str =
             System.getProperty("line.separator") +
             "ERROR: Invalid integer value specified for entity ref: " +
              entity_ref_str;

             throw new ParseException( err_str, 0 );
         }

         // Extract the SDP version (as a double) from the next token.
         String sdp_str = tokens.nextToken();

         try
         {           
             // Accepts any Java double literal, e.g. "1" gives 1.0.
             sdp_version_ = new Double( sdp_str ).doubleValue();
         }
         catch ( Exception e )
         {
             String err_str =
             System.getProperty("line.separator") +
             "ERROR: Invalid double value specified for SDP version: " +
               sdp_str;

             throw new ParseException( err_str, 0 );
         }

         // Extract the protocol from the next token
         protocol_ = tokens.nextToken();

         // Extract the IP address from the next token.
         ip_address_ = tokens.nextToken();

         // Extract the port number (as a long value) from the next token.
         String port_num_str = tokens.nextToken();

         try
         {

             if ( port_num_str.startsWith("0x") )
             {
                 String hex_string = port_num_str.substring( 2 );
                 int radix = 16;

                 // For example, "0x141F" gives 5151, the default port.
                 port_num_ = Long.parseLong( hex_string, radix );
             }
             else
                 port_num_ = new Long( port_num_str ).longValue();
         }
         catch ( Exception e )
         {
             String err_str =
             System.getProperty("line.separator") +
             "ERROR: Invalid integer value specified for port number: " +
               port_num_str;

             throw new ParseException( err_str, 0 );
         }
      }

//-----------------------------------------------------------------------------
// get_Cplx_Entry_Str:
//-----------------------------------------------------------------------------
     public String get_Cplx_Entry_Str()
     {
         String line_sep = System.getProperty("line.separator");
         // Numbers are written in decimal, so a hex value read in comes back as decimal, e.g. arch
         // "0x20" is written as "32". The field order matches what init_Entry reads, so the line
         // parses back.
         String entry_str = "COMPLEX  " +
                            cplx_name_ + "  " + 
                            arch_code_ + "  " + 
                            host_type_ + "  ";

         if ( host_type_.equals( "MH" ) )
         {
             entry_str += (host_name_ + "  ");
         }

         entry_str += (entity_type_ + "  " +
                       entity_ref_ + "  " +  
                       sdp_version_ + "  " +
                       protocol_ + "  " +
                       ip_address_ + "  " +
                       port_num_ + line_sep); 

         return entry_str;
     }


//-----------------------------------------------------------------------------
// get_Cplx_Name:
//-----------------------------------------------------------------------------
       public String get_Cplx_Name()
       {
           return cplx_name_;
       }

//-----------------------------------------------------------------------------
// get_IP_Address:
//-----------------------------------------------------------------------------
       public String get_IP_Address()
       {
           return ip_address_;
       }

//-----------------------------------------------------------------------------
// get_Arch_Code:
//-----------------------------------------------------------------------------
       public short get_Arch_Code()
       {
           return arch_code_;
       }

//-----------------------------------------------------------------------------
// get_Sys_Type
//-----------------------------------------------------------------------------
       public String get_Sys_Type()
       {
           return sys_type_;
       }

//-----------------------------------------------------------------------------
// set_Cplx_Name:
//-----------------------------------------------------------------------------
       public void set_Cplx_Name( String name )
       {
           cplx_name_ = name;
           // For SH entries the host name follows the complex name; an MH entry keeps its own.
           if ( !host_type_.equals( "MH" ) )
               host_name_ = cplx_name_;
       }

//-----------------------------------------------------------------------------
// set_IP_Address:
//-----------------------------------------------------------------------------
       public void set_IP_Address( String ip )
       {
           ip_address_ = ip;
       }

//-----------------------------------------------------------------------------
// set_Sys_Type:
//     - from an arch code.
//-----------------------------------------------------------------------------
       public void set_Sys_Type( short code )
       {
           // Sets sys_type_ and protocol_ only and leaves arch_code_ unchanged.
           if ( code == 0x20 )
           {
                sys_type_ = "Yosemite";
                protocol_ = "UDP";
           }
           else if ( code == 0x30 )
           {
                sys_type_ = "LiteYos"; 
                protocol_ = "UDP";
           }
           else if ( code == 0x50 )
           {
                sys_type_ = "Pinnacle"; 
                protocol_ = "TCP";
           }
           else if ( code == 0x51 ) 
           {
                sys_type_ = "LitePin"; 
                protocol_ = "TCP";
           }
           else
           {
               // Unknown codes keep arch_code_ but mark the type and protocol as "???".
               sys_type_ = "???";
               protocol_ = "???";
           }
       }

//-----------------------------------------------------------------------------
// set_Sys_Type:
//     - from a system type name.
//-----------------------------------------------------------------------------
       public void set_Sys_Type( String type )
       {
           sys_type_ = type;

           // Names are compared exactly, case included.
           if ( sys_type_.equals( "Yosemite" ) )
           {
                arch_code_ = 0x20;
                protocol_ = "UDP";
           }
           else if ( sys_type_.equals( "Pinnacle" ) )
           {
                arch_code_ = 0x50;
                protocol_ = "TCP";
           } 
           else if ( sys_type_.equals( "LiteYos" ) )
           {
                arch_code_ = 0x30;
                protocol_ = "UDP";
           }
           else if ( sys_type_.equals( "LitePin" ) )
           {
                arch_code_ = 0x51;
                protocol_ = "TCP";
           }
           else
           {
               // An unknown name stays in sys_type_, but the arch code becomes 0.
               arch_code_ = 0x0;
               protocol_ = "???";
           }
       }

}
