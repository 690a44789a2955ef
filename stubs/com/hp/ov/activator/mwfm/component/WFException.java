// Stand-in for the workflow engine's class of the same name: an error raised while a node runs.
package com.hp.ov.activator.mwfm.component;

public class WFException extends Exception
{
   public WFException(String message)
   {
      super(message);
   }
}
