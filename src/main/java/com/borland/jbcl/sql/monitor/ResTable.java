/*
 * Gives the monitor package's resource table its fixed labels, an id string and a checksum.
 */
package com.borland.jbcl.sql.monitor;

public class ResTable extends Res.Table {
   private static final String[] monitorLabels = { "Enable log output", "", "Save to File", "", "Clear log", "", "Save output to file", "JDBC Monitor Dialog" };
   
   public static String getId() { 
      return "package com.borland.jbcl.sql.monitor;  res"; 
   }
   
   public static long getCRC32() { 
      // The L suffix makes this a positive long; as an int literal this hex value would be
      // negative.
      return 0x92ff9f27L; 
   }

   public ResTable() {
      strings = monitorLabels;
   }
   
   public static final String signature = "";
}
