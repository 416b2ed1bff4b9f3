/*
 * Replacement for the SNMP bean library's SnmpTarget, which no registry serves: only the members
 * that this project calls, handing the requests on to SNMP4J. Agent port 161 on the target host.
 */
package com.adventnet.snmp.beans;

import java.io.IOException;

import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcher;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.UserTarget;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;

public class SnmpTarget
{
  // the version number is SNMP's own: 0 = v1, 1 = v2c, 3 = v3
  private int snmpVersion;
  private String targetHost;
  private String community;
  private String principal;
  private String authPassword;
  private String privPassword;
  private int authProtocol;
  private int securityModel;
  private String objectID;
  private Snmp session;

  static
  {
    SecurityProtocols protocols = SecurityProtocols.getInstance().addDefaultProtocols();
    protocols.addAuthenticationProtocol( new AuthMD5() );
    protocols.addAuthenticationProtocol( new AuthSHA() );
  }

  public void setTargetHost( String host ) { targetHost = host; }
  public void setSnmpVersion( int version ) { snmpVersion = version; }
  public void setCommunity( String community ) { this.community = community; }
  public void setPrincipal( String principal ) { this.principal = principal; }
  public void setAuthPassword( String password ) { authPassword = password; }
  public void setPrivPassword( String password ) { privPassword = password; }
  // 21 = MD5, 22 = SHA
  public void setAuthProtocol( int protocol ) { authProtocol = protocol; }
  // 3 = USM
  public void setSecurityModel( int model ) { securityModel = model; }
  public void setObjectID( String oid ) { objectID = oid; }

  /** Registers the principal, its auth protocol and passwords (privacy CBC-DES) in the session's USM. */
  public void manage_v3_tables()
  {
    try
    {
      OID auth = authProtocol == 22 ? AuthSHA.ID : AuthMD5.ID;
      getSession().getUSM().addUser( new UsmUser( new OctetString( principal ), auth, new OctetString( authPassword ),
          PrivDES.ID, new OctetString( privPassword ) ) );
    }
    catch( IOException e )
    {
      e.printStackTrace();
    }
  }

  /** The text of the object's value, or null when the node doesn't answer or lacks it. */
  public String snmpGet()
  {
    return request( PDU.GET, new Null() );
  }

  /** Sets the object to a DisplayString; the text of the value set, or null when it failed. */
  public String snmpSet( String value )
  {
    return request( PDU.SET, new OctetString( value ) );
  }

  private String request( int type, Variable value )
  {
    try
    {
      Target target = getTarget();
      PDU pdu = new DefaultPDUFactory( type ).createPDU( target );
      pdu.add( new VariableBinding( new OID( objectID ), value ) );
      PDU response = getSession().send( pdu, target ).getResponse();
      if( response == null || response.getType() != PDU.RESPONSE || response.getErrorStatus() != 0
          || response.get( 0 ).getVariable().isException() )
        return null;
      return response.get( 0 ).getVariable().toString();
    }
    catch( IOException e )
    {
      return null;
    }
  }

  Target getTarget()
  {
    Target target;
    if( snmpVersion == 3 )
    {
      UserTarget userTarget = new UserTarget();
      userTarget.setSecurityName( new OctetString( principal ) );
      userTarget.setSecurityLevel( SecurityLevel.AUTH_PRIV );
      userTarget.setSecurityModel( securityModel );
      target = userTarget;
    } else
      target = new CommunityTarget( null, new OctetString( community ) );
    target.setAddress( new UdpAddress( targetHost + "/161" ) );
    target.setVersion( snmpVersion );
    return target;
  }

  /** The open session, made on first use with a USM of its own. */
  synchronized Snmp getSession() throws IOException
  {
    if( session == null )
    {
      MessageDispatcher dispatcher = new MessageDispatcherImpl();
      dispatcher.addMessageProcessingModel( new MPv1() );
      dispatcher.addMessageProcessingModel( new MPv2c() );
      dispatcher.addMessageProcessingModel( new MPv3( new USM( SecurityProtocols.getInstance(), new OctetString( MPv3.createLocalEngineID() ), 0 ) ) );
      session = new Snmp( dispatcher, new DefaultUdpTransportMapping() );
      session.listen();
    }
    return session;
  }

  synchronized void closeSession()
  {
    try
    {
      if( session != null )
        session.close();
    }
    catch( IOException e )
    {
    }
    session = null;
  }
}
