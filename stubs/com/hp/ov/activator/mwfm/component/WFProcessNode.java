// Stand-in for the workflow engine's base class of a node in a process.
package com.hp.ov.activator.mwfm.component;

import java.util.HashMap;

public abstract class WFProcessNode
{
   protected HashMap config;
   protected WFProcessContext context;

   public void init(HashMap c) throws WFConfigException
   {
      this.config = c;
   }

   public abstract void nodeEntered() throws WFException;
}
