/*
 * Sets up a workflow node from its parameter map at init, then applies a HashMap operation each
 * time the node is entered. init stores the context attribute name and the operation parameter,
 * and gathers the numbered key, value and result parameters into three vectors. nodeEntered
 * resolves the operation name, fetches or creates the map, and writes outcomes to the context
 * attributes named by the result parameters. For get, remove and contains, key i's outcome goes to
 * result i; new, put and size write only to result0.
 */
package com.hp.ov.activator.custom.node;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;

import java.util.HashMap;
import java.util.Vector;

/* 
* Workflow node that operates on a HashMap held in the process context.
*
* Parameters:
*    hpsa_context = name of the context attribute holding the map
*    operation    = new, put, get, remove, contains or size
*    key0..keyN, value0..valueN, result0..resultN
*
* A parameter starting with "constant:" is taken literally (without the
* prefix); otherwise it names a context attribute whose value is used.
*
* Example:
*    hpsa_context = "myMap"
*    operation = "constant:put"
*    key0 = "constant:key0"
*    key1 = "constant:key1"
*    value0 = "constant:value0"
*    value1 = "constant:value1"
*    result0 = "myMap"
*/  
public class GenericJavaHashMap extends WFProcessNode 
{ 
   /**
    * Base names for parameters; the numbered ones get an index appended, so KEY with index 0 is
    * looked up as "key0".
    */
   private final String HPSACONTEXT = "hpsa_context";
   private final String OPERATION = "operation";
   private final String KEY = "key";
   private final String VALUES = "value";
   private final String RESULT = "result";

   private String    object;
   private String    operation;
   /**
    * Each vector holds the raw parameter strings in index order; they are resolved against the
    * context only in nodeEntered.
    */
   private Vector<Object>    values = new Vector<Object>();
   private Vector<Object>    keys = new Vector<Object>();
   private Vector<Object>    results = new Vector<Object>();

   public void init( HashMap c ) throws WFConfigException 
   { 
      super.init(c); 
      if (!c.containsKey(HPSACONTEXT))
      {
         throw new WFConfigException
            (HPSACONTEXT + " is a mandatory parameter");
      }

      this.object = (String)c.get(HPSACONTEXT);

      if (!c.containsKey(OPERATION))
      {
         throw new WFConfigException
            (OPERATION + " is a mandatory parameter");
      }
      this.operation = (String)c.get(OPERATION);

      // Collection stops at the first missing index, so key0, key1, key3 yields just two keys.
      InitParameters(KEY, this.keys);
      InitParameters(VALUES, this.values);
      InitParameters(RESULT, this.results);

   } 
  
   
    /**
    * Collects the consecutively numbered parameters TAG0, TAG1, ... into the container.
    */
    private void InitParameters(String TAG, Vector<Object>container)
          throws WFConfigException
    {
       int i=0;
       while (config.containsKey(TAG + i))
       {
          container.add(config.get(TAG + i));
          i++;
       }
    }



  

   public void nodeEntered() throws WFException { 

      Object resultObject = null;
      Object value = null;
      String nameMethod = null;
      String key = null;
      HashMap map = null;


      // A non-constant operation names a context attribute holding the method name; if that
      // attribute is absent, the following equalsIgnoreCase call throws.
      if (this.operation.startsWith("constant:"))
      {
         nameMethod = 
            this.operation.substring("constant:".length());
      }
      else
      {
         nameMethod = (String)context.getAttribute(this.operation);
      }

      // "new" stores an empty map under result0 and matches no later branch, so it needs at least
      // result0 configured.
      if (nameMethod.equalsIgnoreCase("new"))
      {
         map = new HashMap();
         resultObject = map;
         context.setAttribute((String)this.results.elementAt(0), resultObject);
      }
      else
      {
         // The map may be null here; only put tolerates that, by creating one.
         map = (HashMap)context.getAttribute(this.object);
      }

      if (nameMethod.equalsIgnoreCase("get") ||
          nameMethod.equalsIgnoreCase("remove") ||
          nameMethod.equalsIgnoreCase("contains"))
      {
         // Result i receives the outcome for key i, so the two counts must match.
         if (this.keys.size() != this.results.size())
         throw new WFException
            ("Error, exist a more elements between keys and result");

         for (int i=0;i<this.keys.size();i++)
         {
            key = (String)this.keys.elementAt(i);
            // The same constant-or-attribute rule as the operation applies; an attribute value
            // must be a String.
            if (key.startsWith("constant:"))
            {
               key = key.substring("constant:".length());
            }
            else
            {
               key = (String)context.getAttribute(key);
            }

            if (nameMethod.equalsIgnoreCase("get"))
            {
               resultObject = map.get(key);
            }
            else if (nameMethod.equalsIgnoreCase("remove"))
            {
               resultObject = map.remove(key);
            }
            else
            {
               // containsKey's boolean is autoboxed, so the stored result is a Boolean.
               resultObject = map.containsKey(key);
            }

            context.setAttribute((String)this.results.elementAt(i), resultObject);

         }

      }
      else if (nameMethod.equalsIgnoreCase("put"))
      {
         // Only keys and values are compared; results are not counted, but result0 must exist.
         if (this.values.size() != this.keys.size())
         throw new WFException
            ("Error, exist a more elements between keys and values");

         for (int i=0;i<this.values.size();i++)
         {
            key = (String)this.keys.elementAt(i);
            String valueString = (String)this.values.elementAt(i);
            if (key.startsWith("constant:"))
            {
               key = key.substring("constant:".length());
            }
            else
            {
               key = (String)context.getAttribute(key);
            }
            if (valueString.startsWith("constant:"))
            {
               value = valueString.substring("constant:".length());
            }
            else
            {
               value = context.getAttribute(valueString);
            }
            // When no map was in the context, the first put creates one and later iterations reuse
            // it.
            if (map==null)
            {
               map = new HashMap();
            }

            map.put(key, value);

            resultObject = map;
            // result0 is rewritten with the same map on every iteration; in the class example, two
            // puts leave one map with two entries under "myMap", the same attribute the map was
            // read from.
            context.setAttribute((String)this.results.elementAt(0), resultObject);
         }
      }
      else if (nameMethod.equalsIgnoreCase("size"))
      {
            // size is autoboxed to an Integer before being stored under result0.
            resultObject = map.size();
            context.setAttribute((String)this.results.elementAt(0), resultObject);
      }
   } 
}
