/*
 * Replacement for the SNMP bean library's SnmpTableEvent, which no registry serves: the one event
 * that SnmpTable fires after each completed walk.
 */
package com.adventnet.snmp.beans;

import java.util.EventObject;

public class SnmpTableEvent extends EventObject
{
  public SnmpTableEvent( SnmpTable source )
  {
    super( source );
  }

  /** Always true: the event is fired only at the end of a walk. */
  public boolean isEndOfTable()
  {
    return true;
  }

  /** 3: the table's rows were replaced. */
  public int getType()
  {
    return 3;
  }
}
