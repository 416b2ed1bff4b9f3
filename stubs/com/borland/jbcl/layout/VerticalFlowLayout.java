/*
 * Replacement for JBCL's VerticalFlowLayout, which no registry serves: stacks the components
 * top-down at their preferred sizes.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalFlowLayout implements LayoutManager
{
  public void addLayoutComponent( String name, Component component )
  {
  }

  public void removeLayoutComponent( Component component )
  {
  }

  public Dimension preferredLayoutSize( Container parent )
  {
    Insets insets = parent.getInsets();
    Dimension size = new Dimension( 0, 0 );
    for( int i = 0; i < parent.getComponentCount(); i++ )
    {
      Dimension preferred = parent.getComponent( i ).getPreferredSize();
      size.width = Math.max( size.width, preferred.width );
      size.height += preferred.height;
    }
    size.width += insets.left + insets.right;
    size.height += insets.top + insets.bottom;
    return size;
  }

  public Dimension minimumLayoutSize( Container parent )
  {
    return preferredLayoutSize( parent );
  }

  public void layoutContainer( Container parent )
  {
    Insets insets = parent.getInsets();
    int y = insets.top;
    for( int i = 0; i < parent.getComponentCount(); i++ )
    {
      Component component = parent.getComponent( i );
      Dimension preferred = component.getPreferredSize();
      component.setBounds( insets.left, y, preferred.width, preferred.height );
      y += preferred.height;
    }
  }
}
