/*
 * Replacement for the SNMP bean library's SnmpTableListener, which no registry serves.
 */
package com.adventnet.snmp.beans;

import java.util.EventListener;

public interface SnmpTableListener extends EventListener
{
  void tableChanged( SnmpTableEvent event );
}
