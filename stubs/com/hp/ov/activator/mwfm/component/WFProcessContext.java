// Stand-in for the workflow engine's process context: the attributes of one process.
package com.hp.ov.activator.mwfm.component;

import java.util.TreeMap;

public class WFProcessContext
{
   // Sorted by name, as WFRunner prints them.
   final TreeMap<String, Object> attributes = new TreeMap<String, Object>();

   public Object getAttribute(String name)
   {
      return attributes.get(name);
   }

   public void setAttribute(String name, Object value)
   {
      attributes.put(name, value);
   }
}
