/*
 * Stand-in for the mesh node, a device that can't be had here: a small SNMP agent on SNMP4J at UDP
 * 127.0.0.1:161. It serves the "OID TYPE VALUE" lines of a text file (types as in net-snmp's
 * snmpset: s string, x hex octets, i integer, t timeticks, o OID, c counter32, g gauge32), read
 * again whenever the file changes. GET, GETNEXT, GETBULK and SET (a SET stores the value and
 * prints it); v1 and v2c with any community, v3 with the one user given (MD5, DES).
 *
 * Usage: MeshNodeStandIn <data file> <v3 user> <auth password> <priv password>
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcher;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class MeshNodeStandIn implements CommandResponder
{
  private File dataFile;
  private long loaded;
  private TreeMap values = new TreeMap();
  private Snmp snmp;

  public MeshNodeStandIn( File dataFile, String user, String authPassword, String privPassword ) throws IOException
  {
    this.dataFile = dataFile;
    SecurityProtocols protocols = SecurityProtocols.getInstance().addDefaultProtocols();
    protocols.addAuthenticationProtocol( new AuthMD5() );
    USM usm = new USM( protocols, new OctetString( MPv3.createLocalEngineID() ), 0 );
    usm.addUser( new UsmUser( new OctetString( user ), AuthMD5.ID, new OctetString( authPassword ), PrivDES.ID,
        new OctetString( privPassword ) ) );
    MessageDispatcher dispatcher = new MessageDispatcherImpl();
    dispatcher.addMessageProcessingModel( new MPv1() );
    dispatcher.addMessageProcessingModel( new MPv2c() );
    dispatcher.addMessageProcessingModel( new MPv3( usm ) );
    snmp = new Snmp( dispatcher, new DefaultUdpTransportMapping( new UdpAddress( "127.0.0.1/161" ) ) );
    snmp.addCommandResponder( this );
    snmp.listen();
  }

  public void close() throws IOException
  {
    snmp.close();
  }

  private void reload() throws IOException
  {
    if( dataFile.lastModified() == loaded )
      return;
    loaded = dataFile.lastModified();
    values.clear();
    BufferedReader reader = new BufferedReader( new FileReader( dataFile ) );
    for( String line; ( line = reader.readLine() ) != null; )
    {
      String[] field = line.trim().split( "\\s+", 3 );
      if( field.length < 2 || field[0].startsWith( "#" ) )
        continue;
      String value = field.length > 2 ? field[2] : "";
      Variable variable;
      switch( field[1].charAt( 0 ) )
      {
        case 'x': variable = OctetString.fromString( value.replace( " ", "" ), 16 ); break;
        case 'i': variable = new Integer32( Integer.parseInt( value ) ); break;
        case 't': variable = new TimeTicks( Long.parseLong( value ) ); break;
        case 'o': variable = new OID( value ); break;
        case 'c': variable = new Counter32( Long.parseLong( value ) ); break;
        case 'g': variable = new Gauge32( Long.parseLong( value ) ); break;
        default: variable = new OctetString( value );
      }
      values.put( new OID( field[0] ), variable );
    }
    reader.close();
  }

  public synchronized void processPdu( CommandResponderEvent event )
  {
    PDU request = event.getPDU();
    if( request == null || request.getType() == PDU.RESPONSE || request.getType() == PDU.REPORT )
      return;
    try
    {
      reload();
    }
    catch( IOException e )
    {
      e.printStackTrace();
      return;
    }
    boolean bulk = request.getType() == PDU.GETBULK;
    boolean v1 = event.getMessageProcessingModel() == MPv1.ID;
    VariableBinding[] asked = request.toArray();
    Vector answer = new Vector();
    int rounds = bulk ? Math.max( 1, request.getMaxRepetitions() ) : 1;
    for( int round = 0; round < rounds; round++ )
    {
      for( int i = 0; i < asked.length; i++ )
      {
        if( bulk && ( i < request.getNonRepeaters() ? round > 0 : round >= request.getMaxRepetitions() ) )
          continue;
        OID oid = asked[i].getOid();
        Variable value;
        if( request.getType() == PDU.SET )
        {
          value = asked[i].getVariable();
          values.put( oid, value );
          System.out.println( "SET ." + oid + " = " + value );
        } else if( request.getType() == PDU.GET )
          value = values.containsKey( oid ) ? (Variable) values.get( oid ) : Null.noSuchObject;
        else
        {
          Map.Entry next = values.higherEntry( oid );
          value = next == null ? Null.endOfMibView : (Variable) next.getValue();
          if( next != null )
            oid = (OID) next.getKey();
        }
        if( v1 && value.isException() )
        {
          request.setErrorStatus( PDU.noSuchName );
          request.setErrorIndex( i + 1 );
          answer = new Vector( request.getVariableBindings() );
          round = rounds;
          break;
        }
        asked[i] = new VariableBinding( oid, value );
        answer.add( asked[i] );
      }
    }
    if( bulk )
    {
      request.setErrorStatus( 0 );
      request.setErrorIndex( 0 );
    }
    request.setVariableBindings( answer );
    request.setType( PDU.RESPONSE );
    try
    {
      event.getMessageDispatcher().returnResponsePdu( event.getMessageProcessingModel(), event.getSecurityModel(),
          event.getSecurityName(), event.getSecurityLevel(), request, event.getMaxSizeResponsePDU(),
          event.getStateReference(), new StatusInformation() );
    }
    catch( MessageException e )
    {
      e.printStackTrace();
    }
    event.setProcessed( true );
  }

  public static void main( String[] args ) throws Exception
  {
    new MeshNodeStandIn( new File( args[0] ), args[1], args[2], args[3] );
    Thread.currentThread().join();
  }
}
