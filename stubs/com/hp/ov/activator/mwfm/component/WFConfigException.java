// Stand-in for the workflow engine's class of the same name: an error in a node's parameters.
package com.hp.ov.activator.mwfm.component;

public class WFConfigException extends Exception
{
   public WFConfigException(String message)
   {
      super(message);
   }
}
