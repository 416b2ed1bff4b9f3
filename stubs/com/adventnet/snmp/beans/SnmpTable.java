/*
 * Replacement for the SNMP bean library's SnmpTable, which no registry serves: only the members
 * that this project calls. Walks the table with SNMP4J at once and then every poll interval on a
 * daemon thread, and after each completed walk fires one SnmpTableEvent on the Swing event thread.
 */
package com.adventnet.snmp.beans;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TreeEvent;
import org.snmp4j.util.TreeUtils;

public class SnmpTable extends SnmpTarget
{
  private int pollInterval = 5;
  private OID entryOID;
  private Vector rows = new Vector();
  private Vector listeners = new Vector();
  private volatile Thread poller;

  public void setPollInterval( int seconds ) { pollInterval = seconds; }
  public int getRowCount() { return rows.size(); }

  /** The text of a row's value, columns counted from 0; null where the row lacks the column. */
  public Object getValueAt( int row, int column )
  {
    Vector values = (Vector) rows.get( row );
    return column < values.size() ? values.get( column ) : null;
  }

  /** Reads the MIB file; throws where it is missing. */
  public void loadMibs( String file ) throws IOException
  {
    Files.readAllBytes( Paths.get( file ) );
  }

  public void setTableOIDWoStart( String tableOID )
  {
    entryOID = new OID( tableOID + ".1" );
  }

  public void addSnmpTableListener( SnmpTableListener listener )
  {
    if( !listeners.contains( listener ) )
      listeners.add( listener );
  }

  public void startPollingTable()
  {
    poller = new Poller();
    poller.setDaemon( true );
    poller.start();
  }

  /** Ends the poll thread and closes the session. */
  public void stopPollingTable()
  {
    Thread stopped = poller;
    poller = null;
    if( stopped != null )
      stopped.interrupt();
    closeSession();
  }

  /** One walk of the table: rows in index order, or null when the walk got no full answer. */
  private Vector walk() throws IOException
  {
    List events = new TreeUtils( getSession(), new DefaultPDUFactory() ).getSubtree( getTarget(), entryOID );
    TreeMap byIndex = new TreeMap();
    for( Iterator it = events.iterator(); it.hasNext(); )
    {
      TreeEvent event = (TreeEvent) it.next();
      if( event.isError() )
        return null;
      VariableBinding[] bindings = event.getVariableBindings();
      for( int i = 0; bindings != null && i < bindings.length; i++ )
      {
        OID oid = bindings[i].getOid();
        int column = oid.get( entryOID.size() );
        OID index = new OID( oid.getValue(), entryOID.size() + 1, oid.size() - entryOID.size() - 1 );
        Vector row = (Vector) byIndex.get( index );
        if( row == null )
          byIndex.put( index, row = new Vector() );
        if( row.size() < column )
          row.setSize( column );
        row.set( column - 1, bindings[i].getVariable().toString() );
      }
    }
    return new Vector( byIndex.values() );
  }

  private class Poller extends Thread
  {
    public void run()
    {
      while( poller == this )
      {
        try
        {
          final Vector walked = walk();
          if( walked != null )
            SwingUtilities.invokeLater( new Runnable()
            {
              public void run()
              {
                if( poller != Poller.this )
                  return;
                rows = walked;
                SnmpTableEvent event = new SnmpTableEvent( SnmpTable.this );
                for( int i = 0; i < listeners.size(); i++ )
                  ( (SnmpTableListener) listeners.get( i ) ).tableChanged( event );
              }
            } );
        }
        catch( IOException e )
        {
          e.printStackTrace();
        }
        try
        {
          sleep( pollInterval * 1000L );
        }
        catch( InterruptedException e )
        {
          return;
        }
      }
    }
  }
}
