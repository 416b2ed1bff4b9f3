/*
 * Supplies the view package's resource table: a long list of error texts, message templates and
 * property descriptions, with an id string and checksum. The constructor puts the shared array
 * into the inherited strings field.
 */
package com.borland.jbcl.view;

public class ResTable extends Res.Table {
   /**
    * Entries with "{0}" are templates whose placeholder takes a value such as a column number or a
    * file name. "Column {0}" occurs at two positions, so entries are told apart by position, not
    * by text, and reordering or inserting entries shifts every later index.
    */
   private static final String[] viewLabels = { "Can't use FileDialog without a frame", "Bad vertical alignment: {0}", "Bad horizontal alignment: {0}", "Could not find file:  {0}", "Select an image file to load", "Column {0}", "{0} out of range", "firstRect and secondRect must be constructed Rectangle objects", "Illegal subfocus value (out of range).", "Stream does not support reset", "ItemEditor cannot post current value", "...", "(null)", "Column {0}", "Alignment setting", "Always start edit session", "Automatically start edit when a key is typed", "Insert blank data object when component is empty", "Background color", "Column name from DataSet", "DataSet data source", "Automatic toolTipText from model", "Double buffered painting", "Change the subfocus item when mouse is dragged", "Allow in-place editing", "Enabled state", "Flat borders", "Focus aware state", "Default font", "Foreground color", "Auto-size ItemEditors", "Horizontal indent (pixels)", "Item margins [top, left, bottom, right] (pixels)", "Item string array", "Label text", "Label string array", "Layout manager for contained components", "Left margin (pixels)", "Border spacing [top, left, bottom, right] (pixels)", "Data Model", "Allow multiple selection", "Navigate with DataSet (row cursor)", "Opaque setting (false == transparent)", "Orientation setting", "Show rollover item", "Auto-post after editing", "Auto-post after losing focus", "Preferred layout size (pixels)", "Read only state", "Resizable state", "ScrollBar display policy", "Selectable state", "Selected state", "Show focus rectangle", "Display Horizontal Scrollbar (when needed)", "Show popup menu", "Display Vertical Scrollbar (when needed)", "Initial size", "Snap scroll to origin", "Text string", "Background tiled texture", "ToolTip help text", "Transparent painting", "Title string", "Image URL", "Top margin (pixels)", "View Manager", "Visible state", "Horizontal gap (pixels)", "Vertical gap (pixels)", "Image", "Image Name", "Action command string", "Automatically append rows to end of grid", "Height of column header (pixels)", "Show column header", "Column sizes (int[])", "Default column width (pixels)", "Grid line color", "Show grid lines", "Show horizontal grid lines", "Allow column reordering", "Navigate when ENTER key is pressed", "Navigate in grid when TAB key is pressed", "Allow column resizing", "Allow row resizing", "Show row header", "Width of row header (pixels)", "Select entire column", "Select entire row", "Sort column on header click (requires DataSet)", "Current subfocus cell [row, column]", "Show vertical grid lines", "Automatically append items to end of list", "Item height (pixels)", "Item width (pixels)", "Rows all have the same height", "Rows all have the same width", "Current subfocus index" };
   
   public static String getId() { 
      return "package com.borland.jbcl.view;  res"; 
   }
   
   public static long getCRC32() { 
      // The checksum is a fixed constant returned as a long and is not computed from the array at
      // run time.
      return 0x1ca6d6caL; 
   }

   public ResTable() {
      // Assigning the static array shares one array object across all instances, so changing an
      // element through any instance changes it for all of them.
      strings = viewLabels;
   }
   
   public static final String signature = "";
}
