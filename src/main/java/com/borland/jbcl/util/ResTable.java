/*
 * Gives the util package's resource table its fixed labels, an id string and a checksum.
 */
package com.borland.jbcl.util;

public class ResTable extends Res.Table {
   private static final String[] utilLabels = { "Current Look & Feel", "Root component", "ColorWheel increment must be in range (1-255)", "Invalid ColorWheel cycle: " };
   
   public static String getId() { 
      return "package com.borland.jbcl.util;  res"; 
   }
   
   public static long getCRC32() { 
      return 0x479ea474L; 
   }

   public ResTable() {
      // Every instance points the inherited strings field at the same static array.
      strings = utilLabels;
   }
   
   public static final String signature = "";
}
