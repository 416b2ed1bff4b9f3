/*
 * Turns each finished storage-table walk into Host Details rows, then fills the uptime, date and
 * memory labels. It works directly on BravoVel's fields: hostResourceTable as the source, hostRows
 * as the row vector behind hostTable, and three labels. The follow-up gets reuse the same table
 * object by switching its object ID after the rows are copied. A failure in any step stops the
 * rest, but rows and labels already set stay in place.
 */
package bravovel;

import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.beans.SnmpTableEvent;
import com.adventnet.snmp.beans.SnmpTableListener;

import java.util.Vector;

/**
 * Fills Host Details from each completed walk of hrStorageTable, then reads the system uptime, date
 * and memory size over the table's own session.
 */
class HostTableListener implements SnmpTableListener
{
  private BravoVel adaptee;

  HostTableListener( BravoVel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void tableChanged( SnmpTableEvent ev )
  {
    // Only the end-of-table event of type 3 is handled; any other event leaves the view unchanged.
    if( ev.isEndOfTable() && ev.getType() == 3 )
    {
      SnmpTable table = adaptee.hostResourceTable;
      try
      {
        adaptee.hostRows.removeAllElements();
        for( int i = 0; i < table.getRowCount(); i++ )
        {
          // columns 2 to 5: hrStorageDescr, hrStorageAllocationUnits, hrStorageSize, hrStorageUsed
          long units = Long.parseLong( table.getValueAt( i, 3 ).toString() );
          // Free bytes are (size − used) × allocation units; for example size 300, used 100 and
          // units 1024 give 200 × 1024 = 204800.
          long free = Long.parseLong( table.getValueAt( i, 4 ).toString() )
              - Long.parseLong( table.getValueAt( i, 5 ).toString() );
          Vector row = new Vector();
          row.addElement( table.getValueAt( i, 2 ) );
          row.addElement( table.getValueAt( i, 3 ) );
          row.addElement( String.valueOf( free * units ) );
          adaptee.hostRows.addElement( row );
        }
        adaptee.hostTable.repaint();
        adaptee.hostTable.revalidate();

        table.setObjectID( ".1.3.6.1.2.1.25.1.1.0" );
        adaptee.uptimeValue.setText( " " + table.snmpGet() );
        // DateAndTime arrives as hex octets: year (2 octets), month, day, hour, minutes, seconds, ...
        table.setObjectID( ".1.3.6.1.2.1.25.1.2.0" );
        // Fewer than seven octets, or a non-hex one, throws here and the date and memory labels
        // are not set.
        String[] octets = table.snmpGet().split( ":" );
        int[] date = new int[7];
        for( int i = 0; i < 7; i++ )
          date[i] = Integer.parseInt( octets[i], 16 );
        // The year is the first two octets big-endian, high × 256 + low; the remaining five are
        // used as they are.
        adaptee.systemDateValue.setText( String.format( " %04d-%02d-%02d %02d:%02d:%02d", date[0] * 256 + date[1],
            date[2], date[3], date[4], date[5], date[6] ) );
        table.setObjectID( ".1.3.6.1.2.1.25.2.2.0" );
        adaptee.memorySizeValue.setText( " " + table.snmpGet() + " KBytes" );
      }
      catch( Exception e )
      {
        // Parse, get and index failures all land here, so one bad value ends the whole refresh
        // quietly.
        e.printStackTrace();
      }
    }
  }
}
